/*
 * Lists theme names as plain strings, with one row highlighted. The choice of row lives in static
 * WallpaperConstants fields shared with other code, not in the adapter. A tap writes the tapped
 * name and index into those fields and, when the context is a ZWCustomWallpaperActivity, asks it
 * to reload its theme list. The adapter issues no notify call itself, so the highlight moves only
 * when rows are rebound.
 */
package app.theme;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.WallpaperConstants;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity;

import java.util.ArrayList;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Lists theme names as strings. The highlighted row is whichever index equals the shared
 * WallpaperConstants.selectedThemeCategory.
 */
public class ThemeColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements are read as String for logging and the click handler, and as CharSequence when
     * bound.
     */
    ArrayList items;

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout container;
        View selectedMark;

        public ThemeViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.txt_theme_name);
            this.container = view.findViewById(R.id.item_container);
            this.selectedMark = view.findViewById(R.id.view_selected);
        }
    }

    /**
     * The context serves both resource lookup and the loadThemeList callback, so only a
     * ZWCustomWallpaperActivity context triggers a reload on tap.
     */
    public ThemeColorAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_theme_name, parent, false);
            return new ThemeViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            bindSelection(position, (ThemeViewHolder) holder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click listener is attached outside the try, so a row whose bind threw still responds
        // to taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CAT_NAME", "" + (String) items.get(position));

                // The event name is built by appending the raw item text, so every theme name
                // yields its own event.
                MyApp.getAppInstance().logEvent("edit_wallpaper_click_theme_" + (String) items.get(position), new Bundle());
                // A tap stores the item text as the theme category name and its index as
                // selectedThemeCategory. bindSelection compares selectedThemeCategory to mark the row.
                WallpaperConstants.themeCategoryName = (String) items.get(position);

                WallpaperConstants.selectedThemeCategory = position;

                // With any other context the selection is still stored, but nothing is reloaded or
                // redrawn here.
                if (context instanceof ZWCustomWallpaperActivity) {
                    ((ZWCustomWallpaperActivity) context).loadThemeList();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindSelection(int position, ThemeViewHolder holder) {

        // Example: with selectedThemeCategory equal to 2, only the row at position 2 gets the
        // selected color, selected container and visible mark.
        if (WallpaperConstants.selectedThemeCategory == position) {
            holder.name.setTextColor(context.getResources().getColor(R.color.selected_text));
            holder.container.setSelected(true);
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.unselected_text));
            holder.container.setSelected(false);
        }
        // Setting the text is guarded separately; an element that is not a CharSequence throws, is
        // printed, and the row keeps whatever text it had before.
        try {
            holder.name.setText((CharSequence) items.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
