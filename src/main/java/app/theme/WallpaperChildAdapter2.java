/*
 * Shows the wallpapers of the selected category on the see-all screen as a grid of thumbnails,
 * with an extra footer row while more pages can still load. The adapter keeps no list of its own:
 * the item count, each item, and the per-category loadFailed and allLoaded maps are all read from
 * the hosting ZWWallpaperSeeAllActivity at call time, so that activity must hold the current rows
 * and its selected position. getItemViewType picks footer or cell from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands off to bindFooter or
 * bindWallpaper. Tapping a cell may first show a rewarded ad, then saves the chosen path, returns
 * it to the caller and finishes the activity.
 */
package app.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.gson.Gson;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWWallpaperActivity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWWallpaperSeeAllActivity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.PreferenceHelper;

import app.wallpaper.Analytics;
import app.wallpaper.CategoryPrefs;
import app.wallpaper.WallpaperConstants;

import app.ads.AdManager;
import model.WallpaperItem;
import app.ads.listener.RewardAdListener;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Random;

/**
 * Row data comes from the activity's wallpapers list, so the activity changes that list and
 * notifies the adapter; only the footer and the premium badge are decided here.
 */
public class WallpaperChildAdapter2 extends RecyclerView.Adapter {
    /**
     * Every data method casts this to ZWWallpaperSeeAllActivity, so any other activity type makes
     * those casts throw.
     */
    private Activity activity;
    int categoryPosition;
    PreferenceHelper preferences;
    /**
     * Eight fixed placeholder colours, one shown behind a thumbnail until Glide finishes loading
     * it; the same drawable instances are shared by every cell.
     */
    private ColorDrawable[] palette = {

            new ColorDrawable(Color.parseColor("#9ACCCD")),
            new ColorDrawable(Color.parseColor("#8FD8A0")),
            new ColorDrawable(Color.parseColor("#CBD890")),
            new ColorDrawable(Color.parseColor("#DACC8F")),
            new ColorDrawable(Color.parseColor("#D9A790")),
            new ColorDrawable(Color.parseColor("#D18FD9")),
            new ColorDrawable(Color.parseColor("#FF6772")),
            new ColorDrawable(Color.parseColor("#DDFB5C"))
    };

    /**
     * Builds the adapter around the hosting activity, whose fields supply every row and the
     * selected category.
     */
    public WallpaperChildAdapter2(Activity activity, ArrayList<WallpaperItem> wallpapers, int categoryPosition) {
        this.activity = activity;
        preferences = new PreferenceHelper();
        this.categoryPosition = categoryPosition;
    }

    /**
     * Holds the spinner and retry button of the wallpaper_loading_footer layout, bound only for
     * view type 4.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        Button button;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress);
            button = itemView.findViewById(R.id.retry_button);
        }
    }

    private void bindFooter(FooterViewHolder footer) {
        // The selected category's name must be present in loadFailed. True shows the retry
        // button; false shows the spinner while the next page loads.
        if (((ZWWallpaperSeeAllActivity) activity).loadFailed.get((((ZWWallpaperSeeAllActivity) activity).categories).get(((ZWWallpaperSeeAllActivity) activity).position).getName())) {
            footer.button.setVisibility(View.VISIBLE);
            footer.progressBar.setVisibility(View.GONE);
        } else {
            footer.button.setVisibility(View.GONE);
            footer.progressBar.setVisibility(View.VISIBLE);
        }
        // Switching to the spinner before calling loadMoreWallpapers gives immediate feedback;
        // loadFailed is not touched here, so the next bind shows whatever state the activity has
        // stored by then.
        footer.button.setOnClickListener(v -> {
            footer.button.setVisibility(View.GONE);
            footer.progressBar.setVisibility(View.VISIBLE);
            ((ZWWallpaperSeeAllActivity) activity).loadMoreWallpapers();
        });
    }

    /**
     * A new Random on each call picks an index from 0 to palette.length - 1; with eight entries,
     * nextInt returning 5 selects the sixth colour. Neighbouring cells may get the same colour.
     */
    public ColorDrawable randomColor() {
        Random rand = new Random();
        int index = rand.nextInt(palette.length);
        return palette[index];
    }

