/*
 * Shows nine zipper-style drawables plus a see-all tile at position 9, and applies the style a
 * user taps. The chosen index lives in WallpaperConstants.selectedZipperStyle, restored from
 * CategoryPrefs at construction and used to highlight the matching card. A tap sets that index,
 * redraws the grid and calls applyZipperWithAd, which applies either at once or after a reward ad
 * closes with the reward earned. Applying saves the index under SELECTED_POSITION_ZIPPER, releases
 * WallpaperCache and shows the drawable on ZWCustomWallpaperActivity. The see-all tile opens
 * ZWZipperStyleActivityZW.
 */
package app.theme

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.listener.RewardAdListener
import app.ui.binding.CardImageTextBinding
import app.ui.binding.RoundedCardItemBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import com.bumptech.glide.Glide
import com.google.android.gms.ads.rewarded.RewardItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWZipperStyleActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import app.wallpaper2.WallpaperCache

class ZipperAdapter(context: Activity, zip: IntArray) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val activity: Activity
    /**
     * Drawable resource ids indexed by grid position. Positions 0 to 8 are read on bind and the
     * stored index is read on apply, so the array needs at least nine entries and more entries
     * than the stored index.
     */
    private val zipperResIds: IntArray
    private val prefs: CategoryPrefs
    /**
     * Reset to false before each ad and set by onUserEarnedReward; onAdClosed applies the style
     * only if it is already true by then.
     */
    var isRewardGranted: Boolean = false

    init {
        this.activity = context
        this.zipperResIds = zip
        // The !! throws here if no prefs instance is available, so the adapter cannot be built
        // without one.
        this.prefs = CategoryPrefs.getInstance(context)!!
        // Restores the saved choice into the shared selectedZipperStyle, which is 0 when nothing was saved.
        WallpaperConstants.selectedZipperStyle =
            prefs.getInt("SELECTED_POSITION_ZIPPER", 0)
    }

    override fun getItemCount(): Int {
        // The count is fixed at 10 whatever the array length: nine style cards and the see-all
        // tile.
        return 10
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 9) 1 else 0
    }

    /**
     * Persists WallpaperConstants.selectedZipperStyle, releases the cache and reloads the preview. The ad is
     * skipped only when the pref contains the character '0', so "10" skips it too. The default "1"
     * requires the ad.
     */
    fun applyZipperWithAd() {
        val slideshowPrefs = SlideshowPrefs.getInstance(activity)!!
        val rewardRequired =
            slideshowPrefs.getString("reward_zip_style", "1")

        if (!rewardRequired.contains("0")) {
            Analytics.logEvent("AdClick")
            // Clearing it stops a reward earned on an earlier ad from applying this style.
            isRewardGranted = false
            AdManager.getInstance().showRewardAd(
                activity,
                MyApp.zipStyleRewardedId,
                object : RewardAdListener {


                    // Closing without the reward leaves prefs, cache and thumbnail unchanged.
                    override fun onAdClosed() {
                        if (isRewardGranted) {
                            Analytics.logEvent("AdClose")
                            MyApp.getApp()!!.isFirstRun = false
                            // The saved value is the index set by the tap, for example 4 after
                            // tapping the fifth card.
                            prefs.putInt(
                                "SELECTED_POSITION_ZIPPER",
                                WallpaperConstants.selectedZipperStyle
                            )
                            Log.d(
                                "SELECT_CUSTOM_ZIP_POSITION--ZWCustomZipperAdapter-->",
                                WallpaperConstants.selectedZipperStyle.toString()
                            )
                            LanguageHelper.setBoolean(activity, "is_theme_zip_select", false)
                            WallpaperCache.release()
                            MyApp.getApp()!!.isFirstRun = false
                            WallpaperCache.release()
                            // selectedZipperStyle indexes zipperResIds, so it must be below its size.
                            Glide.with(activity)
                                .load(zipperResIds[WallpaperConstants.selectedZipperStyle])
                                .placeholder(R.drawable.img_placeholder)
                                .into(ZWCustomWallpaperActivity.binding.thumbnailSeven)
                            // Refreshes the grid so every card's highlight is redrawn against the
                            // applied index.
                            notifyDataSetChanged()
                        }
                    }




                    // On failure the choice is not persisted, but selectedZipperStyle and the highlight have
                    // already moved.
                    override fun onAdFailedToShow(errorCode: Int) {
                        Analytics.logEvent("AdClose")
                    }

                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        isRewardGranted = true
                    }
                })
        } else {
            // With no ad, the same apply steps run at once.
            Analytics.logEvent("AdClose")
            MyApp.getApp()!!.isFirstRun = false
            prefs.putInt("SELECTED_POSITION_ZIPPER", WallpaperConstants.selectedZipperStyle)
            Log.d(
                "SELECT_CUSTOM_ZIP_POSITION--ZWCustomZipperAdapter-->",
                WallpaperConstants.selectedZipperStyle.toString()
            )
            LanguageHelper.setBoolean(activity, "is_theme_zip_select", false)
            WallpaperCache.release()
            MyApp.getApp()!!.isFirstRun = false
            WallpaperCache.release()
            Glide.with(activity)
                .load(zipperResIds[WallpaperConstants.selectedZipperStyle])
                .placeholder(R.drawable.img_placeholder)
                .into(ZWCustomWallpaperActivity.binding.thumbnailSeven)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val resId = zipperResIds[position]
            // The cast holds because onCreateViewHolder builds a ZipperViewHolder for type 0,
            // which covers positions 0 to 8.
            val zipperHolder = holder as ZipperViewHolder

            if (position > 24 && position != 29 && position != 33) {
                zipperHolder.binding.imageView.setVisibility(View.VISIBLE)
            } else {
                zipperHolder.binding.imageView.setVisibility(View.VISIBLE)
            }

            Glide.with(activity).load(resId).placeholder(R.drawable.img_placeholder)
                .into(zipperHolder.binding.roundedImageView)

            // highlight if selected
            if (WallpaperConstants.selectedZipperStyle == position) {
                // A card is highlighted when its position equals the shared index, so index 3
                // colors the fourth card.
                zipperHolder.binding.cardView.setCardBackgroundColor(activity.getColor(R.color.selected_item))
            } else {
                zipperHolder.binding.cardView.setCardBackgroundColor(activity.getColor(R.color.unselected_item))
            }

            // selectedZipperStyle is updated and the grid redrawn before the ad, so the highlight moves even
            // if the reward is never earned.
            zipperHolder.itemView.setOnClickListener { v: View? ->
                WallpaperConstants.isSyncing = (true)

                // applyZipperWithAd persists and loads whatever index is stored here, so this
                // write must come before that call; position is the value captured at bind time.
                WallpaperConstants.selectedZipperStyle = (position)
                MyApp.getApp()!!.logEvent("load_custom_zipper_adapter_click", Bundle())
                notifyDataSetChanged()



                if (position > 24 && position != 29 && position != 33) {
                    prefs.putInt("SELECTED_POSITION_ZIPPER", WallpaperConstants.selectedZipperStyle)
                    LanguageHelper.setBoolean(activity, "is_theme_zip_select", false)
                    WallpaperConstants.selectedZipperStyle = position
                    applyZipperWithAd()
                } else {
                    WallpaperConstants.selectedZipperStyle = (position)
                    applyZipperWithAd()
                }
            }
        } else {
            val seeAllHolder = holder as ZipperSeeAllViewHolder
            // The see-all tile only gets a click listener.
            seeAllHolder.itemView.setOnClickListener { v: View? -> openZipperSeeAll(v) }
        }
    }

    /**
     * Type 0 inflates rounded_card_item into a ZipperViewHolder; any other type inflates
     * card_image_text for the see-all tile.
     */
    @Suppress("MoveVariableDeclarationIntoWhen")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.rounded_card_item, parent, false)
                holder = ZipperViewHolder(RoundedCardItemBinding.bind(itemView))
            }

            else -> {
                val seeAllView = LayoutInflater.from(activity)
                    .inflate(R.layout.card_image_text, parent, false)
                holder = ZipperSeeAllViewHolder(CardImageTextBinding.bind(seeAllView))
            }
        }
        return holder
    }

    class ZipperViewHolder(binding: RoundedCardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: RoundedCardItemBinding

        init {
            this.binding = binding
        }
    }

    class ZipperSeeAllViewHolder(binding: CardImageTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val binding: CardImageTextBinding

        init {
            this.binding = binding
        }
    }

    /**
     * Marks the origin as "zipseeall", preloads the zip-style ad and opens the style list for a
     * result under request code 102.
     */
    private fun openZipperSeeAll(view: View?) {
        WallpaperConstants.openedFrom = "zipseeall"
        MyApp.getApp()!!.preloadZipStyleAd(this.activity)
        val intent = Intent(this.activity, ZWZipperStyleActivityZW::class.java)
        this.activity.startActivityForResult(intent, 102)
    }
}
