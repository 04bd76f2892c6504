/*
 * Shows wallpaper thumbnails in a RecyclerView with a see-all tile at position 9, and applies the
 * wallpaper a user taps. The current choice lives in WallpaperConstants.wallpaperPathKey, which
 * sets the selected border on each rebind. A tap goes through handleWallpaperClick, which shows a
 * reward ad first when the "reward_wallpaper_category" pref is "1" and then calls selectWallpaper.
 * That method stores and persists the path, refreshes the grid and loads the image into
 * ZWCustomWallpaperActivity and into WallpaperConstants.wallpaperBitmap.
 */
package app.theme

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.listener.RewardAdListener
import app.ui.binding.CardImageTextBinding
import app.ui.binding.RoundedImageOverlayBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.gson.Gson
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWWallpaperSeeAllActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper

class WallpaperAdapter(
    context: Activity,
    wallPaper: ArrayList<String>,
    arrInfo: ArrayList<*>,
    position: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val activity: Activity = context
    /**
     * Strings handed to Glide as image sources; their count is the item count, index 9 included.
     */
    private val wallpapers: ArrayList<String> = wallPaper
    /**
     * Passed unchanged to the see-all screen as the CAT_ARRAY extra.
     */
    private val categoryInfo: ArrayList<*> = arrInfo
    /**
     * Passed as the POSITION extra; the position parameters of onBindViewHolder and
     * handleWallpaperClick shadow it, so those bodies never read this field.
     */
    private val position: Int = position
    private var selectedIndex = -1

    override fun getItemCount(): Int {
        return wallpapers.size
    }

    /**
     * Index 9 gets view type 1, the see-all tile, so wallpapers[9] counts in getItemCount but is
     * never shown as an image; every other index is type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 9) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            // Wallpaper item
            val wallpaperPath = wallpapers[position]
            // The cast holds because onCreateViewHolder builds a WallpaperViewHolder for type 0.
            val wallpaperHolder = holder as WallpaperViewHolder
            Glide.with(activity).load(wallpaperPath).centerCrop()
                .placeholder(R.drawable.img_placeholder).into(wallpaperHolder.binding.roundedImageView)

            // Highlight selected wallpaper
            if (WallpaperConstants.wallpaperPathKey == wallpapers.get(position)) {
                // The comparison uses the shared key, so a path chosen here or anywhere else gets
                // its border on the next rebind.
                wallpaperHolder.binding.roundedImageView.setBorderColor(
                    activity.getColor(
                        R.color.selected_item
                    )
                )
            } else {
                wallpaperHolder.binding.roundedImageView.setBorderColor(
                    activity.getColor(
                        R.color.unselected_item
                    )
                )
            }

            // Handle reward overlay visibility
            val prefs = SlideshowPrefs.getInstance(activity)
            // A missing prefs instance yields null and hides the badge, while an absent key yields
            // the default "1" and shows it. handleWallpaperClick repeats this test, so the badge
            // matches whether a tap shows an ad.
            val rewardRequired =
                prefs?.getString("reward_wallpaper_category", "1")
            if (rewardRequired != null && rewardRequired == "1") {
                wallpaperHolder.binding.imageView.setVisibility(View.VISIBLE)
                wallpaperHolder.binding.imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_reward))
                wallpaperHolder.binding.imageView.setBackground(activity.getDrawable(R.drawable.bg_reward_badge))
            } else {
                wallpaperHolder.binding.imageView.setVisibility(View.GONE)
                wallpaperHolder.binding.imageView.setImageDrawable(null)
                wallpaperHolder.binding.imageView.setBackground(null)
            }
            // The listener captures this bind's path and position.
            wallpaperHolder.itemView.setOnClickListener { v: View? ->
                handleWallpaperClick(
                    wallpaperPath,
                    position
                )
            }
        } else {
            // See-all item
            val adHolder = holder as WallpaperAdViewHolder
            // The see-all tile only gets a click listener; its layout stays as inflated.
            adHolder.itemView.setOnClickListener { v: View? -> openSeeAll(v) }
        }
    }

    fun handleWallpaperClick(wallpaperData: String, position: Int) {
        // Taps while the activity is finishing are ignored, so neither an ad nor a selection
        // starts.
        if (!activity.isFinishing) {
            val prefs = SlideshowPrefs.getInstance(activity)
            val rewardCategoryRequired =
                prefs?.getString("reward_wallpaper_category", "1")

            if (rewardCategoryRequired != null && rewardCategoryRequired == "1") {
                // Show a reward ad before applying the selection
                try {
                    Analytics.logEvent("AdClick")
                    // Any exception thrown while starting the ad is caught below, and the
                    // wallpaper is then selected without it.
                    AdManager.getInstance().showRewardAd(
                        activity,
                        MyApp.wallpaperRewardedId,
                        object : RewardAdListener {
                            // Closing the ad selects the wallpaper whether or not
                            // onUserEarnedReward fired; the reward callback only logs.
                            override fun onAdClosed() {
                                if (this@WallpaperAdapter.activity != null && !this@WallpaperAdapter.activity.isFinishing) {

                                    Analytics.logEvent("AdClose")
                                    notifyDataSetChanged()
                                    selectWallpaper(wallpaperData, position)
                                }
                            }

                            // Failure to show still selects, so a missing ad never blocks the
                            // choice.
                            override fun onAdFailedToShow(errorCode: Int) {
                                if (this@WallpaperAdapter.activity != null && !this@WallpaperAdapter.activity.isFinishing) {
                                    // Ad failed, proceed anyway
                                    Analytics.logEvent("AdClose")
                                    selectWallpaper(wallpaperData, position)
                                }
                            }

                            override fun onUserEarnedReward(rewardItem: RewardItem) {
                                if (this@WallpaperAdapter.activity != null && !this@WallpaperAdapter.activity.isFinishing) {

                                    Log.e("REWARD", Gson().toJson(rewardItem))
                                }
                            }
                        })
                } catch (e: Exception) {
                    Log.e("AdError", "Error showing reward ad: " + e.message)
                    selectWallpaper(wallpaperData, position)
                }

            } else {
                // No reward, select wallpaper directly
                Analytics.logEvent("AdClose")
                selectWallpaper(wallpaperData, position)
            }
        }
    }

    /**
     * The key is set before notifyDataSetChanged so that rebound rows border the new pick. The
     * path is then saved under selected_wallpaper_path. Glide loads it twice: into the avatar
     * image on ZWCustomWallpaperActivity's binding, which must already exist, and as a Bitmap for
     * WallpaperConstants.
     */
    private fun selectWallpaper(path: String, position: Int) {
        MyApp.getApp()!!.logEvent("load_custom_wallpaper_adapter_click", Bundle())
        WallpaperConstants.wallpaperPathKey = path
        this.selectedIndex = position
        notifyDataSetChanged()
        MyApp.getApp()!!.zipStyleHomeKey = "WALLPAPER_SCREEN"
        LanguageHelper.setBoolean(this.activity, "is_theme_bg_select", false)

        // If getInstance returns null, the !! throws before the path is persisted or any image
        // loads.
        val prefs = CategoryPrefs.getInstance(activity)!!
        prefs.putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey)

        Glide.with(activity).load(WallpaperConstants.wallpaperPathKey)
            .into(ZWCustomWallpaperActivity.binding.avatarImage)

        // The bitmap arrives asynchronously, so wallpaperBitmap keeps its earlier value until this
        // load completes.
        Glide.with(activity).asBitmap().load(WallpaperConstants.wallpaperPathKey)
            .into(WallpaperPreviewTarget())
    }

    @Suppress("MoveVariableDeclarationIntoWhen")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.rounded_image_overlay, parent, false)
                holder = WallpaperViewHolder(RoundedImageOverlayBinding.bind(view))
            }

            else -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.card_image_text, parent, false)
                holder = WallpaperAdViewHolder(CardImageTextBinding.bind(view))
            }
        }
        return holder
    }

    class WallpaperViewHolder(itemView: RoundedImageOverlayBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val binding: RoundedImageOverlayBinding

        init {
            this.binding = itemView
        }
    }

    /**
     * Backs the see-all tile of view type 1.
     */
    class WallpaperAdViewHolder(adView: CardImageTextBinding) :
        RecyclerView.ViewHolder(adView.root) {
        private val binding: CardImageTextBinding

        init {
            this.binding = adView
        }
    }

    /**
     * Preloads an ad for the category detail screen and marks the origin as "seeall". It then
     * opens the see-all screen for a result under request code 101, passing the ArrayList extra as
     * a Serializable.
     */
    private fun openSeeAll(view: View?) {
        MyApp.getApp()!!.preloadCateDetailAd(this.activity)
        WallpaperConstants.openedFrom = "seeall"
        val intent = Intent(this.activity, ZWWallpaperSeeAllActivity::class.java)
        intent.putExtra("CAT_ARRAY", this.categoryInfo)
        intent.putExtra("POSITION", this.position)
        this.activity.startActivityForResult(intent, 101)
    }

    /**
     * Glide target that only stores the decoded bitmap in WallpaperConstants.wallpaperBitmap;
     * clearing the load leaves that stored bitmap in place.
     */
    internal class WallpaperPreviewTarget : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            WallpaperConstants.wallpaperBitmap = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
