/*
 * Keeps app-wide mutable state in the companion: loading flags, selected style indexes, bitmaps,
 * asset file names and preference key strings. It also scans the device's MediaStore images into
 * albumMap, keyed by bucket id. loadImages first replaces albumMap with an empty map. It then
 * queries images oldest-modified first, skips .gif paths, and appends each other item to its
 * bucket's list. When the query yields no rows or only gifs, it dismisses the gallery progress
 * view on the UI thread, and in the gif-only case it also finishes the activity. The instance
 * method getFramesPath builds the Frames directory on external storage and creates it if missing.
 */
package app.wallpaper

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWGalleryMainActivityZW
import java.io.File
import java.util.Locale
import java.util.Random
import model.MediaItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class WallpaperConstants {
    private val defaultName: String = "default"

    /**
     * Returns the external storage root plus "Frames" and a trailing separator. The path is
     * returned whether or not mkdirs succeeded.
     */
    fun getFramesPath(): String {
        val path = Environment.getExternalStorageDirectory().toString() + File.separator + framesFolder + File.separator
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return path
    }

    companion object {

        // The Java name some callers reach the companion by.
        @JvmField
        val companion = this

        @JvmField
        var isLoading: Boolean = false

        @JvmField
        var isSyncing: Boolean = false

        @JvmField
        var photoCount: Int = 0

        @JvmField
        var selectedThemeCategory: Int = 0

        @JvmField
        var selectedRowStyle: Int = 0

        @JvmField
        var selectedZipperStyle: Int = 0

        /**
         * Readable as a public field or through getWallpaperBitmap and setWallpaperBitmap.
         * lockBitmap, by contrast, is private and only reachable through its getter and setter.
         */
        @JvmField
        var wallpaperBitmap: Bitmap? = null
        private var lockBitmap: Bitmap? = null

        @JvmField
        var appName: String = "Zipper ZWScreen Lock"
        @JvmField
        var openedFrom: String = ""
        @JvmField
        var themeCategoryName: String = ""
        /**
         * Declared as HashMap but holds a LinkedHashMap, so iterating the buckets follows the
         * order in which loadImages first met them.
         */
        @JvmField
        var albumMap: HashMap<String, ArrayList<MediaItem>> = LinkedHashMap()

        private val defaultMusicFolder : String = "default_music"

        private val themeFolder : String = "local_theme"
        private val framesFolder: String = "Frames"

        private val pinPressImage : String = "pin_press.png"
        private val pinUnpressImage : String = "pin_unpress.png"
        private val lockIconImage : String = "lock_icon.png"
        private val backgroundImage : String = "bg.png"

        @JvmField
        var patternPressImage : String = "pattern_press.png"
        @JvmField
        var patternUnpressImage : String = "pattern_unpress.png"

        private val securityIconAnimation : String = "Security_icon.json"
        private val patternIconAnimation : String = "Pattern_icon.json"
        private val voiceIconAnimation : String = "Voice_icon.json"
        private val voiceThemesAnimation : String = "voice_lock_themes.json"

        @JvmField
        var wallpaperCatchPathKey: String = "select_wallpaper_catch_path"
        @JvmField
        var wallpaperPathKey: String = "select_wallpaper_path"
        @JvmField
        var wallpaperPathNameKey: String = "select_wallpaper_path_name"
        @JvmField
        var rowPathKey: String = "select_row_path"
        @JvmField
        var zipPathKey: String = "select_zip_path"
        @JvmField
        var leftPathKey: String = "select_left_path"
        @JvmField
        var rightPathKey: String = "select_right_path"

        @JvmField
        var selectedPath: String = ""

        fun getAlbumMap(): HashMap<String, ArrayList<MediaItem>> {
            return albumMap
        }

        fun randomColorDrawable(): ColorDrawable {

            // The array and its 30 drawables are built anew on each call, so every returned
            // ColorDrawable is a separate object.
            val colorDrawableArray: Array<ColorDrawable> = arrayOf(
                ColorDrawable(Color.parseColor("#98DFAF")),
                ColorDrawable(Color.parseColor("#72DDF7")),
                ColorDrawable(Color.parseColor("#93B7BE")),
                ColorDrawable(Color.parseColor("#FF6978")),
                ColorDrawable(Color.parseColor("#FFFD82")),
                ColorDrawable(Color.parseColor("#F8B195")),
                ColorDrawable(Color.parseColor("#F7AEF8")),
                ColorDrawable(Color.parseColor("#6C5B7B")),
                ColorDrawable(Color.parseColor("#818EE3")),
                ColorDrawable(Color.parseColor("#99B898")),
                ColorDrawable(Color.parseColor("#ADCBE3")),
                ColorDrawable(Color.parseColor("#FFF6E9")),
                ColorDrawable(Color.parseColor("#503A65")),
                ColorDrawable(Color.parseColor("#F5487F")),
                ColorDrawable(Color.parseColor("#DAD873")),
                ColorDrawable(Color.parseColor("#8064CE")),
                ColorDrawable(Color.parseColor("#F0F3BD")),
                ColorDrawable(Color.parseColor("#9A8C98")),
                ColorDrawable(Color.parseColor("#E4C1F9")),
                ColorDrawable(Color.parseColor("#386FA4")),
                ColorDrawable(Color.parseColor("#F68E5F")),
                ColorDrawable(Color.parseColor("#FFBAD4")),
                ColorDrawable(Color.parseColor("#BCE784")),
                ColorDrawable(Color.parseColor("#FFDDE2")),
                ColorDrawable(Color.parseColor("#FDC921")),
                ColorDrawable(Color.parseColor("#5F5449")),
                ColorDrawable(Color.parseColor("#9093A7")),
                ColorDrawable(Color.parseColor("#FF8989")),
                ColorDrawable(Color.parseColor("#FBC5A7")),
                ColorDrawable(Color.parseColor("#56CCF2"))
            )

            // nextInt(30) yields 0 to 29, so any of the 30 colours can be picked.
            val randomIndex = Random().nextInt(colorDrawableArray.size)

            return colorDrawableArray[randomIndex]
        }

        fun loadImages(activity: ZWGalleryMainActivityZW) {
            val folderList: MutableList<String> = ArrayList()
            // The map is reset before the query. A failed query therefore leaves it empty, and
            // readers during the scan see a partly filled map.
            WallpaperConstants.setAlbumMap(LinkedHashMap())
            var cursor: Cursor? = null
            try {
                val projection: Array<String> = arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Thumbnails.DATA,
                    MediaStore.Images.Media.SIZE,
                )

                // On API 29 and above the external-volume content URI is queried; below that the
                // older EXTERNAL_CONTENT_URI is used. Item URIs at the withAppendedId call are
                // always built on EXTERNAL_CONTENT_URI.
                val uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL
                    ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // Ascending modification date means each bucket's list runs from the oldest to the
                // newest image.
                val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} ASC"
                cursor = activity.contentResolver.query(uri, projection, null, null, sortOrder)
            } catch (e: Exception) {
                // On a query failure the progress view is dismissed on the calling thread and
                // cursor stays null. The next block then also posts dismissLoadError.
                MyApp.getInstance()!!.galleryProgressView.dismiss()
                e.printStackTrace()
            }

            try {
                // moveToFirst is false for an empty result, which sends an empty gallery to the
                // else branch.
                if (cursor != null && cursor.moveToFirst()) {
                    val keptItems: ArrayList<MediaItem> = ArrayList()
                    do {
                        val path = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        )
                        val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                        // This reads the same DATA column as path, so thumbPath always equals
                        // path.
                        val thumbPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))

                        var bucketName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                        // A null bucket name, or one equal to "0" in any case, is shown as
                        // "Internal Storage".
                        if (bucketName == null || bucketName.equals("0", ignoreCase = true)) bucketName =
                            "Internal Storage"

                        // Upper-cases only the first character, so "camera" becomes "Camera". An
                        // empty name would make substring(0, 1) throw. The outer catch handles
                        // that by ending the scan with the map as built so far.
                        bucketName = bucketName.substring(0, 1)
                            .uppercase(Locale.getDefault()) + bucketName.substring(1)

                        val id = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        )
                        val bucketId = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                        )
                        val itemUri =
                            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                        val mediaItem = MediaItem()
                        mediaItem.path = path
                        mediaItem.thumbPath = thumbPath
                        mediaItem.uri = itemUri
                        mediaItem.setSelected(false)
                        mediaItem.size = size
                        // The check is case-sensitive, so ".GIF" files are kept. Skipped gifs are
                        // left out of both albumMap and keptItems.
                        if (!path.endsWith(".gif")) {
                            if (!folderList.contains(bucketId)) folderList.add(bucketId)
                            var tempMediaItems =
                                WallpaperConstants.getAlbumMap()[bucketId]
                            // The first image of a bucket gets a new list. Later images in that
                            // bucket append to the list already stored in the map.
                            if (tempMediaItems == null) tempMediaItems = ArrayList()

                            mediaItem.bucketName = bucketName

                            tempMediaItems.add(mediaItem)
                            keptItems.add(mediaItem)

                            // After the add the size is at least 1, so the list is always stored.
                            // For an existing bucket this puts back the same list and keeps its
                            // place in the LinkedHashMap order. For a new bucket it inserts the
                            // list at the end.
                            if (tempMediaItems.size > 0) {
                                WallpaperConstants.getAlbumMap()[bucketId] = tempMediaItems
                            }
                        }
                    } while (cursor.moveToNext())
                    // keptItems counts only non-gif images, so a gallery made up entirely of gifs
                    // ends here with a toast and the activity finishing.
                    if (keptItems.isEmpty()) {
                        // runOnUiThread runs the block at once if already on the main thread, and
                        // otherwise posts it there for the toast and finish.
                        activity.runOnUiThread {
                            finishWithNoImages(activity)
                        }
                    }
                } else {
                    activity.runOnUiThread {
                        dismissLoadError()
                    }
                }
            } catch (e: Exception) {
                // A failure mid-scan is only printed. albumMap keeps the items added before it,
                // and the progress view is not dismissed on this path.
                e.printStackTrace()
            } finally {
                // Runs on every path. The cursor is null when the query threw.
                cursor?.close()
            }
        }

        private fun finishWithNoImages(activity: ZWGalleryMainActivityZW) {
            MyApp.getInstance()!!.galleryProgressView.dismiss()
            Toast.makeText(
                activity,
                activity.getResources().getString(R.string.no_images_found),
                Toast.LENGTH_SHORT
            ).show()
            activity.finish()
        }

        private fun dismissLoadError() {
            MyApp.getInstance()!!.galleryProgressView.dismiss()
        }

        fun getWallpaperBitmap(): Bitmap? = wallpaperBitmap
        fun getLockBitmap(): Bitmap? = lockBitmap

        /**
         * Alias of isNetworkAvailable with the same result.
         */
        fun isInternetAvailable(context: Context): Boolean = isNetworkAvailable(context)

        fun isNetworkAvailable(context: Context): Boolean {

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // True only when an active network exists and reports itself connected. Whether the
            // network actually reaches the internet is not checked.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }

        /**
         * Swaps the reference only. Code still holding the previous map or its lists keeps seeing
         * the old contents.
         */
        fun setAlbumMap(albumMap: HashMap<String, ArrayList<MediaItem>>) {
            Companion.albumMap = albumMap
        }

        fun setWallpaperBitmap(bitmap: Bitmap?) {
            wallpaperBitmap = bitmap
        }

        fun setLockBitmap(bitmap: Bitmap?) {
            lockBitmap = bitmap
        }

    }
}
