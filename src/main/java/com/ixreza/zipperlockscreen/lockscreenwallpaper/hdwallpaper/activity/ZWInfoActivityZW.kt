/*
 * Shows a welcome screen whose single button leads to the home screen. attachBaseContext applies
 * the saved language, "en" when none is saved. setupListeners reads "ui_welcome" (default "1") and
 * picks the button background from it. A tap stores ALL_SET as 3, opens ZWHomeActivityZW and
 * finishes this screen, so back from home does not return here.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Context
import android.content.Intent
import android.view.View
import app.ui.binding.EmptyStateBinding
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import app.wallpaper.CategoryPrefs

class ZWInfoActivityZW : ZWBaseActivity<EmptyStateBinding>() {
    private var uiWelcome: String =""

    private fun onContinueClick(activity: ZWInfoActivityZW, view: View?) {
        // Both branches do the same steps, so the uiWelcome value only changes the button's look,
        // which is set in setupListeners.
        if (activity.uiWelcome == "0") {
            activity.zwePreferences.putInt("ALL_SET", 3)
            activity.startActivity(Intent(activity, ZWHomeActivityZW::class.java))
            activity.finish()
        } else {
            activity.zwePreferences.putInt("ALL_SET", 3)
            activity.startActivity(Intent(activity, ZWHomeActivityZW::class.java))
            activity.finish()
        }
    }

    override fun initViews() {
        binding.messageText.setOnClickListener ({ view -> onContinueClick(this, view) })
    }

    override fun onBackAction() {
        super.onBackAction()
        finish()
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        // This runs in attachBaseContext so the language applies before any view is inflated. A
        // missing select_language preference falls back to "en".
        MyApp.get()!!.applyLanguage(this,  CategoryPrefs.getInstance(this)!!.getString("select_language", "en")!!)

    }

    override fun createBinding() = EmptyStateBinding.inflate(layoutInflater)


    override fun onResume() {
        super.onResume()
        MyApp.get()!!.openNextScreen(this)
    }

    override fun setupListeners() {
        // uiWelcome is read here, so setupListeners must run before the button can be tapped for
        // the stored value to count.
        uiWelcome = SlideshowPrefs.open(this)!!.getString("ui_welcome", "1")!!

        MyApp.get()!!.hideSystemUi(this)

        // Only "0" picks welcome_button_alt. Any other value, including the default "1", uses
        // welcome_button.
        if (uiWelcome == "0") {
            binding.messageText.setBackgroundResource(R.drawable.welcome_button_alt)
        } else {
            binding.messageText.setBackgroundResource(R.drawable.welcome_button)
        }
    }
}
