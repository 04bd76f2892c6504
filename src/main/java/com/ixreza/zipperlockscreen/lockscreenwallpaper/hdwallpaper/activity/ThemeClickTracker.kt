/*
 * Sends one analytics event each time a ViewPager2 page is selected, and the event name tells
 * which theme page it was. The event names follow fixed positions, so a page at position 2 is
 * always logged as home_click_theme_sports, whatever that page shows.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp

class ThemeClickTracker : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Positions 0 to 8 each map to one event name. Any other position, such as 9 or above,
        // logs nothing.
        when (position) {
            // MyApp.get()!! throws if no app instance is set, so this callback must only run once
            // the application exists. Each event is sent with an empty Bundle.
            0 -> MyApp.get()!!.logEvent(
                "home_click_theme_anime_1",
                Bundle()
            )

            1 -> MyApp.get()!!.logEvent(
                "home_click_theme_anime_2",
                Bundle()
            )

            2 -> MyApp.get()!!.logEvent(
                "home_click_theme_sports",
                Bundle()
            )

            3 -> MyApp.get()!!.logEvent(
                "home_click_theme_supper_hero",
                Bundle()
            )

            4 -> MyApp.get()!!.logEvent(
                "home_click_theme_game",
                Bundle()
            )

            5 -> MyApp.get()!!.logEvent(
                "home_click_theme_love",
                Bundle()
            )

            6 -> MyApp.get()!!.logEvent(
                "home_click_theme_galaxy",
                Bundle()
            )

            7 -> MyApp.get()!!.logEvent(
                "home_click_theme_diamond",
                Bundle()
            )

            8 -> MyApp.get()!!.logEvent(
                "home_click_theme_animal",
                Bundle()
            )

            else -> {}
        }
    }
}
