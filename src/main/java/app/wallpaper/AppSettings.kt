/*
 * Reads both feedback switches from CategoryPrefs anew on each access, passing true for a key
 * never set; the !! throws if no store is returned.
 */
package app.wallpaper

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp

/** Feedback while the zipper is dragged: the slide sound and the vibration, as settings keeps them. */
object AppSettings {
    private val prefs get() = CategoryPrefs.getInstance(MyApp.app)!!

    @JvmStatic
    val soundEnabled get() = prefs.getBooleanSafe("sound_switch", true)

    @JvmStatic
    val vibrationEnabled get() = prefs.getBooleanSafe("vibration_switch", true)
}
