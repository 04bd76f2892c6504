/*
 * Writes the lock screen's choices into CategoryPrefs under keys chosen by the caller: two integer
 * indexes and a wallpaper path, which may be null.
 */
package saver

import android.content.Context
import app.wallpaper.CategoryPrefs

/** Stores the row, zip and wallpaper that the lock screen draws; app.theme.ThemeResolver reads them. */
object WallpaperSaver {
    @JvmStatic
    fun saveRowTheme(key: String, index: Int, context: Context) {
        // getInstance's result is asserted non-null, so a null instance throws here instead of
        // skipping the write.
        CategoryPrefs.getInstance(context)!!.putInt(key, index)
    }

    @JvmStatic
    fun saveZipTheme(key: String, index: Int, context: Context) {
        CategoryPrefs.getInstance(context)!!.putInt(key, index)
    }

    @JvmStatic
    fun saveWallpaper(key: String, path: String?, context: Context) {
        CategoryPrefs.getInstance(context)!!.putString(key, path)
    }
}
