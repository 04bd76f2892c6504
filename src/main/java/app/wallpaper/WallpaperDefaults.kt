/*
 * Decodes the bundled sky7 drawable anew on each call, so each caller gets its own bitmap.
 * BitmapFactory returns null if decoding fails.
 */
package app.wallpaper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.config.Dimensions
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

/** The lock screen's bundled wallpaper. */
object WallpaperDefaults {
    @JvmStatic
    fun defaultWallpaper(): Bitmap? = BitmapFactory.decodeResource(Dimensions.appContext.resources, R.drawable.sky7)
}
