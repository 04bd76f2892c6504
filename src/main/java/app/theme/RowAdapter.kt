/*
 * Runs the row-style picker: a tap on a row card stores its index in shared WallpaperConstants
 * state, rebinds every card so the highlight moves, and then calls applyRow. applyRow checks the
 * reward_row_style string in SlideshowPrefs and applies either at once or only once a rewarded ad
 * closes after its reward was earned. Applying saves the index to CategoryPrefs, clears the
 * is_theme_row_select flag and loads the row image into the custom wallpaper screen's thumbnail.
 * The init block reads the saved index before the first bind, so the first highlight matches the
 * stored choice.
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
import app.ui.binding.CardPairBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import com.bumptech.glide.Glide
import com.google.android.gms.ads.rewarded.RewardItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWRowStyleActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper

/**
 * Shows 11 cards. Positions 0 to 9 take their images from rows, and position 10 opens the full
 * row-style list. rows needs at least 10 entries, and the chosen index lives in
 * WallpaperConstants.selectedRowStyle.
 */
class RowAdapter(private val context: Activity, private val rows: Array<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getInstance is force-unwrapped, so construction fails with a NullPointerException if it
     * returns null. The same store is read in init and written on each apply.
     */
    private val preferences: CategoryPrefs = CategoryPrefs.getInstance(context)!!

    init {
        // Restores the saved row index before any bind, with 0 as the default when nothing is
        // saved. Because the value is global, this also replaces whatever another screen left in
        // selectedRowStyle.
        WallpaperConstants.selectedRowStyle = preferences.getInt("SELECTED_POSITION_ROW", 0)
    }

    // The last item opens the full list of row styles
    override fun getItemViewType(position: Int): Int {
        return if (position == 10) 1 else 0
    }

    override fun getItemCount(): Int {
        return 11
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 inflates a row card with two images, and any other value inflates the see-all
        // card. This mirrors getItemViewType, where only position 10 gives 1.
        val viewHolder = if (viewType == 0) {
            val binding: CardPairBinding =
                CardPairBinding.inflate(LayoutInflater.from(context), parent, false)
            RowViewHolder(binding)
        } else {
            val binding: CardImageTextBinding =
                CardImageTextBinding.inflate(LayoutInflater.from(context), parent, false)
            SeeAllViewHolder(binding)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by working out the view type again rather than by the holder's
        // class, so the casts below hold only while getItemViewType and onCreateViewHolder agree.
        if (getItemViewType(position) != 0) {
            val seeAllHolder = holder as SeeAllViewHolder
            // Preloads the row-style ad every time the see-all card is bound, ahead of a tap that
            // might need it.
            MyApp.getInstance()!!.preloadRowStyleAd(context)

            seeAllHolder.itemView.setOnClickListener {
                // Records in shared state that the launch came from this see-all card. The result
                // comes back to the activity's onActivityResult with request code 101.
                WallpaperConstants.openedFrom = "rowseeall"
                context.startActivityForResult(
                    Intent(context, ZWRowStyleActivityZW::class.java),
                    101
                )
            }
        } else {
            // rows[position] is a drawable resource id that Glide loads, with row_placeholder
            // shown until the image is ready.
            val imgRes = rows[position]
            holder as RowViewHolder

            Glide.with(context).load(imgRes)
                .placeholder(R.drawable.row_placeholder).into(holder.binding.rightImage)

            // The highlight depends only on selectedRowStyle, so a click must call notifyDataSetChanged
            // to move it.
            if (WallpaperConstants.selectedRowStyle == position) {
                holder.binding.cardView.setCardBackgroundColor(
                    context.getColor(R.color.row_selected)
                )
            } else {
                holder.binding.cardView.setCardBackgroundColor(
                    context.getColor(R.color.row_unselected)
                )
            }

            if (position <= 19 || position == 20 || position == 24 || position == 29 || position == 33) {
                holder.binding.leftImage.visibility = View.VISIBLE
            } else {
                holder.binding.leftImage.visibility = View.VISIBLE
            }

            holder.itemView.setOnClickListener {
                WallpaperConstants.isLoading = true
                // selectedRowStyle is set before applyRow, which reads it to pick both the image and
                // the value to save.
                WallpaperConstants.selectedRowStyle = position
                Log.d("POSITION", "POSITION row 3 ==> " + WallpaperConstants.selectedRowStyle)
                notifyDataSetChanged()
                val app = MyApp.getInstance()!!
                app.logEvent("load_custom_row_style_click",Bundle())
                // Positions 0 to 7 go straight to applyRow. Positions 8 and 9 first save the index
                // and clear is_theme_row_select, so for them the choice is stored even when the
                // rewarded ad closes without a reward.
                if (position <= 7) {
                    applyRow()
                } else {
                    preferences.putInt(
                        "SELECTED_POSITION_ROW",
                        WallpaperConstants.selectedRowStyle
                    )

                    LanguageHelper.setFlag(
                        context, "is_theme_row_select", false
                    )
                    applyRow()
                }
            }
        }
    }

    // Set when the user earns the reward of the rewarded ad being shown
    var rewardUnlocked = false

    /**
     * Loads rows[selectedRowStyle] into nextAction of the custom wallpaper screen. This happens
     * directly when reward_row_style starts with "0", otherwise after a rewarded ad.
     */
    fun applyRow() {
        val prefs = SlideshowPrefs.getInstance(context)
        // An unset reward_row_style reads as "1" and takes the ad branch. For example "0" or "05"
        // applies at once, while "1" or "10" shows the ad.
        if (prefs!!.getString("reward_row_style", "1").startsWith("0")) {
            Analytics.logEvent("AdClose")
            val app = MyApp.getInstance()!!
            app.setPendingWallpaperPath("ROW")
            preferences.putInt("SELECTED_POSITION_ROW", WallpaperConstants.selectedRowStyle)
            LanguageHelper.setFlag(
                context, "is_theme_row_select", false
            )
            Log.d("POSITION", "POSITION row 2 ==> " + WallpaperConstants.selectedRowStyle)
            notifyDataSetChanged()
            // The image is chosen by the global selectedRowStyle at apply time. For example, a tap
            // on card 3 loads rows[3] into thumbnailFive on the custom wallpaper screen, reached
            // through that class.
            Glide.with(context).load(rows.get(WallpaperConstants.selectedRowStyle))
                .into(ZWCustomWallpaperActivity.binding.thumbnailFive)
            app.setFirstRun(false)
        } else {
            Analytics.logEvent("AdClick")
            // Reset before each ad so that a reward from an earlier ad cannot unlock this one.
            // onUserEarnedReward sets it and onAdDismissed checks it, so the style applies only
            // when the ad closes after a reward was earned.
            rewardUnlocked = false
            AdManager.getInstance().showRewardedAd(context, MyApp.rowStyleRewardedId,
                object : RewardAdListener {
                    override fun onAdDismissed() {
                        if (rewardUnlocked) {
                            Analytics.logEvent("AdClose")
                            val app = MyApp.getInstance()!!
                            app.setPendingWallpaperPath("ROW")
                            preferences.putInt(
                                "SELECTED_POSITION_ROW",
                                WallpaperConstants.selectedRowStyle
                            )
                            LanguageHelper.setFlag(
                                context, "is_theme_row_select", false
                            )
                            Log.d("POSITION", "POSITION row 2 ==> " + WallpaperConstants.selectedRowStyle)
                            notifyDataSetChanged()
                            Glide.with(context).load(rows.get(WallpaperConstants.selectedRowStyle))
                                .into(ZWCustomWallpaperActivity.binding.thumbnailFive)
                            app.setFirstRun(false)
                        }
                    }

                    // A failed ad is only logged and nothing is saved, though selectedRowStyle
                    // already holds the tapped position and the highlight has already moved.
                    override fun onAdFailed(errorCode: Int) {
                        Analytics.logEvent("AdClose")
                    }

                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        rewardUnlocked = true
                    }
                })
        }
    }

    /**
     * The binding is public because onBindViewHolder sets this card's images and background
     * through it.
     */
    class RowViewHolder(val binding: CardPairBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Only itemView's click listener is used for the see-all card, so its binding stays private.
     */
    class SeeAllViewHolder(private val binding: CardImageTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
