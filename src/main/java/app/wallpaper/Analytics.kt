/*
 * Sends Firebase Analytics events through the context that Dimensions holds, so both calls work
 * only once that context is set.
 */
package app.wallpaper

import android.os.Bundle
import app.config.Dimensions
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics events of the ad flows ("AdClick", "AdClose") and of the screens shown. */
object Analytics {
    @JvmStatic
    fun logEvent(name: String) {
        FirebaseAnalytics.getInstance(Dimensions.appContext).logEvent(name, Bundle())
    }

    /** A screen view of an activity or fragment, by its class name. */
    @JvmStatic
    fun trackScreen(screen: Any) {
        val params = Bundle()
        // screen_class with the screen_view event is Firebase's convention for screen tracking;
        // simpleName leaves out the package.
        params.putString("screen_class", screen.javaClass.simpleName)
        FirebaseAnalytics.getInstance(Dimensions.appContext).logEvent("screen_view", params)
    }
}
