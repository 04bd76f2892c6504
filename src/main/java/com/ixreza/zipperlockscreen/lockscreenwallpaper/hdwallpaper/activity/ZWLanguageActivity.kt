/*
 * Shows the language layout and puts the first onboarding step in frameContainer only on a fresh
 * start. On each resume it reports itself as the screen in front.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

import onboarding.OnBoardingFirstFragment


/**
 * The language screen that the splash opens. It hosts the onboarding/ chain in frameContainer:
 * the language grid (OnBoardingFirstFragment), which stores the picked language under
 * select_language and replaces itself with the second and then the third step; the third opens
 * the onboarding pager (OnBordingActivity) on a first run, while IS_OPEN_APP_SECOND_TIME is false
 * (the flag by which the splash preloads the pager's first ad; home sets it), else home, and
 * finishes this screen.
 */
class ZWLanguageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // language_screen must contain frameContainer, or the transaction below fails when it
        // runs.
        setContentView(R.layout.language_screen)

        // After a recreation the fragment manager restores the step the user was on.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameContainer, OnBoardingFirstFragment())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if the application field is not set yet. Registering on each resume keeps
        // openNextScreen pointing at whichever screen came forward last.
        MyApp.getApp()!!.openNextScreen(this)
    }
}
