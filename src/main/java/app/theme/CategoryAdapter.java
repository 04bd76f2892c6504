/*
 * Binds a list of CategoryItem objects to RecyclerView rows. Each row shows the category name, its
 * count followed by a string resource, and an image that Glide loads over a randomly chosen
 * solid-color placeholder. onCreateViewHolder inflates a single row layout. onBindViewHolder casts
 * the holder and hands it to bindCategory, which reads the item for that position from the shared
 * list. A tap on a row logs an analytics event, reports the view and position to the
 * CategoryClickListener given at construction, and then redraws every row.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;

import java.util.ArrayList;
import java.util.Random;

import model.CategoryItem;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    CategoryClickListener listener;
    /**
     * Raw list; every element must be a CategoryItem, otherwise the cast in bindCategory throws,
     * is caught and printed, and that row stays unbound.
     */
    ArrayList items;
    /**
     * Eight fixed colors; randomPlaceholder picks one of them for each image load.
     */
    public ColorDrawable[] placeholderColors = {new ColorDrawable(Color.parseColor("#FF000000")), new ColorDrawable(Color.parseColor("#FF5FC5")), new ColorDrawable(Color.parseColor("#2BE973")), new ColorDrawable(Color.parseColor("#FFA03A")), new ColorDrawable(Color.parseColor("#FF4D65")), new ColorDrawable(Color.parseColor("#009CEF")), new ColorDrawable(Color.parseColor("#7E57C2")), new ColorDrawable(Color.parseColor("#26C6DA"))};
    private Context context;

    public interface CategoryClickListener {
        void onItemClick(View view, int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        TextView title;
        TextView subtitle;

        public CategoryViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.img_category);
            this.title = view.findViewById(R.id.txt_category_name);
            this.subtitle = view.findViewById(R.id.txt_category_count);
        }
    }

    /**
     * The list is kept by reference, so items the caller adds show up in the next getItemCount,
     * but telling the adapter to refresh is left to the caller.
     */
    public CategoryAdapter(Context context, ArrayList arr, CategoryClickListener listener) {
        this.context = context;
        this.items = arr;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any inflation failure is printed and null is returned instead of a holder.
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_category, parent, false);
            return new CategoryViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            bindCategory(position, (CategoryViewHolder) holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void bindCategory(final int position, CategoryViewHolder holder) {
        try {
            CategoryItem category = (CategoryItem) this.items.get(position);
            holder.title.setText(category.getName());
            // The count is joined straight to the resource string with no separator added here, so
            // any spacing must come from the string itself.
            holder.subtitle.setText(category.getCount() + this.context.getString(R.string.wallpapers_suffix));
            // A new random placeholder is picked on every bind, so a recycled row can flash a
            // different color each time it scrolls back into view.
            Glide.with(this.context).load(((CategoryItem) this.items.get(position)).getImageUrl()).placeholder(randomPlaceholder()).into(holder.thumbnail);
            // The position is captured when the row is bound, so the click reports the index the
            // row had at its last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApp.Companion.getAnalytics().logEvent("wallpaper_category_click_category", new Bundle());
                    // The listener runs before the full redraw; a null listener would throw here,
                    // inside the click handler, outside bindCategory's catch.
                    CategoryAdapter.this.listener.onItemClick(view, position);
                    CategoryAdapter.this.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ColorDrawable randomPlaceholder() {
        // nextInt(length) yields 0 to length minus 1, here 0 to 7, so the index is always in
        // range.
        Random random = new Random();
        int index = random.nextInt(this.placeholderColors.length);
        return this.placeholderColors[index];
    }
}
