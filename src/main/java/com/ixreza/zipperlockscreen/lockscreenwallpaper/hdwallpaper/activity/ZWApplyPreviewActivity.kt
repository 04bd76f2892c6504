/*
 * Shows a layered preview of the chosen row style, zipper style and wallpaper, and on apply stores
 * those choices and opens the home screen. Both buttons set pendingAction and then ask for an ad.
 * Each ad outcome that moves on calls proceedNext, which either applies or finishes. Applying
 * writes the row and zipper selections through WallpaperSaver and LanguageHelper. It gets the
 * wallpaper either by caching a gallery bitmap off the main thread or by downloading a file and
 * polling until it appears. A rating dialog and a connectivity receiver run alongside; the
 * receiver is registered in bindPreviewImages and removed in onDestroy.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.wallpaper2.WallpaperCache
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.imageview.ShapeableImageView
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import adcallback.AdCallback
import app.ads.listener.RewardAdListener
import app.ads.AdManager
import app.ui.binding.ApplyPreviewBinding
import downloader.DownloadCallback
import downloader.DownloadError
import downloader.Downloader
import app.config.Dimensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ads.NativeAdHolder
import saver.WallpaperSaver
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.NetworkStatus
import util.UserCacheNamesAndKeys
import app.wallpaper.WallpaperConstants
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ZWApplyPreviewActivity : AppCompatActivity() {
    /**
     * Set once in onCreate and read with !! everywhere, including by the receiver, the download
     * callbacks and the ad listeners, so none of them may run before onCreate has inflated it.
     */
    var binding: ApplyPreviewBinding? = null
        private set
    /**
     * Created and registered in bindPreviewImages; onDestroy unregisters this same instance.
     */
    private var networkReceiver: NetworkChangeReceiver? = null
    /**
     * Value of the FROM extra, or empty. It is matched case-insensitively against zip, edit and
     * row to pick analytics event names, and any other value logs the generic preview events.
     */
    private var sourceScreen: String = ""

    /**
     * Filled from preferences for the non-gallery wallpaper cases and used only for the Glide
     * preview; applyWallpaper reads WallpaperConstants.wallpaperPathKey instead.
     */
    private var wallpaperPath: String = ""
    /**
     * Hold the theme paths read when the matching is_theme_*_select flag is set; here they only
     * feed Glide.
     */
    private var zipThemePath: String = ""
    private var rowThemePath: String = ""
    /**
     * Preference store read for saved style positions and theme paths; other methods fetch the
     * same store again through getInstance.
     */
    private val preferences: CategoryPrefs = CategoryPrefs.getInstance(this)!!

    /**
     * Orientation-corrected gallery bitmap from loadGalleryImage. It stays null unless a content
     * or file URI was decoded, and in that case the gallery branch of applyWallpaper writes
     * nothing.
     */
    var previewBitmap: Bitmap? = null
        private set

    /**
     * Indexes into the MyApp style arrays, set only when the matching theme flag is off.
     */
    private var zipPosition = 0
    private var rowPosition = 0

    /**
     * Set by the rewarded ad listener and never reset here, so once true, later apply taps skip
     * the ad and go straight to proceedNext.
     */
    var rewardEarned = false
    /**
     * Chooses what proceedNext does after an ad: 101 runs applyWallpaper, 102 finishes, and the
     * initial 0 does nothing.
     */
    private var pendingAction: Int = 0

    /**
     * Runs before onCreate, so the language stored under select_language, with en as the default,
     * reaches MyApp.applyLanguage before any layout is inflated.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        val app = MyApp.instance!!
        val prefs = CategoryPrefs.getInstance(this)!!
        val languageCode = prefs.getString("select_language", "en")!!
        app.applyLanguage(this, languageCode)
    }

    /**
     * super.onBackPressed runs first, then the interstitial path with pendingAction 102, whose
     * proceedNext also calls finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        pendingAction = 102
        showInterstitialAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ApplyPreviewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // A missing extra becomes empty text, which matches none of the named screens and selects
        // the generic events.
        sourceScreen = intent.getStringExtra("FROM") ?: ""

        // The rating dialog appears only while both flags are false. Closing it or tapping send
        // sets both, so it keeps appearing on each visit until one of those is used.
        if (!CategoryPrefs.getInstance(this)!!.getBoolean("is_show_before", false) && !CategoryPrefs.getInstance(this)!!.getBoolean(
                "is_show_preview", false
            )
        ) {
            showRateDialog()
        }

        if (sourceScreen.equals("zip", ignoreCase = true)) {
            MyApp.instance!!.logEvent("zip_style_preview_view", Bundle())
        } else if (sourceScreen.equals("edit", ignoreCase = true)) {
            MyApp.instance!!.logEvent("edit_wallpaper_preview_view", Bundle())
        } else if (sourceScreen.equals("row", ignoreCase = true)) {
            MyApp.instance!!.logEvent("row_style_preview_view", Bundle())
        } else {
            MyApp.instance!!.logEvent("preview_wallpaper_view", Bundle())
        }

        // bindPreviewImages also registers the connectivity receiver, which onDestroy expects to
        // find.
        bindPreviewImages()
        bindClickListeners()
    }

    private fun bindPreviewImages() {
        networkReceiver = NetworkChangeReceiver()
        // Listens for the connectivity broadcast; onReceive checks for the same action string
        // before touching the views.
        registerReceiver(networkReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        // A reward_apply value containing 0 hides the reward badge, and showRewardAd reads the
        // same key to skip the ad. The default 1 shows both the badge and the ad.
        binding!!.actionBar.rewardIcon.visibility =
            if (SlideshowPrefs.open(this)!!.getString("reward_apply", "1").contains("0")
            ) View.GONE
            else View.VISIBLE
        binding!!.actionBar.applyButton.visibility = View.VISIBLE
        binding!!.actionBar.applyButton.text = resources.getString(R.string.apply)
        binding!!.actionBar.applyLabel.text = resources.getString(R.string.preview)

        // Each layer loads either from a saved style index or from a theme path, depending on its
        // is_theme_*_select flag.
        if (!LanguageHelper.getBooleanPref(this, "is_theme_row_select")) {
            // The stored position indexes rowStyles directly, so it must lie within that array's
            // range. 0 is used when nothing was saved.
            rowPosition = preferences.getInt("SELECTED_POSITION_ROW", 0)
            val app = MyApp.instance!!
            Glide.with(this).load(app.rowStyles[rowPosition]).into(binding!!.previewRow)
        } else {
            // toString turns a null result into the text null instead of throwing, unlike the !!
            // used for the wallpaper paths below.
            rowThemePath = preferences.getString("theme_row_selected", "").toString()
            Glide.with(this).load(rowThemePath).into(binding!!.previewRow)
        }

        if (!LanguageHelper.getBooleanPref(this, "is_theme_zip_select")) {
            // The stored position indexes zipperStyles directly and must lie within its range. 0 is
            // used when nothing was saved.
            zipPosition = preferences.getInt("SELECTED_POSITION_ZIPPER", 0)
            Log.e("POS", zipPosition.toString())
            val app = MyApp.instance!!
            Glide.with(this).load(app.zipperStyles[zipPosition]).into(binding!!.previewZip)
        } else {
            zipThemePath = preferences.getString("theme_zip_selected", "").toString()
            Glide.with(this).load(zipThemePath).into(binding!!.previewZip)
        }

        // Wallpaper source order: a theme path when is_theme_bg_select is set. Otherwise the
        // gallery bitmap when zipStyleHomeKey contains GALLERY_SCREEN, and otherwise the saved
        // selected_wallpaper_path.
        if (!LanguageHelper.getBooleanPref(this, "is_theme_bg_select")) {
            val app = MyApp.instance!!
            if (app.zipStyleHomeKey.contains("GALLERY_SCREEN")) {
                if (WallpaperConstants.wallpaperBitmap != null) {
                    // This call sets previewBitmap, which the gallery branch of applyWallpaper
                    // saves, and wallpaperBitmap to the same orientation-corrected copy before
                    // Glide loads it.
                    loadGalleryImage(preferences.getString("selected_gallery_image", ""))
                    Glide.with(this).load(WallpaperConstants.wallpaperBitmap)
                        .into(binding!!.previewWallpaper)
                } else {
                    Glide.with(this).load(WallpaperConstants.wallpaperBitmap)
                        .into(binding!!.previewWallpaper)
                }
            } else {
                wallpaperPath = preferences.getString("selected_wallpaper_path", "")!!
                Glide.with(this).load(wallpaperPath).into(binding!!.previewWallpaper)
            }
        } else {
            wallpaperPath = preferences.getString("theme_wallpaper_selected", "")!!
            Glide.with(this).load(wallpaperPath).into(binding!!.previewWallpaper)
        }
    }

    /**
     * Each button logs a screen-specific event, sets pendingAction and hands control to an ad. The
     * real work happens later, when the ad path calls proceedNext.
     */
    private fun bindClickListeners() {
        binding!!.actionBar.backButton.setOnClickListener { view: View? ->
            if (sourceScreen.equals("zip", ignoreCase = true)) {
                MyApp.instance!!.logEvent("zip_style_preview_click_back", Bundle())
            } else if (sourceScreen.equals("edit", ignoreCase = true)) {
                MyApp.instance!!.logEvent("edit_wallpaper_preview_click_back", Bundle())
            }  else if (sourceScreen.equals("row", ignoreCase = true)) {
                MyApp.instance!!.logEvent("row_style_preview_click_back", Bundle())
            } else {
                MyApp.instance!!.logEvent("preview_wallpaper_click_back", Bundle())
            }
            // Back uses the interstitial path, while apply below uses the rewarded path.
            pendingAction = 102
            showInterstitialAd()
        }

        binding!!.actionBar.applyButton.setOnClickListener { v: View? ->
            val app = MyApp.instance!!
            app.adReady = true
            if (sourceScreen.equals("zip", ignoreCase = true)) {
                MyApp.instance!!.logEvent("zip_style_preview_click_apply", Bundle())
            } else if (sourceScreen.equals("edit", ignoreCase = true)) {
                MyApp.instance!!.logEvent("edit_wallpaper_preview_click_apply", Bundle())
            }  else if (sourceScreen.equals("row", ignoreCase = true)) {
                MyApp.instance!!.logEvent("row_style_preview_click_apply", Bundle())
            } else {
                MyApp.instance!!.logEvent("preview_wallpaper_click_apply", Bundle())
            }
            pendingAction = 101
            showRewardAd()
        }
    }

    /**
     * Persists the previewed choices, then starts the home screen and finishes. The row, zipper
     * and wallpaper steps each split on their is_theme_*_select flag. All three are skipped when
     * zipStyleHomeKey is null, but the applied flag, the cache release and the navigation still
     * happen.
     */
    private fun applyWallpaper() {
        Log.e("ZWWallpaper", "apply before check " + WallpaperConstants.wallpaperPathKey)
        Log.i(
            "SELECT_CUSTOM_ZIP_POSITION--",
            WallpaperConstants.selectedZipperStyle.toString() + "::" + WallpaperConstants.selectedRowStyle
        )
        val app = MyApp.instance!!
        // Row step: style mode saves the index held in WallpaperConstants, not the rowPosition
        // read for the preview, so both must agree for the applied row to match what was shown.
        if (app.zipStyleHomeKey != null) {
            if (!LanguageHelper.getBooleanPref(this, "is_theme_row_select")) {
                WallpaperSaver.saveRowTheme(Dimensions.CUSTOM_ROW, WallpaperConstants.selectedRowStyle, this)
            } else {
                // A key still equal to the literal select_row_path is replaced by the stored
                // theme_row_selected value before it is saved.
                if (WallpaperConstants.rowPathKey.equals("select_row_path", ignoreCase = true)) {
                    WallpaperConstants.rowPathKey = preferences.getString("theme_row_selected", "")!!
                }
                LanguageHelper.putStringPref(this, "selected_theme_row", WallpaperConstants.rowPathKey)
            }

            // Both zipper branches resolve the zip, left and right keys the same way; only the
            // style branch first saves the style index through saveZipTheme.
            if (!LanguageHelper.getBooleanPref(this, "is_theme_zip_select")) {
                Log.e("showIntersialAd", "IS_THEME_ZIP_SELECT if")
                WallpaperSaver.saveZipTheme(Dimensions.CUSTOM_ZIP, WallpaperConstants.selectedZipperStyle, this)
                // Same substitution rule as the row key: each literal select_*_path key is swapped
                // for its stored theme value, and a key set to anything else is kept.
                if (WallpaperConstants.zipPathKey.equals("select_zip_path", ignoreCase = true)) {
                    WallpaperConstants.zipPathKey = preferences.getString("theme_zip_selected", "")!!
                }
                if (WallpaperConstants.leftPathKey.equals("select_left_path", ignoreCase = true)) {
                    WallpaperConstants.leftPathKey = preferences.getString("theme_left_selected", "")!!
                }
                if (WallpaperConstants.rightPathKey.equals("select_right_path", ignoreCase = true)) {
                    WallpaperConstants.rightPathKey = preferences.getString("theme_right_selected", "")!!
                }
                LanguageHelper.putStringPref(this, "selected_theme_left", WallpaperConstants.leftPathKey)
                LanguageHelper.putStringPref(this, "selected_theme_right", WallpaperConstants.rightPathKey)
                LanguageHelper.putStringPref(this, "selected_theme_zip", WallpaperConstants.zipPathKey)

                // Each log message calls putStringPref again while it is built, so the same value
                // is written a second time.
                Log.i(
                    "CHECK_DATA_AAAA",
                    "SELECTED_THEME_LEFT if--> ${LanguageHelper.putStringPref(this, "selected_theme_left", WallpaperConstants.leftPathKey)}"
                )
                Log.i(
                    "CHECK_DATA_AAAA",
                    "SELECTED_THEME_RIGHT if--> ${LanguageHelper.putStringPref(this, "selected_theme_right", WallpaperConstants.rightPathKey)}"
                )
            } else {
                Log.e("showIntersialAd", "IS_THEME_ZIP_SELECT else")
                if (WallpaperConstants.zipPathKey.equals("select_zip_path", ignoreCase = true)) {
                    WallpaperConstants.zipPathKey = preferences.getString("theme_zip_selected", "")!!
                }
                if (WallpaperConstants.leftPathKey.equals("select_left_path", ignoreCase = true)) {
                    WallpaperConstants.leftPathKey = preferences.getString("theme_left_selected", "")!!
                }
                if (WallpaperConstants.rightPathKey.equals("select_right_path", ignoreCase = true)) {
                    WallpaperConstants.rightPathKey = preferences.getString("theme_right_selected", "")!!
                }
                LanguageHelper.putStringPref(this, "selected_theme_left", WallpaperConstants.leftPathKey)
                LanguageHelper.putStringPref(this, "selected_theme_right", WallpaperConstants.rightPathKey)

                LanguageHelper.putStringPref(this, "selected_theme_zip", WallpaperConstants.zipPathKey)
                Log.i(
                    "CHECK_DATA_AAAA",
                    "SELECTED_THEME_LEFT else--> ${LanguageHelper.putStringPref(this, "selected_theme_left", WallpaperConstants.leftPathKey)}"
                )
                Log.i(
                    "CHECK_DATA_AAAA",
                    "SELECTED_THEME_RIGHT else--> ${LanguageHelper.putStringPref(this, "selected_theme_right", WallpaperConstants.rightPathKey)}"
                )
            }

            if (!LanguageHelper.getBooleanPref(this, "is_theme_bg_select")) {
                if (app.zipStyleHomeKey.contains("GALLERY_SCREEN")) {
                    // Gallery images are written to the cache off the main thread before being applied
                    GlobalScope.launch(Dispatchers.IO) {
                        if (previewBitmap != null) {
                            // Writes to the same cache file name on every apply and gives null if
                            // writing fails.
                            val cachedImagePath =
                                saveBitmapToCache(this@ZWApplyPreviewActivity, previewBitmap!!, "cached_image.png")
                            // WallpaperSaver is called back on the main thread. The coroutine is
                            // not awaited, so it can finish after this activity has already called
                            // finish below.
                            runOnUiThread {
                                WallpaperSaver.saveWallpaper(
                                    Dimensions.CUSTOM_WALLPAPER, cachedImagePath!!, this@ZWApplyPreviewActivity
                                )
                            }
                        }
                    }
                } else {
                    // The progress bar stays visible until the download callbacks hide it on
                    // completion or on error.
                    binding!!.progressBar.visibility = View.VISIBLE
                    Log.i("applyToNext", "Call Only Else")
                    // Starts the download, then runs the first file check 100 ms later.
                    // trySaveWallpaper keeps checking every 500 ms while MyApp.isThemeDownloading
                    // stays true.
                    downloadTheme(WallpaperConstants.wallpaperPathKey)
                    runOnUiThread { postSaveDelayed(this) }
                }
            } else {
                // Theme wallpapers are only recorded as a preference; nothing is downloaded.
                LanguageHelper.putStringPref(this, "selected_theme_wallpaper", WallpaperConstants.wallpaperPathKey)
            }
        }

        // Reached whichever branch ran above, including when zipStyleHomeKey was null.
        LanguageHelper.setFlag(this, "is_applied_to_set", true)
        Log.i("CHECK_DATA_A", "--------------Applied-----------------")
        Log.i(
            "CHECK_DATA_A",
            "selectedZip --> " + LanguageHelper.getStringPref(this, "selected_theme_zip")
        )
        Log.i(
            "CHECK_DATA_A",
            "selectedRow --> " + LanguageHelper.getStringPref(this, "selected_theme_row")
        )
        Log.i(
            "CHECK_DATA_A",
            "selectedWallpaper --> " + LanguageHelper.getStringPref(this, "selected_theme_wallpaper")
        )
        Log.i("CHECK_DATA_A", "--------------------------------------")
        // Releases WallpaperCache before leaving; the home screen is started with the from extra
        // set to 2.
        WallpaperCache.release()
        val intent = Intent(this, ZWHomeActivityZW::class.java)
        intent.putExtra("from", "2")
        startActivity(intent)
        finish()
    }

    /**
     * Handler() binds to the calling thread's looper, so this must be called on the main thread,
     * which the runOnUiThread caller provides.
     */
    @Suppress("DEPRECATION")
    private fun postSaveDelayed(activity: ZWApplyPreviewActivity) {
        Handler().postDelayed({ saveWallpaperDelayed(activity) }, 100)
    }

    private fun saveWallpaperDelayed(activity: ZWApplyPreviewActivity) {
        activity.trySaveWallpaper()
    }

    // Polls until the downloaded wallpaper file exists, then applies it
    private fun trySaveWallpaper() {
        val path = findWallpaperFile(applicationContext, "WALLPAPER.png")
        // Worked timing: if the file appears after two retries, the save runs about 100 + 500 +
        // 500 = 1100 ms after apply. onDownloadComplete also calls this method, so either the poll
        // or the callback may find the file first.
        if (path != null) {
            Log.d("IMAGE_PATH", "IMAGE_PATH ==> $path")
            WallpaperSaver.saveWallpaper(Dimensions.CUSTOM_WALLPAPER, path, this)
        } else if (MyApp.isThemeDownloading) {
            // The file is not there yet, so check again in 500 ms while the download runs.
            @Suppress("DEPRECATION") Handler().postDelayed(
                { retrySaveWallpaper(this@ZWApplyPreviewActivity) }, 500
            )
        }
        Log.i("saveZipperStyle", "3")
    }

    private fun retrySaveWallpaper(activity: ZWApplyPreviewActivity) {
        activity.trySaveWallpaper()
    }

    /**
     * Saves url into the download directory as WALLPAPER.png, the name trySaveWallpaper searches
     * for. The flag is set before starting, so a check that runs early schedules another poll
     * instead of stopping.
     */
    private fun downloadTheme(url: String) {
        MyApp.isThemeDownloading = true
        Downloader.download(url, UserCacheNamesAndKeys.getDownloadDir(this), "WALLPAPER.png").build()
            .setOnStartOrResumeListener { }
            .setOnPauseListener { }
            .setOnCancelListener { }
            .setOnProgressListener { progress ->
                val percent = progress.currentBytes * 100 / progress.totalBytes
                binding!!.progressBar.progress = percent.toInt()
            }
            .start(object : DownloadCallback {
                // error!! expects the library to pass a non-null error. Clearing the flag here
                // ends any pending poll loop in trySaveWallpaper without a save.
                override fun onError(error: DownloadError?) {
                    Log.d("ThemeDownloader", "onError: " + error!!.errorMessage)
                    MyApp.isThemeDownloading = false
                    binding!!.progressBar.visibility = View.GONE
                }

                // Clears the flag before checking, so if the file is still not found, this call
                // does not schedule another poll.
                override fun onDownloadComplete() {
                    MyApp.isThemeDownloading = false
                    binding!!.progressBar.visibility = View.GONE
                    trySaveWallpaper()
                }
            })
    }

    /**
     * Builds the folder from the package name and UserCacheNamesAndKeys.ixreZaDemoPath, creating
     * one level if it is absent. Returns the absolute path of the first regular file whose name
     * equals imageName exactly, so WALLPAPER.png matches but wallpaper.png does not. Returns null
     * when nothing can be listed or nothing matches.
     */
    fun findWallpaperFile(context: Context, imageName: String): String? {
        val downloadDir = File("/data/data/" + context.packageName + "/" + UserCacheNamesAndKeys.ixreZaDemoPath)
        if (!downloadDir.exists()) {
            downloadDir.mkdir()
        }
        val files = downloadDir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile && file.name == imageName) {
                    return file.absolutePath
                }
            }
        }
        return null
    }

    /**
     * Returns a new filtered bitmap rotated clockwise by angle degrees; the source bitmap is left
     * as it is. For 90 or 270 the sides swap, so 4000x3000 becomes 3000x4000.
     */
    private fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
    }

    /**
     * Decodes the stored gallery URI through MediaStore and then corrects its EXIF rotation; only
     * content and file schemes are read. Any exception is logged, and a failure during decoding
     * leaves previewBitmap unchanged.
     */
    private fun loadGalleryImage(imagePath: String?) {
        try {
            // A null path gives a null URI, which falls to the invalid URI log.
            val imageUri = imagePath?.let { Uri.parse(it) }
            Log.d("IMAGE", "IMAGE 2 ==> $imageUri")
            if (imageUri != null && (imageUri.scheme == "content" || imageUri.scheme == "file")) {
                previewBitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                previewBitmap?.let { bitmap ->
                    val correctedBitmap = correctOrientation(bitmap, imageUri)
                    // Both the shared WallpaperConstants bitmap and previewBitmap point to the
                    // corrected copy, so the preview and the saved file share one orientation.
                    WallpaperConstants.wallpaperBitmap = correctedBitmap
                    previewBitmap = correctedBitmap
                }
            } else {
                Log.e("ConvertToBitmap", "Invalid URI: $imagePath")
            }
        } catch (e: FileNotFoundException) {
            Log.e("ConvertToBitmap", "File not found for URI: $imagePath", e)
        } catch (e: Exception) {
            Log.e("ConvertToBitmap", "Error converting URI to Bitmap", e)
        }
    }

    /**
     * Only the three rotate tags change the image. Normal, undefined, mirrored and transposed
     * orientations return the input as it is; for example, a photo tagged ORIENTATION_ROTATE_90
     * comes back turned 90 degrees clockwise.
     */
    private fun correctOrientation(bitmap: Bitmap, imageUri: Uri): Bitmap {
        val exif = readExifOrientation(imageUri)
        var rotatedBitmap = bitmap
        when (exif) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                rotatedBitmap = rotateBitmap(bitmap, 90)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                rotatedBitmap = rotateBitmap(bitmap, 180)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                rotatedBitmap = rotateBitmap(bitmap, 270)
            }
        }
        return rotatedBitmap
    }

    /**
     * Opens a second stream on the same URI just to read the EXIF header, and use closes it. A
     * missing stream or an IOException yields ORIENTATION_UNDEFINED, and a file without the tag
     * yields ORIENTATION_NORMAL. correctOrientation treats both as no rotation.
     */
    private fun readExifOrientation(uri: Uri): Int {
        try {
            val input = contentResolver?.openInputStream(uri)
            if (input != null) {
                val exif = input.use { ExifInterface(it) }
                return exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ExifInterface.ORIENTATION_UNDEFINED
    }

    /**
     * Skips the ad and calls proceedNext when a reward was already earned, when reward_apply
     * contains 0, or when the backup id is null; any exception also ends in proceedNext. Once an
     * ad is requested, the listener alone decides whether to continue.
     */
    private fun showRewardAd() {
        try {
            if (!rewardEarned) {
                if (!SlideshowPrefs.open(this)!!.getString("reward_apply", "1")
                        .contains("0")
                ) {
                    Analytics.logEvent("AdClick")
                    // Only the backup id is checked here; the primary id is passed on as it is.
                    if (MyApp.applyRewardedBackupId == null) {
                        Log.e("AdError", "Reward ad ID is null")
                        proceedNext()
                        return
                    }
                    try {
                        AdManager.getInstance().showRewarded(
                            this,
                            MyApp.applyRewardedId,
                            MyApp.applyRewardedBackupId,
                            object : RewardAdListener {
                                override fun onUserEarnedReward(rewardItem: RewardItem) {
                                    rewardEarned = true
                                }

                                // Dismissal continues only after a reward. Closing the ad early
                                // leaves the user on this screen with pendingAction still 101, and
                                // the next apply tap requests the ad again.
                                override fun onAdDismissed() {
                                    if (rewardEarned) {
                                        Analytics.logEvent("AdClose")

                                        binding!!.actionBar.rewardIcon.visibility = View.GONE
                                        proceedNext()
                                    }
                                }

                                // An ad that cannot show lets the apply go on, as a missing ad id does.
                                override fun onAdFailedToShow(errorCode: Int) {
                                    Analytics.logEvent("AdClose")
                                    proceedNext()
                                }
                            })
                    } catch (e: Exception) {
                        Log.e("AdError", "Failed to load reward ad: " + e.message)
                        proceedNext()
                    }
                    // Returns so proceedNext is not called here as well; the listener calls it
                    // instead.
                    return
                }
            }
            proceedNext()
        } catch (e: Exception) {
            Log.e("AdError", "Error in showRewardAd: " + e.message)
            proceedNext()
        }
    }

    /**
     * Both ad paths end here, so the last button pressed, through pendingAction, decides the
     * outcome no matter which ad ran.
     */
    private fun proceedNext() {
        if (pendingAction == 101) {
            applyWallpaper()
        } else if (pendingAction == 102) {
            finish()
        }
    }

    /**
     * On each connectivity broadcast, a connection type of 0 from NetworkStatus hides noNetwork
     * and networkWarning and shows offlineBar; any other value does the opposite. context!! relies
     * on the system passing a context.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val status = NetworkStatus.getConnectionType(context!!)
            if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                if (status == 0) {
                    binding!!.noNetwork.visibility = View.GONE
                    binding!!.actionBar.networkWarning.visibility = View.GONE
                    binding!!.offlineBar.container.visibility = View.VISIBLE
                } else {
                    binding!!.actionBar.networkWarning.visibility = View.VISIBLE
                    binding!!.noNetwork.visibility = View.VISIBLE
                    binding!!.offlineBar.container.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds the rating dialog with all five stars selected, rating 5 and the good banner. Star
     * taps update the shared IntRef through the companion helpers. Send reads it and opens the
     * store page for 4 or 5 or the feedback email for 1 to 3; for example, tapping the third star
     * sets 3, so send opens the email.
     */
    private fun showRateDialog() {
        // Shared with the star click handlers, which update the chosen rating
        val rating = Ref.IntRef()
        rating.element = 5
        val ratingView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_rate, null)
        // setCancelable(false) leaves only the close icon or send to dismiss it, and both record
        // the two seen flags.
        val builder = AlertDialog.Builder(this).setView(ratingView).setCancelable(false)
        val dialog = builder.create()

        val btnSend = ratingView.findViewById<Button>(R.id.btn_send)
        val close = ratingView.findViewById<ImageView>(R.id.img_close)
        val rate1 = ratingView.findViewById<ImageView>(R.id.rate1)
        val rate2 = ratingView.findViewById<ImageView>(R.id.rate2)
        val rate3 = ratingView.findViewById<ImageView>(R.id.rate3)
        val rate4 = ratingView.findViewById<ImageView>(R.id.rate4)
        val rate5 = ratingView.findViewById<ImageView>(R.id.rate5)
        val feedbackText = ratingView.findViewById<TextView>(R.id.text_feedback)
        val imgEmoji = ratingView.findViewById<ImageView>(R.id.img_emoji)
        val imgBanner = ratingView.findViewById<ShapeableImageView>(R.id.img_banner)

        rate1.isSelected = true
        rate2.isSelected = true
        rate3.isSelected = true
        rate4.isSelected = true
        rate5.isSelected = true

        Glide.with(this).asBitmap().load(R.drawable.good).into(imgBanner)

        close.setOnClickListener { view: View ->
            CategoryPrefs.getInstance(this@ZWApplyPreviewActivity)!!.putBoolean("is_show_before", true)
            CategoryPrefs.getInstance(this@ZWApplyPreviewActivity)!!.putBoolean("is_show_preview", true)
            dialog.dismiss()
        }

        rate1.setOnClickListener { view: View? ->
            applyRatingOne(
                rating,
                this@ZWApplyPreviewActivity,
                imgBanner,
                rate1,
                rate2,
                rate3,
                rate4,
                rate5,
                view
            )
        }
        rate2.setOnClickListener { view: View? ->
            applyRatingTwo(
                rating,
                this@ZWApplyPreviewActivity,
                imgBanner,
                rate1,
                rate2,
                rate3,
                rate4,
                rate5,
                view
            )
        }
        rate3.setOnClickListener { view: View? ->
            applyRatingThree(
                rating,
                this@ZWApplyPreviewActivity,
                imgBanner,
                rate1,
                rate2,
                rate3,
                rate4,
                rate5,
                view
            )
        }
        rate4.setOnClickListener { view: View? ->
            applyRatingFour(
                rating,
                this@ZWApplyPreviewActivity,
                imgBanner,
                rate1,
                rate2,
                rate3,
                rate4,
                rate5,
                view
            )
        }
        rate5.setOnClickListener { view: View? ->
            applyRatingFive(
                rating,
                this@ZWApplyPreviewActivity,
                imgBanner,
                rate1,
                rate2,
                rate3,
                rate4,
                rate5,
                view
            )
        }
        btnSend.setOnClickListener { view: View ->
            dialog.dismiss()
            CategoryPrefs.getInstance(this@ZWApplyPreviewActivity)!!.putBoolean("is_show_before", true)
            CategoryPrefs.getInstance(this@ZWApplyPreviewActivity)!!.putBoolean("is_show_preview", true)
            val selectedRating = rating.element
            if (selectedRating > 3) {
                // The market URI needs a store app to handle it; when none does,
                // ActivityNotFoundException falls back to the web page for the same package.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this@ZWApplyPreviewActivity.packageName)
                        )
                    )
                } catch (ignore: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this@ZWApplyPreviewActivity.packageName)
                        )
                    )
                }
            } else {
                sendFeedbackEmail(this@ZWApplyPreviewActivity, "", selectedRating)
            }
        }
        // A transparent window background means only the inflated layout is drawn.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.show()
    }

    /**
     * Builds an email body with the app name, a fixed label, the star count, the device brand and
     * model and the OS release; the subject includes the current time in milliseconds.
     * ACTION_SENDTO with a mailto URI targets email apps. Any exception from starting the chooser
     * shows a toast instead. The only caller passes empty feedback text.
     */
    private fun sendFeedbackEmail(context: Context, userFeedback: String, ratingStar: Int) {
        val subject =
            context.getString(R.string.app_name) + "_" + "4.5_" + System.currentTimeMillis() + "_" + "UserFeedback"
        val deviceName = Build.BRAND + " " + Build.MODEL
        val deviceVersion = Build.VERSION.RELEASE
        val message = ("App Name: " + context.getString(R.string.app_name) + '\n' + "Version: " + "4.5" + '\n' + "Rate Star: " + ratingStar + '\n' + "Device Model Name :" + deviceName + '\n' + "OS :" + deviceVersion + '\n' + "Feedback : " + userFeedback)
        val feedbackAddress = "feedback@developer.example"
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(feedbackAddress))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)
        try {
            context.startActivity(Intent.createChooser(emailIntent, "send feedback"))
        } catch (e: Exception) {
            Toast.makeText(context, "no email found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Decides from inter_home_show whether to try an interstitial, then calls proceedNext either
     * at once or when the ad is dismissed. A value containing 1 is tested first, so it wins over 2
     * or 3 in the same value; every other value continues without an ad.
     */
    private fun showInterstitialAd() {
        Log.e(
            "showIntersialAd",
            "ZWApplyPreviewActivity -> called :::"
        )
        val tagCheck = SlideshowPrefs.open(this)!!
            .getString("inter_home_show", "1")
        Log.e(
            "showIntersialAd",
            "ZWApplyPreviewActivity -> tagCheck = $tagCheck"
        )
        if (tagCheck.contains("1")) {
            val prefs = CategoryPrefs.getInstance(this)!!
            val savedTime = prefs.getLong("saved_time_interval", 0L)
            val currentTime = System.currentTimeMillis()
            // Cooldown in milliseconds, 35000 by default. Example: last ad at 1,000,000 and now
            // 1,020,000 gives 1,035,000 < 1,020,000, which is false, so the ad is skipped. A saved
            // time of 0 passes with the default interval.
            if (savedTime + SlideshowPrefs.open(this)!!.getLong("time_interval", 35000L) < currentTime) {
                Log.e(
                    "showIntersialAd",
                    "ZWApplyPreviewActivity -> show"
                )
                Analytics.logEvent("AdClick")

                AdManager.getInstance().showInterstitial(
                    this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId, object : AdCallback() {

                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        // Only dismissal continues to proceedNext, and it also restarts the
                        // cooldown.
                        override fun onAdDismissed() {
                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")

                            CategoryPrefs.getInstance(this@ZWApplyPreviewActivity)!!.putLong(
                                "saved_time_interval", System.currentTimeMillis()
                            )
                            proceedNext()
                        }

                        // A failed show still stamps the time, which starts a new cooldown.
                        override fun onAdFailedToShow(adError: AdError) {
                            super.onAdFailedToShow(adError)
                            Analytics.logEvent("AdClose")

                            CategoryPrefs.getInstance(this@ZWApplyPreviewActivity)!!.putLong(
                                "saved_time_interval", System.currentTimeMillis()
                            )
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.e(
                                "showIntersialAd",
                                "onAdClosed -> SAVED_TIME_INTERVAL"
                            )
                            CategoryPrefs.getInstance(this@ZWApplyPreviewActivity)!!.putLong(
                                "saved_time_interval", System.currentTimeMillis()
                            )
                        }

                    })
            } else {
                Log.e(
                    "showIntersialAd",
                    "ZWApplyPreviewActivity -> skip"
                )
                proceedNext()
            }
        } else if (tagCheck.contains("2") || tagCheck.contains("3")) {
            proceedNext()
        } else {
            Log.e(
                "showIntersialAd",
                "ZWApplyPreviewActivity -> skip"
            )
            proceedNext()
        }
    }

    /**
     * Pairs with registerReceiver in bindPreviewImages.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkReceiver)
    }

    /**
     * Each time the screen returns to the front, it re-attaches the native ad observer, then calls
     * MyApp.openNextScreen and hideSystemUi with this activity.
     */
    override fun onResume() {
        super.onResume()

        observeNativeAd()
        val app = MyApp.instance!!
        app.openNextScreen(this)
        app.hideSystemUi(this)
    }

    /**
     * A non-null holder is rendered into nativeAdContainer with the shimmer container, and null
     * hides both. The observer is tied to this activity's lifecycle.
     */
    private fun observeNativeAd() {
        MyApp.confirmPinAd.observe(this) { nativeAd: NativeAdHolder? ->
            if (nativeAd != null) {
                AdManager.getInstance().showNativeAd(
                    this, nativeAd, binding!!.nativeAdContainer, binding!!.adLayout.shimmerContainer
                )
            } else {
                binding!!.nativeAdContainer.visibility = View.GONE
                binding!!.adLayout.shimmerContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into cacheDir under fileName, replacing any earlier
     * file, and returns its absolute path. Any exception is printed and gives null.
     */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap, fileName: String): String? {
        return try {
            val cacheDir = context.cacheDir
            val file = File(cacheDir, fileName)
            val outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Star handlers for the rating dialog. Each writes its star count into the shared IntRef and
     * selects that many stars from the left. It loads the bad banner for 1 to 3 and the good
     * banner for 4 and 5.
     */
    private companion object {
        @JvmStatic
        private fun applyRatingOne(
            rating: Ref.IntRef,
            activity: ZWApplyPreviewActivity,
            imgBanner: ShapeableImageView,
            rate1: ImageView,
            rate2: ImageView,
            rate3: ImageView,
            rate4: ImageView,
            rate5: ImageView,
            view: View?
        ) {
            rating.element = 1
            Glide.with(activity).asBitmap().load(R.drawable.bad).into(imgBanner)
            rate1.isSelected = true
            rate2.isSelected = false
            rate3.isSelected = false
            rate4.isSelected = false
            rate5.isSelected = false
        }

        private fun applyRatingTwo(
            rating: Ref.IntRef,
            activity: ZWApplyPreviewActivity,
            imgBanner: ShapeableImageView,
            rate1: ImageView,
            rate2: ImageView,
            rate3: ImageView,
            rate4: ImageView,
            rate5: ImageView,
            view: View?
        ) {
            rating.element = 2
            Glide.with(activity).asBitmap().load(R.drawable.bad).into(imgBanner)
            rate1.isSelected = true
            rate2.isSelected = true
            rate3.isSelected = false
            rate4.isSelected = false
            rate5.isSelected = false
        }

        private fun applyRatingThree(
            rating: Ref.IntRef,
            activity: ZWApplyPreviewActivity,
            imgBanner: ShapeableImageView,
            rate1: ImageView,
            rate2: ImageView,
            rate3: ImageView,
            rate4: ImageView,
            rate5: ImageView,
            view: View?
        ) {
            rating.element = 3
            Glide.with(activity).asBitmap().load(R.drawable.bad).into(imgBanner)
            rate1.isSelected = true
            rate2.isSelected = true
            rate3.isSelected = true
            rate4.isSelected = false
            rate5.isSelected = false
        }

        private fun applyRatingFour(
            rating: Ref.IntRef,
            activity: ZWApplyPreviewActivity,
            imgBanner: ShapeableImageView,
            rate1: ImageView,
            rate2: ImageView,
            rate3: ImageView,
            rate4: ImageView,
            rate5: ImageView,
            view: View?
        ) {
            // 4 is the lowest count that switches the banner to good and, in showRateDialog, sends
            // the user to the store instead of the email.
            rating.element = 4
            Glide.with(activity).asBitmap().load(R.drawable.good).into(imgBanner)
            rate1.isSelected = true
            rate2.isSelected = true
            rate3.isSelected = true
            rate4.isSelected = true
            rate5.isSelected = false
        }

        private fun applyRatingFive(
            rating: Ref.IntRef,
            activity: ZWApplyPreviewActivity,
            imgBanner: ShapeableImageView,
            rate1: ImageView,
            rate2: ImageView,
            rate3: ImageView,
            rate4: ImageView,
            rate5: ImageView,
            view: View?
        ) {
            rating.element = 5
            Glide.with(activity).asBitmap().load(R.drawable.good).into(imgBanner)
            rate1.isSelected = true
            rate2.isSelected = true
            rate3.isSelected = true
            rate4.isSelected = true
            rate5.isSelected = true
        }
    }
}
