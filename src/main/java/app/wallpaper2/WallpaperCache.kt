/*
 * Builds and holds the bitmaps and typeface that the zipper lock screen draws with: left and right
 * halves, a zipper image, a background and a preview. It keeps them in one process-wide object.
 * loadThemeBitmaps chooses each image in one of two ways: from a user file path stored in
 * preferences, read through decodeScaled or decodeFileAsync, or from a bundled drawable chosen by
 * an index from ThemeResolver. A private loaded flag makes the load run once until release resets
 * it, and the public fields stay null until then. When the background path is missing, fails to
 * decode or throws, loading falls back to the sky7 drawable and clears MyApp's wallpaperImageKey.
 */
package app.wallpaper2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.util.Log

import app.config.Dimensions.appContext
import app.config.Dimensions.themeIndexKey
import app.config.Dimensions.zipIndexKey
import app.config.Dimensions.zipperImagePathKey
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import app.theme.ThemeResolver
import app.wallpaper.WallpaperDefaults

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper

import java.io.File

import kotlin.math.max

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

/**
 * Caches the typeface and bitmaps used to draw the zipper lock screen.
 * [loadThemeBitmaps] fills the cache once; [release] clears the bitmaps again.
 */
object WallpaperCache {
    /**
     * Always set to the sky1 drawable by loadThemeBitmaps, whichever branches ran, and set back to
     * null by release.
     */
    @JvmField
    var previewBitmap: Bitmap? = null
    /**
     * Becomes true before any decoding starts. A load that throws partway still counts as done,
     * and later calls return at once until release resets the flag.
     */
    private var loaded = false
    /**
     * Loaded from the poppins_semibold.ttf asset. release does not clear it, so it keeps its value
     * across reloads.
     */
    @JvmField
    var typeface: Typeface? = null


    /**
     * Left half of the zipper theme. It comes from the selected_theme_left file scaled by 2, or
     * from leftIntArray at the theme index.
     */
    @JvmField
    var leftBitmap: Bitmap? = null


    /**
     * Right half, filled the same way as leftBitmap from selected_theme_right or rightIntArray.
     */
    @JvmField
    var rightBitmap: Bitmap? = null

    /**
     * Decodes the file at full stored size and returns a copy scaled by scale on both axes with
     * filtering. For example, a 540x960 file with scale 2f gives a 1080x1920 bitmap. It returns
     * null when the file does not exist or BitmapFactory cannot decode it.
     */
    fun decodeScaled(filePath: String, scale: Float): Bitmap? {
        var scaled: Bitmap? = null
        // Turning off inScaled keeps BitmapFactory from applying density scaling, so the matrix
        // below is the only resize.
        val options = BitmapFactory.Options().apply { inScaled = false }
        val file = File(filePath)
        Log.i("checkFile", "$filePath ::" + file.exists())

        // A missing file skips decoding, so the let block never runs and scaled stays null.
        val unScaled = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath, options) else null
        unScaled?.let {
            val width = it.width
            val height = it.height
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            // The source rectangle is the whole bitmap, so only the matrix changes the size.
            scaled = Bitmap.createBitmap(unScaled, 0, 0, width, height, matrix, true)
        }

