/*
 * Stores and reads one boolean under AUTO_START_ENABLED in CategoryPrefs, with false passed as the
 * fallback before setEnabled has written it. Both calls throw if getInstance returns null.
 */
package app.wallpaper

import android.content.Context

/**
 * Remembers that the user was sent to the system's auto-start settings for this app. Android
 * offers no way to read that setting back, so the stored flag stands for it.
 */
object AutoStartHelper {
    private const val AUTO_START_KEY = "AUTO_START_ENABLED"

    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        CategoryPrefs.getInstance(context)!!.getBoolean(AUTO_START_KEY, false)

    @JvmStatic
    fun setEnabled(context: Context, enabled: Boolean) {
        CategoryPrefs.getInstance(context)!!.putBooleanCommit(AUTO_START_KEY, enabled)
    }
}
