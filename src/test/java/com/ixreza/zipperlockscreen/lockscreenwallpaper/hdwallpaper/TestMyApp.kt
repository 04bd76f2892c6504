/*
 * Prepares each test's process before MyApp's own startup: the advertising-id action is made
 * unbindable in Robolectric, and CategoryPrefs gets a new instance bound to this app.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper

import app.wallpaper.CategoryPrefs
import org.robolectric.Shadows

/**
 * The app under test (robolectric.properties). As on a device without Google Play services, the
 * advertising-id service that the Facebook SDK looks up can't be bound: Robolectric would bind any
 * intent and never answer, leaving the SDK's event thread waiting for good. CategoryPrefs is a
 * process-wide singleton: each test's app gets its own, as each run of the app would.
 */
class TestMyApp : MyApp() {
    override fun onCreate() {
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
        // Clearing first makes the next getInstance build a new instance instead of returning the
        // previous test's.
        CategoryPrefs.setInstance(null)
        CategoryPrefs.getInstance(this)
        // super runs last, so MyApp's startup finds both already in place.
        super.onCreate()
    }
}
