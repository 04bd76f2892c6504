package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** Density-independent pixels to pixels. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    /** The same with the system's density, for callers without a context. */
    @JvmStatic
    fun toPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
