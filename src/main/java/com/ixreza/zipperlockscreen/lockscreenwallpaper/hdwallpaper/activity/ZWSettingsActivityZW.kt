package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.binding.SettingsLayoutBinding
import app.wallpaper.AppSettings
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity

/**
 * The settings screen that home's settings button opens. Home finishes itself when it opens this
 * screen, so leaving here starts home again. The first two switches store the zipper sound and the
 * vibration in CategoryPrefs, which the lock screen reads through AppSettings; the third is the PIN
 * lock (pin_switch, as home's PIN switch). The rows change the PIN, rate the app and share it.
 */
class ZWSettingsActivityZW : ZWBaseActivity<SettingsLayoutBinding>() {

    override fun createBinding(): SettingsLayoutBinding =
        SettingsLayoutBinding.inflate(layoutInflater)

    override fun setupListeners() {
        MyApp.getInstance()!!.hideSystemUi(this)
        MyApp.getInstance()!!.logEvent("setting_view", Bundle())

        binding.footer.title.setText(R.string.settings)
        binding.firstLabel.setText(R.string.settings_zipper_sound)
        binding.secondLabel.setText(R.string.settings_vibration)
        binding.thirdLabel.setText(R.string.settings_pin_lock)
        binding.fourthLabel.setText(R.string.settings_change_pin)
        binding.fifthLabel.setText(R.string.rate_us)
        binding.sixthLabel.setText(R.string.settings_share)

        binding.firstSwitch.isChecked = AppSettings.soundEnabled
        binding.secondSwitch.isChecked = AppSettings.vibrationEnabled
    }

    override fun initViews() {
        // Click listeners run after the switch has toggled, and not when onResume sets the state.
        binding.firstSwitch.setOnClickListener {
            zwePreferences.putBooleanCommit("sound_switch", binding.firstSwitch.isChecked)
        }
        binding.secondSwitch.setOnClickListener {
            zwePreferences.putBooleanCommit("vibration_switch", binding.secondSwitch.isChecked)
        }
        binding.thirdSwitch.setOnClickListener {
            val on = binding.thirdSwitch.isChecked
            zwePreferences.putBooleanCommit("pin_switch", on)
            // With no PIN saved yet, turning the PIN lock on first creates one.
            if (on && zwePreferences.getString("saved_pin_password", "") == "") {
                startActivity(Intent(this, PinLockActivity::class.java))
            }
        }
        binding.fourthRow.setOnClickListener { openChangePin() }
        binding.fifthRow.setOnClickListener { openRateUs() }
        binding.sixthRow.setOnClickListener { shareApp() }
        binding.footer.backButton.setOnClickListener { onBackAction() }
    }

    override fun onResume() {
        super.onResume()
        // The PIN screens can turn the PIN lock on or off, so its switch is read again here.
        binding.thirdSwitch.isChecked = zwePreferences.getBooleanSafe("pin_switch", false)
        MyApp.getInstance()!!.openNextScreen(this)
    }

    override fun onBackAction() {
        super.onBackAction()
        val intent = Intent(this, ZWHomeActivityZW::class.java)
        intent.putExtra("from", "2")
        startActivity(intent)
        finish()
    }

    /** Without a saved PIN this creates one, as the theme-style screen does. */
    private fun openChangePin() {
        MyApp.getInstance()!!.logEvent("setting_click_change_pin", Bundle())
        if (zwePreferences.getString("saved_pin_password", "") == "") {
            startActivity(Intent(this, PinLockActivity::class.java))
        } else {
            startActivity(Intent(this, EditPinLockActivity::class.java))
        }
    }

    private fun openRateUs() {
        MyApp.getInstance()!!.logEvent("setting_click_rate_us", Bundle())
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun shareApp() {
        MyApp.getInstance()!!.logEvent("setting_click_share", Bundle())
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=$packageName"
        )
        startActivity(Intent.createChooser(intent, getString(R.string.settings_share)))
    }
}
