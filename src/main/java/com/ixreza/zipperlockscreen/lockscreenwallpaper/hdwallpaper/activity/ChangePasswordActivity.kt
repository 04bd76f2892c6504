/*
 * Lets the user replace the stored four-digit PIN after re-entering the current one, with an
 * interstitial ad placed between the user's choice and its effect. Three PIN fields move focus
 * forward at four characters and re-check the save button after every edit. Save and Back each set
 * pendingAction and go through showInterstitialAd, which calls runPendingAction either at once or
 * after the ad is dismissed. A native ad is requested on every resume unless the remote setting
 * turns it off. The "saved_time_interval" timestamp, also written by the security-question screen,
 * throttles how often interstitials appear.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ChangePasswordBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import ads.NativeAdHolder
import app.ads.AdManager
import adcallback.AdCallback
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class ChangePasswordActivity : AppCompatActivity() {

    // 0 = leave the screen, 1 = store the new PIN
    private var pendingAction = 0
    /**
     * Holds the saved PIN and the pin_switch flag; it must be set in onCreate before
     * setupListeners reads from it.
     */
    private lateinit var preferences: app.wallpaper.CategoryPrefs
    lateinit var binding: app.ui.binding.ChangePasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyApp.getApp()!!.hideSystemUi(this)
        // The !! throws if getInstance returns null, so the screen cannot open without
        // preferences.
        preferences = CategoryPrefs.getInstance(this)!!

        binding.titleText.setText(R.string.change_password_title)

        binding.currentPasswordField.setPasswordHidden(true)
        binding.newPasswordField.setPasswordHidden(true)
        binding.confirmPasswordField.setPasswordHidden(true)
        binding.currentPasswordField.requestFocus()

        MyApp.getApp()?.logEvent("change_password_view", Bundle())
        setupListeners()
    }

    fun setupListeners() {
        // The current PIN is read once, when the listeners are attached, and every Save click
        // compares against this copy; an unset PIN reads as "".
        val currentPassword = preferences.getString("saved_pin_password", "")

        binding.saveButton.setOnClickListener {
            // Acts only when updateSaveButton has enabled the button, that is, when all three
            // fields hold four characters.
            if (!binding.saveButton.isEnabled) return@setOnClickListener

            val currentInput = binding.currentPasswordField.text.toString()

            // A wrong current PIN is checked before a mismatch, so at most one message shows.
            // Example: saved "1111", current "1234", new "5555", confirm "6666" shows only the
            // wrong-password message.
            when {
                currentInput != currentPassword -> {
                    binding.currentPasswordField.setTextColor(getColor(R.color.pin_error))
                    binding.newPasswordField.setTextColor(getColor(R.color.pin_text_complete))
                    binding.confirmPasswordField.setTextColor(getColor(R.color.pin_text_complete))
                    binding.wrongPasswordText.visibility = View.VISIBLE
                    binding.mismatchText.visibility = View.GONE
                }
                binding.newPasswordField.text.toString() != binding.confirmPasswordField.text.toString() -> {
                    binding.currentPasswordField.setTextColor(getColor(R.color.pin_text_complete))
                    binding.newPasswordField.setTextColor(getColor(R.color.pin_error))
                    binding.confirmPasswordField.setTextColor(getColor(R.color.pin_error))
                    binding.wrongPasswordText.visibility = View.GONE
                    binding.mismatchText.visibility = View.VISIBLE
                }
                else -> {
                    // Must be set before showInterstitialAd, because runPendingAction may run
                    // later, from the ad callback, and reads this value to decide whether to store
                    // the PIN.
                    pendingAction = 1
                    MyApp.getApp()?.logEvent("change_password_click_save", Bundle())
                    binding.confirmPasswordField.setTextColor(getColor(R.color.pin_text_complete))
                    binding.confirmPasswordField.setLineColor(getColor(R.color.pin_line_default))
                    binding.wrongPasswordText.visibility = View.GONE
                    binding.mismatchText.visibility = View.GONE
                    // Nothing is written yet; the new PIN is stored only when runPendingAction
                    // runs.
                    showInterstitialAd()
                }
            }
        }

        // Leaving also passes through the interstitial gate, so the screen closes only when
        // runPendingAction runs.
        binding.backButton.setOnClickListener {
            pendingAction = 0
            showInterstitialAd()
        }

        binding.currentPasswordField.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Exactly four characters moves focus to the new-PIN field; any other length, such
                // as deleting back to three, restores the default colour.
                if (binding.currentPasswordField.text.toString().length == 4) {
                    binding.newPasswordField.requestFocus()
                    binding.currentPasswordField.setTextColor(getColor(R.color.pin_text_complete))
                }else{
                    binding.currentPasswordField.setTextColor(getColor(R.color.pin_text_default))
                }
                // Each watcher ends here, so the save button tracks the combined state of all
                // three fields.
                updateSaveButton()
            }
        })

        binding.newPasswordField.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.newPasswordField.text.toString().length == 4) {
                    binding.confirmPasswordField.requestFocus()
                    binding.newPasswordField.setTextColor(getColor(R.color.pin_text_complete))
                }else{
                    binding.newPasswordField.setTextColor(getColor(R.color.pin_text_default))
                }
                updateSaveButton()
            }
        })

        binding.confirmPasswordField.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The last field has no next field to focus, so it only changes colour.
                if (binding.confirmPasswordField.text.toString().length == 4) {
                    binding.confirmPasswordField.setTextColor(getColor(R.color.pin_text_complete))
                }else{
                    binding.confirmPasswordField.setTextColor(getColor(R.color.pin_text_default))

                }
                updateSaveButton()
            }
        })
    }

    fun updateSaveButton() {
        val current = binding.currentPasswordField.text.toString()
        val new = binding.newPasswordField.text.toString()
        val confirm = binding.confirmPasswordField.text.toString()
        // The isNotEmpty checks are implied by the length checks. Example: "123", "4567", "4567"
        // leaves the button disabled.
        val enabled = current.isNotEmpty() && new.isNotEmpty() && confirm.isNotEmpty() && current.length == 4 && new.length == 4 && confirm.length == 4

        binding.saveButton.isEnabled = enabled
        binding.saveButton.setBackgroundResource(if (enabled) R.drawable.bg_button_enabled else R.drawable.bg_button_disabled)
    }



    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from an interstitial, so a native ad is
        // requested again each time.
        MyApp.getApp()!!.openNextScreen(this@ChangePasswordActivity)
        loadNativeAd()
    }

    private fun loadNativeAd() {
        val remote = SlideshowPrefs.open(this)!!
        val cfg = remote.getString("native_set_pin_lock", "1")
        // Any "0" in the setting turns the native ad off, e.g. "10". A missing value defaults to
        // "1", so the ad loads.
        if (!cfg.contains("0")) {
            val layout = MyApp.getApp()!!.getNativeAdLayoutCompact()
            AdManager.getInstance().loadNative(
                this@ChangePasswordActivity,
                MyApp.setPinLockNativeId,
                layout,
                object : AdCallback() {
                    // Hides both the container and the ad view so a failed ad leaves no empty
                    // slot.
                    override fun onAdFailedToLoad(adError: LoadAdError?) {
                        super.onAdFailedToLoad(adError)
                        binding.adContainer.visibility = View.GONE
                        binding.nativeAdLayout.nativeAdView.visibility = View.GONE
                    }

                    override fun onAdFailedToShow(adError: AdError?) {
                        super.onAdFailedToShow(adError)
                        binding.adContainer.visibility = View.GONE
                        binding.nativeAdLayout.nativeAdView.visibility = View.GONE
                    }

                    // Only a loaded ad is placed into the container; the visibility of the
                    // container is then left to showNative.
                    override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                        super.onNativeAdLoaded(nativeAd)
                        AdManager.getInstance().showNative(
                            this@ChangePasswordActivity,
                            nativeAd,
                            binding.adContainer,
                            binding.nativeAdLayout.nativeAdView
                        )
                    }
                })
        } else {
            binding.adContainer.visibility = View.GONE
            binding.nativeAdLayout.nativeAdView.visibility = View.GONE
        }
    }

    /**
     * runPendingAction also calls this for action 0, so the Back button and the system back key
     * log the same event.
     */
    override fun onBackPressed() {
        MyApp.getApp()?.logEvent("change_password_click_back", Bundle())
        finish()
    }

    private fun runPendingAction() {
        when (pendingAction) {
            0 -> onBackPressed()
            1 -> {
                // The confirm field matched the new field when Save passed its check, so either
                // holds the new PIN.
                val password = binding.confirmPasswordField.text.toString()

                Log.e("PinLockActivity", "addListener -> pinPassWord updated")

                // Setting the PIN also switches the PIN lock on.
                preferences.putBooleanCommit("pin_switch", true)
                preferences.putString("saved_pin_password", password)
                Log.d("TAG", "Security lock_enable true")
                finish()
            }
        }
    }

    private fun showInterstitialAd() {
        val remote = SlideshowPrefs.open(this)!!
        val tag = remote.getString("inter_home_show", "1")
        // A "1" anywhere in the setting turns on the time-gated interstitial; every other value
        // runs the pending action at once.
        if (tag.contains("1")) {
            val saved = CategoryPrefs.getInstance(this)!!
            val interval = saved.getLong("saved_time_interval", 0)
            val now = System.currentTimeMillis()
            val configInterval = SlideshowPrefs.open(this)!!.getLong("time_interval", 35000)

            // Shows an ad only once the gap has passed. Example: last stamp 100000 ms, default gap
            // 35000, now 130000 gives 135000 < 130000, which is false, so no ad is shown; at now
            // 140000 the ad is shown.
            if (interval + configInterval < now) {
                Log.e("showIntersialAd", "PinLockActivity -> show")
                Analytics.logEvent("AdClick")
                AdManager.getInstance().showInterstitial(
                    this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId,
                    object : AdCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        // Stamps the time but does not continue; only onAdDismissed calls
                        // runPendingAction.
                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                            val prefs =   CategoryPrefs.getInstance(this@ChangePasswordActivity)!!
                            prefs.putLong("saved_time_interval" , System.currentTimeMillis())
                        }

                        // Stamps the time so the next attempt waits a full gap. This callback does
                        // not call runPendingAction.
                        override fun onAdFailedToShow(adError: AdError?) {
                            super.onAdFailedToShow(adError)
                            Analytics.logEvent("AdClose")
                            val prefs =   CategoryPrefs.getInstance(this@ChangePasswordActivity)!!
                            prefs.putLong("saved_time_interval" , System.currentTimeMillis())
                        }

                        // The only ad callback that carries out the saved action.
                        override fun onAdDismissed() {
                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")
                            val prefs =   CategoryPrefs.getInstance(this@ChangePasswordActivity)!!
                            prefs.putLong("saved_time_interval" , System.currentTimeMillis())
                            runPendingAction()
                        }
                    }
                )
            } else {
                Log.e("showIntersialAd", "ChangePasswordActivity -> skip")
                runPendingAction()
            }
        } else if (tag.contains("2") || tag.contains("3")) {
            runPendingAction()
        } else {
            Log.e("showIntersialAd", "ChangePasswordActivity -> skip")
            runPendingAction()
        }
    }
}
