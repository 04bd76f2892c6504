/*
 * Every read goes to the context's CategoryPrefs instance, with 0 as the default index and null as
 * the default path; the !! throws NullPointerException if getInstance returns null.
 */
package app.theme

import android.content.Context
import app.wallpaper.CategoryPrefs

/** Reads the lock screen's chosen row, zip and wallpaper, as saver.WallpaperSaver stored them. */
object ThemeResolver {
    @JvmStatic
    fun themeIndex(key: String, context: Context): Int = CategoryPrefs.getInstance(context)!!.getInt(key, 0)

    @JvmStatic
    fun zipIndex(key: String, context: Context): Int = CategoryPrefs.getInstance(context)!!.getInt(key, 0)

    /** The stored wallpaper path or URI, or null when none is stored. */
    @JvmStatic
    fun zipperImagePath(key: String, context: Context): String? = CategoryPrefs.getInstance(context)!!.getString(key, null)
}
