/*
 * Shows CategoryItem names as single-choice rows. The row whose index equals selectedPosition gets
 * the selected text color and a selected indicator, and every other row gets the unselected look.
 * A tap goes through onItemTap, which records the new index, tells the PositionListener, and
 * redraws the whole list so the previously chosen row is reset.
 */
package app.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.CategoryItem;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    PositionListener listener;
    /**
     * Index of the highlighted row; a value outside 0 to size minus 1, such as -1, leaves every
     * row unhighlighted.
     */
    int selectedPosition;
    ArrayList items;
    String title;

    public interface PositionListener {
        void onPositionSelected(int position);
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private View divider;
        private LinearLayout indicator;

        public SelectableViewHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.txt_label);
            this.indicator = view.findViewById(R.id.item_container);
            this.divider = view.findViewById(R.id.view_divider);
        }
    }

    public ColorPickerAdapter(Context context, ArrayList arr, PositionListener listener, int selectedPos, String title) {
        this.context = context;
        this.items = arr;
        this.listener = listener;
        this.selectedPosition = selectedPos;
        this.title = title;
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_label, parent, false);
            return new SelectableViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            bindItem(position, (SelectableViewHolder) holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemTap(int position, SelectableViewHolder holder, View view) {
        // The tapped holder is marked selected at once for instant feedback. notifyDataSetChanged
        // then rebinds every row, so the old selection falls into bindItem's else branch and is
        // cleared.
        this.selectedPosition = position;
        holder.label.setSelected(true);
        holder.indicator.setSelected(true);
        this.listener.onPositionSelected(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Each bind sets the divider, text, click handler and selection look afresh, because a
     * recycled holder may still carry another row's state.
     */
    public void bindItem(int position, SelectableViewHolder holder) {
        try {
            CategoryItem category = (CategoryItem) this.items.get(position);
            // The last row has no divider below it.
            if (position == this.items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.label.setText(category.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Both position and holder are the ones captured at this bind.
                    ColorPickerAdapter.this.onItemTap(position, holder, view);
                }
            });
            // In the selected branch the label's own selected flag is left unchanged; only
            // onItemTap sets it true, while the else branch clears it.
            if (this.selectedPosition == position) {
                holder.label.setTextColor(this.context.getResources().getColor(R.color.selected_text));
                holder.indicator.setSelected(true);
            } else {
                holder.label.setSelected(false);
                holder.label.setTextColor(this.context.getResources().getColor(R.color.unselected_text));
                holder.indicator.setSelected(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
