/*
 * Shows the hosting ZWWallpaperActivity's wallpapers as image tiles, plus a load-more footer while
 * the selected category is not fully loaded. Row count, view types and bound data are all read
 * live from that activity's fields, so the Activity passed in must be a ZWWallpaperActivity. A tap
 * calls showRewardAd, which shows a rewarded ad when a stored preference equals "1" and calls
 * launchWallpaper once the ad is dismissed or fails to show; otherwise it launches directly.
 * launchWallpaper then picks one of three screens from fromApiKey and the PREF_WALLPAPER flag.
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

import app.wallpaper.CategoryPrefs;
import app.wallpaper.WallpaperConstants;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.gson.Gson;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWApplyPreviewActivity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperP12Activity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWWallpaperActivity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper;

import java.util.ArrayList;
import java.util.Random;

import app.wallpaper.Analytics;
import app.ads.AdManager;
import com.bumptech.glide.request.RequestOptions;
import app.ads.listener.RewardAdListener;
import model.WallpaperItem;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

public class WallpaperChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * The category index from the constructor; it is logged on tap and sent as posCat on the
     * ZWCustomWallpaperActivity route.
     */
    int categoryPosition;

    public WallpaperChildAdapter(Activity activity, ArrayList arr, int categoryPos) {
        this.activity = activity;
        selection = new WallpaperConstants();
        this.categoryPosition = categoryPos;
    }

    /**
     * Index of the most recent tap. The ad callbacks read this field rather than showRewardAd's
     * argument, so they launch whichever row was tapped last.
     */
    int selectedPosition = 0;
    WallpaperConstants selection;
    /**
     * Eight colors, one picked at random as each tile's loading placeholder.
     */
    private ColorDrawable[] placeholderColors = {new ColorDrawable(Color.parseColor("#9ACCCD")), new ColorDrawable(Color.parseColor("#8FD8A0")), new ColorDrawable(Color.parseColor("#CBD890")), new ColorDrawable(Color.parseColor("#DACC8F")), new ColorDrawable(Color.parseColor("#D9A790")), new ColorDrawable(Color.parseColor("#D18FD9")), new ColorDrawable(Color.parseColor("#FF6772")), new ColorDrawable(Color.parseColor("#DDFB5C"))};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // View type 4 is the footer that getItemViewType returns for rows past the loaded
            // wallpapers; every other type gets a wallpaper tile.
            if (viewType == 4) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.item_load_more, parent, false);
                return new AdViewHolder(view);
            } else {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.item_wallpaper, parent, false);
                return new WallpaperViewHolder(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            // Dispatch uses the holder's view type, which matches the layout chosen in
            // onCreateViewHolder.
            if (holder.getItemViewType() == 4) {
                bindFooter((AdViewHolder) holder);
            } else {
                bindWallpaper(position, (WallpaperViewHolder) holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ColorDrawable randomPlaceholder() {
        Random random = new Random();
        int index = random.nextInt(this.placeholderColors.length);
        return this.placeholderColors[index];
    }

    @Override
    public int getItemCount() {
        // One extra footer row while the selected category is not fully loaded.
        if (!((ZWWallpaperActivity) activity).fullyLoadedMap.get(((ZWWallpaperActivity) activity).categories.get(((ZWWallpaperActivity) activity).selectedIndex).getName())) {
            // Example: 20 loaded wallpapers in a category not yet fully loaded gives 21 rows, and
            // row 20 becomes the footer. A category name missing from fullyLoadedMap would unbox
            // null and throw here, outside any catch.
            return ((ZWWallpaperActivity) activity).wallpapers.size() + 1;
        }
        Log.e("POSTIONSS", String.valueOf(((ZWWallpaperActivity) activity).wallpapers.size()));
        return ((ZWWallpaperActivity) activity).wallpapers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows past the loaded wallpapers are the load-more footer.
        if (position >= ((ZWWallpaperActivity) activity).wallpapers.size()) {
            // Any position equal to or beyond the wallpaper count maps to the footer; since the
            // count adds at most one row, only the last row can be a footer.
            return 4;
        }
        return 0;
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        Button retryButton;
        ProgressBar progress;

        public AdViewHolder(View view) {
            super(view);
            this.progress = view.findViewById(R.id.progress_load_more);
            this.retryButton = view.findViewById(R.id.btn_load_more);
        }
    }

    private void bindFooter(final AdViewHolder holder) {
        // A failed load for the selected category shows the retry button; otherwise a spinner
        // shows while loading goes on.
        if (((ZWWallpaperActivity) this.activity).loadFailedMap.get((((ZWWallpaperActivity) this.activity).categories.get(((ZWWallpaperActivity) this.activity).selectedIndex)).getName()).booleanValue()) {
            holder.retryButton.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
        } else {
            holder.retryButton.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
        }
        // Retry swaps the button for the spinner at once and asks the activity for more
        // wallpapers; the footer's look is recomputed at its next bind from loadFailedMap.
        holder.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.retryButton.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                ((ZWWallpaperActivity) WallpaperChildAdapter.this.activity).loadMoreWallpapers();
            }
        });
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private AppCompatImageView premiumBadge;

        public WallpaperViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.img_wallpaper);
            this.premiumBadge = view.findViewById(R.id.img_premium);
        }
    }

    public void bindWallpaper(final int position, WallpaperViewHolder holder) {
        try {
            // The tile reads from the activity's current list, not from a copy held by the
            // adapter.
            WallpaperItem wallpaper = (WallpaperItem) ((ZWWallpaperActivity) this.activity).wallpapers.get(position);
            Glide.with(this.activity).load(wallpaper.getImageUrl()).apply(new RequestOptions().placeholder(randomPlaceholder())).into(holder.image);

            // A missing key defaults to "1", so the premium badge shows unless the stored value is
            // something else. The same check in showRewardAd decides whether a tap shows an ad.
            String rewardEnabled = SlideshowPrefs.Companion.getInstance(this.activity)
                    .getString("reward_wallpaper_category", "1");

            if (rewardEnabled != null && rewardEnabled.equals("1")) {
                Log.i("premiumIcon", "premiumIcon show ZWWallpaperChildAdapter");
                holder.premiumBadge.setVisibility(View.VISIBLE);
                holder.premiumBadge.setImageDrawable(this.activity.getDrawable(R.drawable.ic_premium));
                holder.premiumBadge.setBackground(this.activity.getDrawable(R.drawable.bg_premium));

            } else {
                Log.i("premiumIcon", "premiumIcon hide ZWWallpaperChildAdapter");
                holder.premiumBadge.setVisibility(View.GONE);
                // Clearing the drawables as well as hiding the badge keeps a recycled holder from
                // carrying a badge over from an earlier row.
                holder.premiumBadge.setImageDrawable(null);
                holder.premiumBadge.setBackground(null);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before showRewardAd is called, because the ad callbacks
                    // later read this field.
                    selectedPosition = position;
                    showRewardAd(selectedPosition);

                    Log.e("Wallpaper_List", ((WallpaperItem) ((ZWWallpaperActivity) activity).wallpapers.get(position)).getImageUrl());

                    Log.d("Wallpaper_List", "pos 1 ==> " + position);

                    Log.d("Wallpaper_List", "pos cat ==> " + categoryPosition);

                    Log.d("Wallpaper_List", "dataCategory ==> " + ((ZWWallpaperActivity) activity).categories);

                    Log.d("Wallpaper_List", "arrInfo ==> " + ((ZWWallpaperActivity) activity).wallpapers);


                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the tapped wallpaper. When fromApiKey is THEME_STYLE (in any letter case) it goes to
     * the apply preview; otherwise PREF_WALLPAPER picks between the P12 screen and the custom
     * wallpaper screen.
     */
    private void launchWallpaper(int selectedPosition) {
        MyApp.Companion.getAnalytics().logEvent("category_detail_click_content", new Bundle());

        if ("THEME_STYLE".equalsIgnoreCase(MyApp.getAppInstance().fromApiKey)) {

            WallpaperConstants.wallpaperPathKey = ((WallpaperItem) ((ZWWallpaperActivity) activity).wallpapers.get(selectedPosition)).getPath();

            Log.d("MEDIA_CHECK", "------------single ZWWallpaper------------- ");
            Log.d("MEDIA_CHECK", "--> wallpaper path -->" + WallpaperConstants.wallpaperPathKey);
            Log.d("MEDIA_CHECK", "------------------------- ");


            // The path is written both to the static WallpaperConstants field and to persistent
            // preferences, and the theme-background flag is cleared before the preview opens.
            LanguageHelper.setFlag(activity, "is_theme_bg_select", false);
            CategoryPrefs.from(activity).putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey);
            MyApp.getAppInstance().zipStyleHomeKey = "WALLPAPER_SCREEN";

            Intent intentToApply = new Intent(activity, ZWApplyPreviewActivity.class);
            activity.startActivity(intentToApply);

        } else {

            CategoryPrefs preferences = CategoryPrefs.factory.getInstance(activity);

            // The flag defaults to false, so without a stored value the custom wallpaper route is
            // taken.
            if (preferences.getBooleanSafe("PREF_WALLPAPER", false)) {

                Log.d("callNextActivity", "IF_callNextActivity");

                Intent intent = new Intent(activity, ZWCustomWallpaperP12Activity.class);
                intent.putExtra("pos", selectedPosition);
                // The full list and the chosen index are sent, and a separate list of up to nine
                // other wallpapers is sent under wallpapers.
                intent.putExtra("arr", ((ZWWallpaperActivity) activity).wallpapers);

                ArrayList<WallpaperItem> wallpaperItemArrayList = new ArrayList<>();

                // Collect up to nine other wallpapers, skipping the selected one.
                int count = 0;
                ArrayList<WallpaperItem> wallpaperItems = ((ZWWallpaperActivity) activity).wallpapers;
                // Example: with 15 items and selectedPosition 2, indices 0, 1 and 3 through 9 are
                // added, and the loop stops right after count reaches 9 at index 9. With fewer
                // than 10 items, every item except the chosen one is added.
                for (int i = 0; i < wallpaperItems.size(); i++) {
                    if (i != selectedPosition) {
                        wallpaperItemArrayList.add(wallpaperItems.get(i));
                        count++;
                    }
                    if (count == 9) {
                        break;
                    }
                }

                for (WallpaperItem wallpaperItem : wallpaperItemArrayList) {
                    Log.d("callNextActivity", "this his list " + wallpaperItem.getPath());
                }
                intent.putExtra("wallpapers", wallpaperItemArrayList);

                activity.startActivity(intent);
            } else {

                Log.d("callNextActivity", "ELSE_callNextActivity");


                // Both app-level keys are set to WALLPAPER_SCREEN before launch, so a later tap no
                // longer takes the THEME_STYLE route unless something resets fromApiKey.
                MyApp.getAppInstance().fromApiKey = "WALLPAPER_SCREEN";
                MyApp.getAppInstance().zipStyleHomeKey = "WALLPAPER_SCREEN";

                // As in the THEME_STYLE route, the tapped wallpaper's path is what gets stored.
                WallpaperConstants.wallpaperPathKey = ((WallpaperItem) ((ZWWallpaperActivity) activity).wallpapers.get(selectedPosition)).getPath();
                LanguageHelper.setFlag(activity, "is_theme_bg_select", false);
                CategoryPrefs.from(activity).putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey);

                Intent intent = new Intent(activity, ZWCustomWallpaperActivity.class);

                // Passes both lists, the wallpaper index and the category index, so the next
                // screen can work out where the wallpaper came from.
                intent.putExtra("arr", ((ZWWallpaperActivity) activity).wallpapers);
                intent.putExtra("arrCat", ((ZWWallpaperActivity) activity).categories);
                intent.putExtra("pos", selectedPosition);
                intent.putExtra("posCat", categoryPosition);

                intent.putExtra("isFromAPI", false);
                intent.putExtra("from", "WallpaperChildAdapter");

                activity.startActivity(intent);
            }
        }
    }

    /**
     * Does nothing while the activity is null or finishing. Otherwise it either shows a rewarded
     * ad and launches afterwards, or launches at once when the reward preference is anything other
     * than "1".
     */
    public void showRewardAd(final int selectedPos) {
        if (activity != null && !activity.isFinishing()) {
            String rewardEnabled = SlideshowPrefs.Companion.getInstance(this.activity)
                    .getString("reward_wallpaper_category", "1");

            if (rewardEnabled != null && rewardEnabled.equals("1")) {
                try {
                    Analytics.logEvent("AdClick");
                    // The rewarded unit is MyApp.wallpaperRewardedId. Launching is tied to the ad
                    // closing or failing, not to the reward itself.
                    AdManager.getInstance().showRewardedAd(activity, MyApp.wallpaperRewardedId, new RewardAdListener() {
                        @Override
                        public void onAdDismissed() {
                            // The rows are redrawn before launch, and only while the activity is
                            // still alive when the ad closes.
                            if (activity != null && !activity.isFinishing()) {
                                Analytics.logEvent("AdClose");
                                notifyDataSetChanged();
                                launchWallpaper(selectedPosition);
                            }
                        }

                        @Override
                        public void onAdFailedToShow(int errorCode) {
                            if (activity != null && !activity.isFinishing()) {
                                Analytics.logEvent("AdClose");
                                launchWallpaper(selectedPosition);
                            }
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // The earned reward is only serialized with Gson and logged; the
                            // launch waits for the dismiss callback.
                            if (activity != null && !activity.isFinishing()) {
                                String rewardJson = new Gson().toJson(rewardItem);
                                Log.e("REWARD", rewardJson);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches errors thrown while starting the ad and falls back to launching
                    // directly.
                    Log.e("AdError", "Error showing reward ad: " + e.getMessage());
                    // If ad fails, just launch the wallpaper
                    launchWallpaper(selectedPosition);
                }
            } else {
                // With rewards switched off, the close event is still logged before launching, the
                // same as after a dismissed ad.
                Analytics.logEvent("AdClose");
                launchWallpaper(selectedPosition);
            }
        }
    }

}