    /**
     * The position indexes straight into the activity's wallpapers list. Any exception in this
     * method, including an out-of-range index or a failed cast, is caught and printed, and the
     * bind stops at that step.
     */
    public void bindWallpaper(int position, WallpaperViewHolder holder) {
        try {
            WallpaperItem item = ((ZWWallpaperSeeAllActivity) activity).wallpapers.get(position);
            // Glide loads the item's path into the thumbnail and shows a random palette colour
            // until the image arrives.
            Glide.with(activity).load(item.getPath())
                    .apply(new RequestOptions().placeholder(randomColor())).into(holder.thumbnail);
            // The preference defaults to "1", so the premium badge shows when the key was never
            // written. Only the exact string "1" counts, and any other value hides the badge.
            String wallpaperReward = SlideshowPrefs.Companion.getInstance(activity).getString("reward_wallpaper_category", "1");
            if (wallpaperReward != null && wallpaperReward.equals("1")) {
                Log.i("premiumIcon", "premiumIcon show ZWWallpaperChildAdapter");
                holder.premiumIcon.setVisibility(View.VISIBLE);
                holder.premiumIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_premium));
                holder.premiumIcon.setBackground(activity.getDrawable(R.drawable.bg_premium_icon));
            } else {
                Log.i("premiumIcon", "premiumIcon hide ZWWallpaperChildAdapter");
                // Holders are recycled, so clearing the image and background here keeps a cell
                // that was last bound as premium from still showing the badge.
                holder.premiumIcon.setVisibility(View.GONE);
                holder.premiumIcon.setImageDrawable(null);
                holder.premiumIcon.setBackground(null);
            }
            // The listener captures the item from bind time and reads the reward preference again
            // on each click, so a change made after binding still takes effect.
            holder.itemView.setOnClickListener(view -> {
                // Clicks that arrive while the activity is finishing are ignored, so a second
                // result is never set.
                if (activity != null && !activity.isFinishing()) {
                    String wallpaperRewardEnable = SlideshowPrefs.Companion.getInstance(activity).getString("reward_wallpaper_category", "1");
                    if (wallpaperRewardEnable != null && wallpaperRewardEnable.equals("1")) {
                        try {
                            Analytics.logEvent("AdClick");
                            // Show reward ad and load the activity after ad is closed
                            AdManager.getInstance().showRewardedAd(activity, MyApp.wallpaperRewardedId, new RewardAdListener() {
                                @Override
                                public void onAdClosed() {
                                    if (activity != null && !activity.isFinishing()) {
                                        Analytics.logEvent("AdClose");
                                        notifyDataSetChanged();
                                        MyApp.analyticsManager.getAnalytics().logEvent("load_see_all_adapter_item_click", new Bundle());
                                        String path = item.getPath();
                                        WallpaperConstants.wallpaperPathKey = item.getPath();
                                        LanguageHelper.putBoolean(activity, "is_theme_bg_select", Boolean.FALSE);
                                        CategoryPrefs.getPreferences(activity).putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey);
                                        MyApp.getAppInstance().zipStyleHomeKey = "WALLPAPER_SCREEN";
                                        Intent intent = new Intent();
                                        intent.putExtra("WALLPAPER_PATH", path);
                                        activity.setResult(104, intent);
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void onAdFailed(int errorCode) {
                                    if (activity != null && !activity.isFinishing()) {
                                        Analytics.logEvent("AdClose");
                                        MyApp.analyticsManager.getAnalytics().logEvent("load_see_all_adapter_item_click", new Bundle());
                                        String path = item.getPath();
                                        WallpaperConstants.wallpaperPathKey = item.getPath();
                                        LanguageHelper.putBoolean(activity, "is_theme_bg_select", Boolean.FALSE);
                                        CategoryPrefs.getPreferences(activity).putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey);
                                        MyApp.getAppInstance().zipStyleHomeKey = "WALLPAPER_SCREEN";
                                        Intent intent = new Intent();
                                        intent.putExtra("WALLPAPER_PATH", path);
                                        activity.setResult(104, intent);
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    if (activity != null && !activity.isFinishing()) {
                                        Log.e("REWARD", new Gson().toJson(rewardItem));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.e("AdError", "Error showing reward ad: " + e.getMessage());
                            MyApp.analyticsManager.getAnalytics().logEvent("load_see_all_adapter_item_click", new Bundle());
                            String path = item.getPath();
                            WallpaperConstants.wallpaperPathKey = item.getPath();
                            LanguageHelper.putBoolean(activity, "is_theme_bg_select", Boolean.FALSE);
                            CategoryPrefs.getPreferences(activity).putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey);
                            MyApp.getAppInstance().zipStyleHomeKey = "WALLPAPER_SCREEN";
                            Intent intent = new Intent();
                            intent.putExtra("WALLPAPER_PATH", path);
                            activity.setResult(104, intent);
                            activity.finish();
                        }
                    } else {
                        // With the reward setting off, the tap is still logged as "AdClose" before
                        // the same selection steps run.
                        Analytics.logEvent("AdClose");
                        MyApp.analyticsManager.getAnalytics().logEvent("load_see_all_adapter_item_click", new Bundle());
                        String path = item.getPath();
                        WallpaperConstants.wallpaperPathKey = item.getPath();
                        LanguageHelper.putBoolean(activity, "is_theme_bg_select", Boolean.FALSE);
                        CategoryPrefs.getPreferences(activity).putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey);
                        MyApp.getAppInstance().zipStyleHomeKey = "WALLPAPER_SCREEN";
                        // If reward feature is disabled, finish immediately
                        Intent intent = new Intent();
                        intent.putExtra("WALLPAPER_PATH", path);
                        activity.setResult(104, intent);
                        activity.finish();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer only while the selected category's entry in
        // allLoaded is false. For example, 20 wallpapers with more to come gives 21 rows. Every
        // category name must have an entry in allLoaded, because unboxing a missing one throws.
        if (!((ZWWallpaperSeeAllActivity) activity).allLoaded.get((((ZWWallpaperSeeAllActivity) activity).categories).get(((ZWWallpaperSeeAllActivity) activity).position).getName())) {
            return ((ZWWallpaperSeeAllActivity) activity).wallpapers.size() + 1;
        } else {
            Log.e("POSTIONSS", String.valueOf(((ZWWallpaperSeeAllActivity) activity).wallpapers.size()));
            return ((ZWWallpaperSeeAllActivity) activity).wallpapers.size();
        }
    }

    /**
     * With 20 wallpapers, positions 0 to 19 get type 0, and position 20, the extra row from
     * getItemCount, gets type 4.
     */
    @Override
    public int getItemViewType(int position) {
        // 4 marks the loading footer, 0 a wallpaper cell
        return (position >= ((ZWWallpaperSeeAllActivity) activity).wallpapers.size()) ? 4 : 0;
    }

    /**
     * The holder's own view type is the one onCreateViewHolder built it for, so each cast matches
     * the class created there. An exception in either bind is printed, not rethrown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder.getItemViewType() == 4) {
                bindFooter((FooterViewHolder) holder);
            } else {
                bindWallpaper(position, (WallpaperViewHolder) holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any view type other than 4 gets a wallpaper cell, so 4 is the only value that must stay in
     * step with getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            if (viewType == 4) {
                View loadingLayout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.wallpaper_loading_footer, parent, false);
                return new FooterViewHolder(loadingLayout);
            } else {
                View cellLayout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.wallpaper_cell_layout, parent, false);
                return new WallpaperViewHolder(cellLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Its fields are private but reachable from bindWallpaper because this is an inner class of
     * the adapter.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private AppCompatImageView premiumIcon;

        /**
         * The thumbnail and premiumIcon ids must exist in wallpaper_cell_layout, or bindWallpaper
         * will hit null views and stop in its catch block.
         */
        public WallpaperViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            premiumIcon = view.findViewById(R.id.premiumIcon);
        }
    }
}
