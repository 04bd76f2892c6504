/*
 * Runs the zipper-style picker. Each cell shows one zip drawable and a check mark on the chosen
 * index, and a tap stores the index in shared WallpaperConstants state before calling selectZip.
 * selectZip checks the reward_zip_style setting and applies either at once or only once a rewarded
 * ad closes after its reward was earned. Applying saves the index to CategoryPrefs, clears
 * is_theme_zip_select and releases WallpaperCache. It then either applies the zip on the running
 * custom wallpaper screen and finishes with result 102, or opens that screen anew. The init block
 * loads the saved index before the first bind.
 */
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
import app.ads.AdManager
import app.ads.listener.RewardAdListener
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import app.wallpaper2.WallpaperCache
import com.google.android.gms.ads.rewarded.RewardItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper

/**
 * Each entry of zips is a drawable id for one zipper style. The chosen index is held in
 * WallpaperConstants.selectedZipperStyle and persisted as SELECTED_POSITION_ZIPPER.
 */
class ZipAdapter(private val context: Activity, private val zips: IntArray) :
    RecyclerView.Adapter<ZipAdapter.ZipViewHolder>() {

    // Set when the user earns the reward of the rewarded ad being shown
    var rewardUnlocked = false
    /**
     * Assigned in init, so it is always set before any bind or any call to selectZip.
     */
    private lateinit var preferences: CategoryPrefs
    private var pendingPosition: Int = 0

    init {
        this.preferences = CategoryPrefs.getInstance(context)!!
        // Restores the saved zipper index, with 0 as the default, so the check mark in the first
        // binds matches the stored choice.
        WallpaperConstants.selectedZipperStyle = preferences.getInt("SELECTED_POSITION_ZIPPER", 0)
    }

    override fun getItemCount(): Int {
        return zips.size
    }

    override fun onBindViewHolder(holder: ZipViewHolder, position: Int) {
        holder.bindItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZipViewHolder {
        // The holder looks up its three image views by id, so this layout must contain iv_zipper,
        // iv_selected and iv_ad.
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_zipper, parent, false)!!
        return ZipViewHolder(itemView)
    }

    /**
     * position is the index to save. Taps pass the selectedZipperStyle they have just set, so both
     * values are the same when a tap calls this.
     */
    fun selectZip(position: Int) {
        val app = MyApp.getInstance()!!

        app.fromApiKey = ""
        val prefs = SlideshowPrefs.getInstance(context)
        // An unset reward_zip_style reads as "1" and takes the ad branch. For example "0" or "0x"
        // applies for free, while "1" shows the ad.
        val rewardStyle = prefs!!.getString("reward_zip_style", "1")

        // A flag starting with "0" makes the style free; otherwise a rewarded ad gates it
        if (!rewardStyle.startsWith("0")) {
            Analytics.logEvent("AdClick")
            // Reset before each ad so that a reward from an earlier ad cannot unlock this one.
            // onUserEarnedReward sets it and onAdDismissed checks it.
            rewardUnlocked = false
            AdManager.getInstance().showRewardedAd(context, MyApp.zipStyleRewardedId,
                object : RewardAdListener {
                    override fun onAdDismissed() {
                        if (rewardUnlocked) {
                            Analytics.logEvent("AdClose")
                            val app = MyApp.getInstance()!!
                            app.setFirstRun(false)
                            // Saves the position captured by this listener rather than reading the
                            // global, so a later change to selectedZipperStyle while the ad is
                            // showing does not change the value stored.
                            preferences.putInt("SELECTED_POSITION_ZIPPER", position)

                            Log.d(
                                "SELECT_CUSTOM_ZIP_POSITION--ZWZipperAdapter-->",
                                WallpaperConstants.selectedZipperStyle.toString() + ""
                            )

                            LanguageHelper.setFlag(
                                context, "is_theme_zip_select", false
                            )
                            WallpaperCache.release()
                            // When openedFrom is "zipseeall", the custom wallpaper screen already
                            // held by MyApp applies the zip, and this activity returns result 102
                            // and closes. Otherwise a new ZWCustomWallpaperActivity starts with
                            // the gallery arrays and flags saying that a zip style was clicked.
                            if (WallpaperConstants.openedFrom == "zipseeall") {
                                MyApp.getInstance()!!.customWallpaperActivity!!.applyZipWallpaper()
                                context.setResult(102)
                                context.finish()
                            } else {
                                context.startActivity(
                                    Intent(context, ZWCustomWallpaperActivity::class.java)
                                        .putExtra("arr", MyApp.getInstance()!!.galleryImages)
                                        .putExtra("arrCat", MyApp.getInstance()!!.galleryThumbs)
                                        .putExtra("isWallpaperClicked", false)
                                        .putExtra("isZipStyleClicked", true)
                                        .putExtra("isRowStyleClicked", false)
                                )
                            }
                        }
                    }

                    // A failed ad is only logged. The in-memory selectedZipperStyle still holds
                    // the tapped index, while the saved SELECTED_POSITION_ZIPPER keeps the old
                    // one.
                    override fun onAdFailed(errorCode: Int) {
                        Analytics.logEvent("AdClose")
                    }

                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        rewardUnlocked = true
                    }
                })
        } else {
            // This is the free path, with the same steps as a rewarded dismissal but no ad: save,
            // clear the flag, release the cache, then apply in place or open the wallpaper screen.
            Analytics.logEvent("AdClose")

            val app = MyApp.getInstance()!!
            app.setFirstRun(false)
            preferences.putInt("SELECTED_POSITION_ZIPPER", position)

            Log.d(
                "SELECT_CUSTOM_ZIP_POSITION--ZWZipperAdapter-->",
                WallpaperConstants.selectedZipperStyle.toString() + ""
            )

            LanguageHelper.setFlag(
                context, "is_theme_zip_select", false
            )
            WallpaperCache.release()
            if (WallpaperConstants.openedFrom == "zipseeall") {
                MyApp.getInstance()!!.customWallpaperActivity!!.applyZipWallpaper()
                context.setResult(102)
                context.finish()
            } else {
                context.startActivity(
                    Intent(context, ZWCustomWallpaperActivity::class.java)
                        .putExtra("arr", MyApp.getInstance()!!.galleryImages)
                        .putExtra("arrCat", MyApp.getInstance()!!.galleryThumbs)
                        .putExtra("isWallpaperClicked", false)
                        .putExtra("isZipStyleClicked", true)
                        .putExtra("isRowStyleClicked", false)
                )
            }
        }
    }

    inner class ZipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These three views are looked up once in init and reused across binds of this holder.
         */
        private val zipImage: ImageView
        private val selectedIcon: ImageView
        private val adIcon: ImageView

        init {
            zipImage = itemView.findViewById(R.id.iv_zipper)
            selectedIcon = itemView.findViewById(R.id.iv_selected)
            adIcon = itemView.findViewById(R.id.iv_ad)
        }

        /**
         * Runs on every bind, so the click listener is replaced each time and captures the
         * position of this bind.
         */
        fun bindItem(position: Int) {
            val zipResId = zips[position]
            zipImage.setImageResource(zipResId)
            // Only the item whose position equals selectedZipperStyle shows the check mark.
            selectedIcon.visibility =
                if (position == WallpaperConstants.selectedZipperStyle) View.VISIBLE else View.GONE
            if (position <= 24 || position == 29 || position == 33) {
                adIcon.visibility = View.VISIBLE
            } else {
                adIcon.visibility = View.VISIBLE
            }

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pendingPosition = position
                    WallpaperConstants.isSyncing = true
                    // selectedZipperStyle changes at tap time, before any ad result. SELECTED_POSITION_ZIPPER
                    // is written only after the style is applied.
                    WallpaperConstants.selectedZipperStyle = position
                    val app = MyApp.getInstance()!!
                    app.logEvent("zip_style_click_content",Bundle())
                    if (position <= 24 || position == 29 || position == 33) {
                        selectZip(WallpaperConstants.selectedZipperStyle)
                    } else {
                        selectZip(WallpaperConstants.selectedZipperStyle)
                    }
                }
            })
        }
    }
}
