/*
 * Marks which page a ViewPager2 shows by giving the dot at that position the dot_active image and
 * every other dot the dot_inactive image, so the dots' order must match the pages.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

internal class IndicatorPageListener(private val indicators: ArrayList<ImageView>) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val size = indicators.size
        for (i in 0 until size) {
            indicators[i].setImageResource(if (i == position) R.drawable.dot_active else R.drawable.dot_inactive)
        }
    }

}