        return scaled
    }

    /**
     * Zipper image, either a user file scaled by 2 or an entry of zipIntArray.
     */
    @JvmField
    var zipBitmap: Bitmap? = null
    /**
     * Background image. It comes from the user wallpaper file, the ThemeResolver path,
     * WallpaperDefaults or the sky7 fallback.
     */
    @JvmField
    var backgroundBitmap: Bitmap? = null

    /** Loads the theme bitmaps unless they are already loaded. */
    fun loadThemeBitmaps() {
        // Repeated calls do nothing until release clears the flag, so the stored bitmaps are
        // reused.
        if (loaded) return
        loaded = true

        typeface = Typeface.createFromAsset(appContext.assets, "poppins_semibold.ttf")
        // Holds 51 entries, so themeIndex must lie in 0..50. wallpaper_theme_left sits at position
        // 48, between themes 48 and 49. So index 48 picks wallpaper_theme_left, index 49 picks
        // wallpaper_theme_49 and index 47 picks wallpaper_theme_48.
        val leftIntArray = intArrayOf(
            R.drawable.wallpaper_theme_1_left,
            R.drawable.wallpaper_theme_2_left,
            R.drawable.wallpaper_theme_3_left,
            R.drawable.wallpaper_theme_4_left,
            R.drawable.wallpaper_theme_5_left,
            R.drawable.wallpaper_theme_6_left,
            R.drawable.wallpaper_theme_7_left,
            R.drawable.wallpaper_theme_8_left,
            R.drawable.wallpaper_theme_9_left,
            R.drawable.wallpaper_theme_10_left,
            R.drawable.wallpaper_theme_11_left,
            R.drawable.wallpaper_theme_12_left,
            R.drawable.wallpaper_theme_13_left,
            R.drawable.wallpaper_theme_14_left,
            R.drawable.wallpaper_theme_15_left,
            R.drawable.wallpaper_theme_16_left,
            R.drawable.wallpaper_theme_17_left,
            R.drawable.wallpaper_theme_18_left,
            R.drawable.wallpaper_theme_19_left,
            R.drawable.wallpaper_theme_20_left,
            R.drawable.wallpaper_theme_21_left,
            R.drawable.wallpaper_theme_22_left,
            R.drawable.wallpaper_theme_23_left,
            R.drawable.wallpaper_theme_24_left,
            R.drawable.wallpaper_theme_25_left,
            R.drawable.wallpaper_theme_26_left,
            R.drawable.wallpaper_theme_27_left,
            R.drawable.wallpaper_theme_28_left,
            R.drawable.wallpaper_theme_29_left,
            R.drawable.wallpaper_theme_30_left,
            R.drawable.wallpaper_theme_31_left,
            R.drawable.wallpaper_theme_32_left,
            R.drawable.wallpaper_theme_33_left,
            R.drawable.wallpaper_theme_34_left,
            R.drawable.wallpaper_theme_35_left,
            R.drawable.wallpaper_theme_36_left,
            R.drawable.wallpaper_theme_37_left,
            R.drawable.wallpaper_theme_38_left,
            R.drawable.wallpaper_theme_39_left,
            R.drawable.wallpaper_theme_40_left,
            R.drawable.wallpaper_theme_41_left,
            R.drawable.wallpaper_theme_42_left,
            R.drawable.wallpaper_theme_43_left,
            R.drawable.wallpaper_theme_44_left,
            R.drawable.wallpaper_theme_45_left,
            R.drawable.wallpaper_theme_46_left,
            R.drawable.wallpaper_theme_47_left,
            R.drawable.wallpaper_theme_48_left,
            R.drawable.wallpaper_theme_left,
            R.drawable.wallpaper_theme_49_left,
            R.drawable.wallpaper_theme_50_left
        )

        // Must keep the same length and order as leftIntArray, because the one themeIndex reads both
        // arrays.
        val rightIntArray = intArrayOf(
            R.drawable.wallpaper_theme_1_right,
            R.drawable.wallpaper_theme_2_right,
            R.drawable.wallpaper_theme_3_right,
            R.drawable.wallpaper_theme_4_right,
            R.drawable.wallpaper_theme_5_right,
            R.drawable.wallpaper_theme_6_right,
            R.drawable.wallpaper_theme_7_right,
            R.drawable.wallpaper_theme_8_right,
            R.drawable.wallpaper_theme_9_right,
            R.drawable.wallpaper_theme_10_right,
            R.drawable.wallpaper_theme_11_right,
            R.drawable.wallpaper_theme_12_right,
            R.drawable.wallpaper_theme_13_right,
            R.drawable.wallpaper_theme_14_right,
            R.drawable.wallpaper_theme_15_right,
            R.drawable.wallpaper_theme_16_right,
            R.drawable.wallpaper_theme_17_right,
            R.drawable.wallpaper_theme_18_right,
            R.drawable.wallpaper_theme_19_right,
            R.drawable.wallpaper_theme_20_right,
            R.drawable.wallpaper_theme_21_right,
            R.drawable.wallpaper_theme_22_right,
            R.drawable.wallpaper_theme_23_right,
            R.drawable.wallpaper_theme_24_right,
            R.drawable.wallpaper_theme_25_right,
            R.drawable.wallpaper_theme_26_right,
            R.drawable.wallpaper_theme_27_right,
            R.drawable.wallpaper_theme_28_right,
            R.drawable.wallpaper_theme_29_right,
            R.drawable.wallpaper_theme_30_right,
            R.drawable.wallpaper_theme_31_right,
            R.drawable.wallpaper_theme_32_right,
            R.drawable.wallpaper_theme_33_right,
            R.drawable.wallpaper_theme_34_right,
            R.drawable.wallpaper_theme_35_right,
            R.drawable.wallpaper_theme_36_right,
            R.drawable.wallpaper_theme_37_right,
            R.drawable.wallpaper_theme_38_right,
            R.drawable.wallpaper_theme_39_right,
            R.drawable.wallpaper_theme_40_right,
            R.drawable.wallpaper_theme_41_right,
            R.drawable.wallpaper_theme_42_right,
            R.drawable.wallpaper_theme_43_right,
            R.drawable.wallpaper_theme_44_right,
            R.drawable.wallpaper_theme_45_right,
            R.drawable.wallpaper_theme_46_right,
            R.drawable.wallpaper_theme_47_right,
            R.drawable.wallpaper_theme_48_right,
            R.drawable.wallpaper_theme_right,
            R.drawable.wallpaper_theme_49_right,
            R.drawable.wallpaper_theme_50_right
        )
        // Both flags must be true to use the user's own left and right files; if either is false,
        // the bundled drawables are used.
        if (LanguageHelper.getBooleanPreference(appContext,"is_theme_row_select")
            && LanguageHelper.getBooleanPreference(appContext,"is_applied_to_set") ) {
            var leftImagePath = LanguageHelper.getStringPreference(appContext,"selected_theme_left")
            // No fallback exists in this branch. If the stored file is missing or undecodable,
            // leftBitmap, and likewise rightBitmap, stays null.
            leftBitmap = decodeScaled(leftImagePath, 2f)
            var rightImagePath = LanguageHelper.getStringPreference(appContext,"selected_theme_right")
            rightBitmap =
                decodeScaled(rightImagePath, 2f)
            Log.d("aaaaaa---pref", LanguageHelper.getStringPreference(appContext,"selected_theme_right"))
            Log.d("aaaaaa---left", "${leftBitmap}")
            Log.d("aaaaaa---right", "${rightBitmap}")
        } else {

            // One index serves both arrays, so the left and right halves always come from the same
            // theme position.
            val themeIndex = ThemeResolver.themeIndex(themeIndexKey,appContext)
            Log.i("checkMEdiaZIP", "Call Else " + themeIndex)

            // decodeResource applies the resource density scaling by default, unlike decodeScaled,
            // which scales by a fixed 2.
            leftBitmap =
                BitmapFactory.decodeResource(appContext.resources, leftIntArray[themeIndex])
            rightBitmap =
                BitmapFactory.decodeResource(appContext.resources, rightIntArray[themeIndex])

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeResource(
                appContext.resources,
                R.drawable.zipper_41_1_2,
                options
            )
            val imageWidth = options.outWidth
            val imageHeight = options.outHeight
            val scaleFactor = 2.0f
            val scaledWidth = (imageWidth / scaleFactor).toInt()
            val scaledHeight = (imageHeight / scaleFactor).toInt()
            options.inSampleSize = max(
                1,
                minOf(imageWidth / scaledWidth, imageHeight / scaledHeight)
            )
            options.inJustDecodeBounds = false


        }
        // Same two-flag rule as the theme halves, applied with is_theme_zip_select for the zipper
        // image.
        if (LanguageHelper.getBooleanPreference(appContext,"is_theme_zip_select")
            && LanguageHelper.getBooleanPreference(appContext,"is_applied_to_set") ) {
            var zipImagePath =
                LanguageHelper.getStringPreference(appContext,"selected_theme_zip")
            // A missing or undecodable file leaves zipBitmap null, because this branch has no
            // fallback.
            zipBitmap = decodeScaled(zipImagePath,2f)
        }
        else{
            // Using Zip Images
            val zipIntArray = intArrayOf(
                R.drawable.zipper_6,
                R.drawable.zipper_7,
                R.drawable.zipper_10,
                R.drawable.zipper_13,
                R.drawable.zipper_15,
                R.drawable.zipper_16,
                R.drawable.zipper_17,
                R.drawable.zipper_18,
                R.drawable.zipper_19,
                R.drawable.zipper_20,
                R.drawable.zipper_21,
                R.drawable.zipper_23,
                R.drawable.zipper_24,
                R.drawable.zipper_25,
                R.drawable.zipper_27,
                R.drawable.zipper_28,
                R.drawable.zipper_29,
                R.drawable.zipper_31,
                R.drawable.zipper_32,
                R.drawable.zipper_33,
                R.drawable.zipper_34,
                R.drawable.zipper_35,
                R.drawable.zipper_36,
                R.drawable.zipper_39,
                R.drawable.zipper_40,
                R.drawable.zipper_41_1_2,
                R.drawable.zipper_42,
                R.drawable.zipper_46,
                R.drawable.zipper_50,
                R.drawable.zipper_60_1,
                R.drawable.zipper_61,
                R.drawable.zipper_62,
                R.drawable.zipper_63,
                R.drawable.zipper_64,
                R.drawable.zipper_65,
                R.drawable.zipper_67,
                R.drawable.zipper_68,
                R.drawable.zipper_69,
                R.drawable.zipper_70,
                R.drawable.zipper_71,
                R.drawable.zipper_72_1,
                R.drawable.zipper_73,
                R.drawable.zipper_74,
                R.drawable.zipper_75,
                R.drawable.zipper_76,
                R.drawable.zipper_78,
                R.drawable.zipper_79,
                R.drawable.zipper_8,
                R.drawable.zipper_80,
                R.drawable.zipper_81,
                R.drawable.zipper_82,
                R.drawable.zipper_83,
                R.drawable.zipper_84,
                R.drawable.zipper_85,
                R.drawable.zipper_87,
                R.drawable.zipper_88
            )
            // zipIntArray has 56 entries, so zipIndex must lie in 0..55. zipper_8 sits after
            // zipper_79 at position 47, so index 47 picks zipper_8 and index 48 picks zipper_80.
            zipBitmap = BitmapFactory.decodeResource(appContext.resources, zipIntArray[ThemeResolver.zipIndex(zipIndexKey,appContext)])

        }




        // Uses the user wallpaper only when is_theme_bg_select and is_applied_to_set are both
        // true.
        if (LanguageHelper.getBooleanPreference(appContext,"is_theme_bg_select")
            && LanguageHelper.getBooleanPreference(appContext,"is_applied_to_set") ) {
            var wallpaperImagePath = LanguageHelper.getStringPreference(appContext,"selected_theme_wallpaper")
            // If the file decodes to null, the elvis operator substitutes the default wallpaper,
            // so this branch never leaves the background null by itself.
            backgroundBitmap = decodeScaled(wallpaperImagePath,2f)?:WallpaperDefaults.defaultWallpaper()
            // In the WALLPAPER_SCREEN style, the decoded user image is thrown away and the default
            // wallpaper is used instead.
            if (MyApp.getInstance()!!.zipStyleHomeKey.equals("WALLPAPER_SCREEN")){
                backgroundBitmap =WallpaperDefaults.defaultWallpaper()
            }
        } else {
            val imagePath = ThemeResolver.zipperImagePath(zipperImagePathKey,appContext)
            Log.i("checkzipperImagePath","zipperImagePath$imagePath")
            if (imagePath!=null){
                try {
                    if (imagePath.startsWith("file://")){
                        // Waits for the decode, so the fallback below sees its result.
                        backgroundBitmap = runBlocking { decodeFileAsync(imagePath.substring(7)) } // Remove "file://"
                        Log.i("checkBG","Call If")
                    }else if (imagePath.startsWith(appContext.filesDir.path+"/asset_Zipper_image/")){
                        // Paths inside the app's own files directory are already plain file paths,
                        // so they are decoded without any stripping.
                        backgroundBitmap = runBlocking { decodeFileAsync(imagePath) }
                        Log.i("checkBG","Call Else If")

                    }else{
                        // The key is cleared before this decode is tried, whether or not it then
                        // succeeds. Uri.parse(...).path takes the path component: for a plain
                        // "/x/y.png" it gives "/x/y.png".
                        MyApp.getInstance()!!.wallpaperImageKey = ""
                        backgroundBitmap = BitmapFactory.decodeFile(Uri.parse(imagePath).path)
                        Log.i("checkBG","Call Else zipperImagePath")
                    }
                    // This runs after all three branches, so a null from any of them ends in the
                    // sky7 drawable with the key cleared.
                    if (backgroundBitmap==null){
                        MyApp.getInstance()!!.wallpaperImageKey = ""
                        backgroundBitmap =  BitmapFactory.decodeResource(appContext.resources, R.drawable.sky7)
                        Log.i("checkBG","Static If")
                    }
                }catch (e:Exception){
                    // Any Exception thrown during resolution or decoding leads to the same sky7
                    // fallback and key reset as a null result.
                    e.printStackTrace()
                    MyApp.getInstance()!!.wallpaperImageKey = ""
                   backgroundBitmap =  BitmapFactory.decodeResource(appContext.resources, R.drawable.sky7)
                    Log.i("checkBG","Call Catch")
                }
            }else{
                // With no stored path there is nothing to decode, so the key is cleared and sky7
                // is used directly.
                MyApp.getInstance()!!.wallpaperImageKey = ""
                Log.i("checkBG","Call Last Else")
                backgroundBitmap = BitmapFactory.decodeResource(appContext.resources, R.drawable.sky7)
            }

        }





        previewBitmap =  BitmapFactory.decodeResource(appContext.resources, R.drawable.sky1)

        Log.d("aaaaaa---left", "${leftBitmap}")
        Log.d("aaaaaa---right", "${rightBitmap}")
    }


    /**
     * Runs BitmapFactory.decodeFile on Dispatchers.IO and turns any Exception into null. Callers
     * here wrap it in runBlocking, so the calling thread waits for the result.
     */
    suspend fun decodeFileAsync(path: String?): Bitmap? = withContext(Dispatchers.IO) {
        return@withContext try {
            BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            null
        }
    }

    /** Clears the cached bitmaps so the next [loadThemeBitmaps] call loads them again. */
    fun release() {
        // Without a prior load there is nothing to clear, and the flag stays false.
        if (!loaded) return
        // Resetting the flag first lets the next loadThemeBitmaps call rebuild every bitmap from
        // the current preferences. typeface is kept.
        loaded = false
        leftBitmap = null
        rightBitmap = null
        zipBitmap = null
        backgroundBitmap = null
        previewBitmap = null
    }
}
