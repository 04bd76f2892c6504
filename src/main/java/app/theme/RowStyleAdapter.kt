package app.theme

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants

import com.google.android.gms.ads.rewarded.RewardItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper

import app.ads.AdManager
import app.ads.listener.RewardAdListener
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

/**
 * Adapter that lists row-style thumbnails, one item per entry in thumbs, and applies a tapped
 * style either at once or after a rewarded ad, depending on a remote setting.
 */
internal class RowStyleAdapter(
    private val context: Activity,
    private val thumbs: Array<Int>
) : RecyclerView.Adapter<RowStyleAdapter.RowHolder>() {
    /**
     * Reset to false before each rewarded ad, set to true in onUserEarnedReward, and read in
     * onAdClosed to decide whether the tapped style is applied.
     */
    var isRewardGranted = false
    /**
     * The non-null assertion throws during construction if CategoryPrefs.getInstance returns null.
     */
    private val prefs: CategoryPrefs = CategoryPrefs.getInstance(context)!!

    /**
     * Runs once per adapter instance, before any binding, so the first onBindViewHolder pass
     * already sees the restored selection.
     */
    init {
        // Restore the last selected row style
        WallpaperConstants.selectedRowStyle = prefs.getInt("SELECTED_POSITION_ROW", 0)
    }

    override fun getItemCount(): Int {
        return thumbs.size
    }

    /**
     * Each view is inflated with attachToRoot false, because RecyclerView attaches the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_row_style, parent, false)
        return RowHolder(view!!)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Declared inner so the holder can read thumbs and call selectRow and notifyDataSetChanged on
     * the enclosing adapter.
     */
    internal inner class RowHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val thumbView: ImageView
        private val badgeView: ImageView
        private val selectedMark: ImageView
        /**
         * Called on every rebind of a recycled holder, so each call swaps in a new click listener
         * whose captured position matches the row now shown.
         */
        fun bind(position: Int) {
            // Positions map one to one onto thumbs, so position must be below thumbs.size, which
            // getItemCount guarantees.
            val thumbResId: Int = thumbs.get(position)
            thumbView.setImageResource(thumbResId)
            if (position > 19 && position != 20 &&
                position != 24 && position != 29 && position != 33
            ) {
                badgeView.setVisibility(View.VISIBLE)
            } else {
                badgeView.setVisibility(View.VISIBLE)
            }

            // Only the row equal to selectedRowStyle shows the mark, so any change to selectedRowStyle needs
            // a rebind to show up.
            selectedMark.setVisibility(
                 if (position == WallpaperConstants.selectedRowStyle) View.VISIBLE else View.GONE
            )

            // A tap updates the shared selection and the analytics state, then passes control to
            // selectRow, which either applies the style or shows a rewarded ad first.
            itemView.setOnClickListener(View.OnClickListener { v: View ->
                WallpaperConstants.isLoading = true
                // selectedRowStyle changes in memory on every click, but SELECTED_POSITION_ROW is
                // written only when selectRow applies the row.
                WallpaperConstants.selectedRowStyle = position
                // The non-null assertion throws if MyApp.Companion.app is not set when a row is
                // tapped.
                val app = MyApp.Companion.app!!
                val bundle = Bundle()
                app.logEvent("row_style_click_content", bundle)
                LanguageHelper.saveValue(
                    context,
                    "is_theme_row_select",
                    false
                )
                if (position > 19 && position != 20 && position != 24 && position != 29 && position != 33) {
                    selectRow(WallpaperConstants.selectedRowStyle)
                } else {
                    selectRow(WallpaperConstants.selectedRowStyle)
                }
            })
        }

        /**
         * Views are looked up once per holder rather than once per bind, so bind only assigns
         * values to them.
         */
        init {
            thumbView = itemView.findViewById<ImageView>(R.id.iv_row_thumb)
            badgeView = itemView.findViewById<ImageView>(R.id.iv_row_badge)
            selectedMark = itemView.findViewById<ImageView>(R.id.iv_row_selected)
        }
    }

    /**
     * Applies row pos: it records the pending path, saves the position, rebinds every row and then
     * either returns to the caller or opens ZWCustomWallpaperActivity.
     */
    fun selectRow(pos: Int) {
        // fromApiKey is cleared on both paths, before the remote setting is read.
        MyApp.Companion.app!!.fromApiKey = ""
        val remotePrefs: SlideshowPrefs = SlideshowPrefs.Companion.getInstance(context)!!
        // Falls back to "1" when no remote value is stored, which sends the tap down the
        // rewarded-ad path.
        val rewardShow: String = remotePrefs.getString("reward_row_style", "1")

        // This is a substring test, so "0" and "10" both skip the ad, while "1" or "" show it.
        if (rewardShow.contains("0")) {
            Analytics.logEvent("AdClose")
            val app = MyApp.Companion.app!!
            app.setPendingWallpaperPath("ROW")
            // selectedRowStyle is set before notifyDataSetChanged so the rebind moves the selected mark
            // to this row.
            WallpaperConstants.selectedRowStyle = pos
            // init reads this key back, falling back to 0 when nothing is stored.
            prefs.putInt("SELECTED_POSITION_ROW", WallpaperConstants.selectedRowStyle)
            Log.d(
                "POSITION",
                "POSITION row 2 ==> " + WallpaperConstants.selectedRowStyle
            )
            notifyDataSetChanged()
            LanguageHelper.saveValue(
                context,
                "is_theme_row_select",
                false
            )
            // When the screen was opened from "rowseeall", the result 101 is returned to the
            // calling activity. Otherwise a new ZWCustomWallpaperActivity starts with the gallery
            // images and thumbs and only isRowStyleClicked set to true.
            if (WallpaperConstants.openedFrom == "rowseeall") {
                context.setResult(101)
                context.finish()
            } else {
                context.startActivity(
                    Intent(
                        context,
                        ZWCustomWallpaperActivity::class.java
                    ).putExtra("arr", app.getGalleryImages())
                        .putExtra(
                            "arrCat",
                            app.getGalleryThumbs()
                        )
                        .putExtra("isWallpaperClicked", false)
                        .putExtra("isZipStyleClicked", false)
                        .putExtra("isRowStyleClicked", true)
                )
            }
            // Runs after the navigation call, on both the finish branch and the startActivity
            // branch.
            MyApp.Companion.app!!.setFirstRun(false)
        } else {
            // Show ad before reward grant
            Analytics.logEvent("AdClick")
            // Cleared here so that a reward earned during an earlier ad cannot apply this row
            // without a new reward.
            isRewardGranted = false
            // The outcome arrives only through the listener callbacks below. Nothing after this
            // call runs once the ad finishes.
            AdManager.getInstance().showRewardedAd(
                context,
                MyApp.rowStyleRewardedId,
                object : RewardAdListener {
                    override fun onAdClosed() {
                        // Only a close that follows onUserEarnedReward applies the row. Closing
                        // without a reward leaves SELECTED_POSITION_ROW unchanged and triggers no
                        // rebind, so the mark stays on the row drawn earlier.
                        if (isRewardGranted) {
                            Analytics.logEvent("AdClose")
                            val app = MyApp.Companion.app!!
                            app.setPendingWallpaperPath("ROW")
                            // This block repeats the free-path sequence step for step, so changes
                            // to one path usually need the same change in the other.
                            WallpaperConstants.selectedRowStyle = pos
                            prefs.putInt(
                                "SELECTED_POSITION_ROW",
                                WallpaperConstants.selectedRowStyle
                            )
                            Log.d(
                                "POSITION",
                                "POSITION row 2 ==> " + WallpaperConstants.selectedRowStyle
                            )
                            notifyDataSetChanged()
                            LanguageHelper.saveValue(
                                context,
                                "is_theme_row_select",
                                false
                            )
                            if (WallpaperConstants.openedFrom == "rowseeall") {
                                context.setResult(101)
                                context.finish()
                            } else {
                                context.startActivity(
                                    Intent(
                                        context,
                                        ZWCustomWallpaperActivity::class.java
                                    ).putExtra("arr", app.getGalleryImages())
                                        .putExtra(
                                            "arrCat",
                                            app.getGalleryThumbs()
                                        )
                                        .putExtra("isWallpaperClicked", false)
                                        .putExtra("isZipStyleClicked", false)
                                        .putExtra("isRowStyleClicked", true)
                                )
                            }
                            MyApp.Companion.app!!.setFirstRun(false)
                        }
                    }

                    // A failed ad only logs the event. isRewardGranted stays false and the row is
                    // not applied.
                    override fun onAdFailed(errorCode: Int) {
                        Analytics.logEvent("AdClose")
                    }

                    // Sets only the flag. The row is applied later in onAdClosed, once the ad is
                    // dismissed.
                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        isRewardGranted = true
                    }
                })
        }
    }
}
