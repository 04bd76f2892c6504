/*
 * Shows the images of one folder as a grid of thumbnails loaded with Glide and lets the user pick
 * one of them. The pick is held in selectedImagePath and drawn as a check icon plus overlay on the
 * row whose path string matches it. A tap either clears the pick or moves it to the tapped item.
 * It then pushes the result to ValueNotifier and sends an ACTION_IMAGE_SELECTED broadcast.
 * setSelectedPath lets outside code set the pick and redraw every row.
 */
package app.theme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import model.MediaItem
import app.ui.binding.ItemFolderBinding
import app.wallpaper.WallpaperConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.AppConstants
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ValueNotifier

class FolderImageAdapter : BaseBindingAdapter {
    private lateinit var glide: RequestManager
    private lateinit var imageByFolderList: ArrayList<MediaItem>
    private var context: Context? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Path string of the highlighted item; rows compare their own path to it by string equality,
     * and setSelectedPath turns a null argument back into this starting value.
     */
    private var selectedImagePath: String = "empty"
    private var unusedList: MutableList<Any>? = null


    /**
     * Leaves glide and imageByFolderList unassigned, while getItemCount and every bind read both
     * of them.
     */
    constructor()

    constructor(context: Context?, imageByFolderList: ArrayList<MediaItem>, rvImageByFolder: RecyclerView) {
        this.recyclerView = rvImageByFolder
        this.context = context
        this.imageByFolderList = imageByFolderList
        // context must be non-null, or !! throws.
        glide = Glide.with(context!!)
        unusedList = ArrayList()
    }


    override fun bindBinding(
        holder: BaseBindingAdapter.BindingViewHolder,
        itemBinding: androidx.viewbinding.ViewBinding,
        position: Int,
        viewType: Int
    ) {
        // The cast holds because createBinding inflates an ItemFolderBinding for every view type.
        bindImageItem(holder, itemBinding as ItemFolderBinding, position, viewType)
    }

    fun bindImageItem(
        holder: BaseBindingAdapter.BindingViewHolder,
        binding: ItemFolderBinding,
        position: Int,
        viewType: Int
    ) {
        // Positions outside the list return early, so no image load runs and no click listener is
        // attached for them.
        if (position < 0 || position >= imageByFolderList.size) return

        // A fresh random-color drawable per bind serves as both the loading placeholder and the
        // error image.
        val placeholderDrawable = WallpaperConstants.randomColorDrawable()
        val mediaItem = imageByFolderList.get(position)

        glide.load(mediaItem.path.toString())
            .placeholder(placeholderDrawable)
            .error(placeholderDrawable)
            .into(binding.thumbnail)

        Log.e("SELECTED_POS", imageByFolderList.get(position).path.toString())
        Log.e("SELECTED_POS", selectedImagePath)
        if (imageByFolderList.get(position).path.toString().equals(selectedImagePath)) {
            binding.checkIcon.setVisibility(View.VISIBLE)
            binding.selectedOverlay.setVisibility(View.VISIBLE)
        } else {
            binding.checkIcon.setVisibility(View.GONE)
            binding.selectedOverlay.setVisibility(View.GONE)
        }

        // The gallery progress view is dismissed on each bind, so it closes as soon as the first
        // row is drawn.
        MyApp.getApp()!!.galleryProgressView.dismiss()
        binding.card.setSelected(false)
        // The listener captures position and mediaItem from this bind; notifyDataSetChanged
        // rebinds every row, so the captured values follow the list.
        holder.itemView.setOnClickListener { v: View? ->
            MyApp.getApp()!!.logEvent("theme_gallery_select_image_click_photo", Bundle())
            // Tapping the item that is already picked clears the pick, sets ValueNotifier to null
            // and broadcasts an empty EXTRA_IMAGE_PATH.
            if (selectedImagePath == imageByFolderList.get(position).path.toString()) {
                selectedImagePath = ""
                ValueNotifier.setValue(null)
                context!!.sendBroadcast(
                    Intent(AppConstants.ACTION_IMAGE_SELECTED)
                        .putExtra(
                            AppConstants.EXTRA_IMAGE_PATH,
                            ""
                        )
                )
            } else {

                // Update the notifier with the path of the newly selected image
                ValueNotifier.setValue(imageByFolderList.get(position).path.toString())


                // The new path is stored before the refresh so that every rebound row compares
                // against it; the broadcast then carries the item's uri rather than the path used
                // for the comparison.
                selectedImagePath = imageByFolderList.get(position).path.toString()
                // Notify the adapter to refresh the view
                notifyDataSetChanged()
                // Broadcast an intent with the selected image path
                context!!.sendBroadcast(
                    Intent(AppConstants.ACTION_IMAGE_SELECTED)
                        .putExtra(
                            AppConstants.EXTRA_IMAGE_PATH,
                            mediaItem.uri.toString()
                        )
                )
            }
        }
    }


    override fun createBinding(parent: ViewGroup, viewType: Int): ItemFolderBinding {
        return ItemFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Replaces the pick from outside and redraws all rows; a null argument becomes "empty".
     */
    fun setSelectedPath(imagePath: String?) {
        selectedImagePath = imagePath ?: "empty"
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return imageByFolderList.size
    }
}
