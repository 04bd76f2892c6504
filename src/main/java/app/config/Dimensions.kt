/*
 * Holds state shared across the process: an application context that throws
 * UninitializedPropertyAccessException if it is read before being set, a nullable lock context,
 * and key aliases that make readers and writers agree on one string per stored choice.
 */
package app.config

import android.annotation.SuppressLint
import android.content.Context

/**
 * Process-wide context holder and constants of the lock screen: the application context, the
 * lock activity while it shows, the zipper's tween duration, and the keys under which the chosen
 * row, zip and wallpaper are stored (WallpaperSaver writes them, ThemeResolver reads them).
 */
@SuppressLint("StaticFieldLeak")
object Dimensions {
    /** The application context; MyApp sets it in onCreate. */
    @JvmStatic
    lateinit var appContext: Context

    /** The lock activity while it is open. */
    @JvmStatic
    var lockContext: Context? = null

    /** Duration of the zipper's return tween, in milliseconds; the run-off takes twice as long. */
    const val duration = 550

    /**
     * Renaming one of these values changes both the write key and its read alias at once, since
     * the aliases below are defined from them.
     */
    const val CUSTOM_ROW = "CUSTOM_ROW"
    const val CUSTOM_ZIP = "CUSTOM_ZIP"
    const val CUSTOM_WALLPAPER = "CUSTOM_WALLPAPER"

    // The lock screen reads the choices under the keys that the apply and preview screens write
    // them to.
    const val SCREEN = CUSTOM_WALLPAPER
    const val themeIndexKey = CUSTOM_ROW
    const val zipIndexKey = CUSTOM_ZIP
    const val zipperImagePathKey = CUSTOM_WALLPAPER
}
