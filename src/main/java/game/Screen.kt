package game

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.config.Dimensions

/** Size of the whole display in pixels, as the full-screen lock overlay covers it. */
object Screen {
    var width = 0.0
        private set
    var height = 0.0
        private set

    fun init() {
        val metrics = DisplayMetrics()
        val windowManager = Dimensions.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        width = metrics.widthPixels.toDouble()
        height = metrics.heightPixels.toDouble()
    }
}
