/*
 * Second step of setting a PIN: the user re-enters the four-digit PIN passed in from the previous
 * screen, and the typed value is compared with it. A match continues to the security question
 * screen; the back action returns home with the "pin_switch" preference cleared. Both routes first
 * go through showInterstitialAd, which shows an interstitial or skips it. The route is chosen by
 * nextStep, which the click handlers set just before that call and navigateByStep reads once the
 * ad is dismissed or skipped. A native ad is loaded into binding.container on every resume unless
 * a remote preference turns it off.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import adcallback.AdCallback
import app.ads.AdManager
import ads.NativeAdHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import app.ui.binding.PinViewBinding
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs

class ConfirmPinLockActivity : ZWBaseActivity<PinViewBinding>() {

    /**
     * The PIN to be confirmed, taken from the "Pin" extra; the Next button stays disabled unless
     * it has exactly four characters.
     */
    private var pinCode: String = ""
    /**
     * Route taken after the ad: 0 goes to the home screen, 1 goes to the security question screen
     * with the PIN.
     */
    private var nextStep: Int = 0


    override fun createBinding(): PinViewBinding {
        return PinViewBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a native ad is requested again each time the activity comes
        // back to the foreground.
        MyApp.app!!.openNextScreen(this)
        loadNativeAd()
    }

    override fun setupListeners() {
        MyApp.app!!.hideSystemUi(this)
        MyApp.app?.logEvent("confirm_pin_lock_view", Bundle())
        // The nullable extra goes through toString(), so pinCode is a String even when the extra
        // is absent.
        pinCode = intent.getStringExtra("Pin").toString();
        binding.subtitle.text = getString(R.string.confirm)
        binding.title.text = getString(R.string.next)
        binding.title.visibility = View.VISIBLE
        binding.pinView.isPasswordHidden = true
        // Sets the initial button state before anything is typed, so Next starts disabled.
        updateNextButtonState()
    }

    override fun initViews() {
        binding.logo.setOnClickListener { view ->
            nextStep = 0
            onBackAction()
        }
        // The title view acts as the Next button; the isEnabled check mirrors
        // updateNextButtonState, which only enables it when both values are four characters long.
        binding.title.setOnClickListener { view ->
            if (binding.title.isEnabled) {
                // On a mismatch the error styling stays until backspace on an empty field resets
                // it in the key listener below.
                if (pinCode != binding.pinView.text.toString()) {
                    binding.pinView.setTextColor(getColor(R.color.pin_error))
                    binding.pinView.setLineColor(getColor(R.color.pin_error))
                    binding.forgotText.visibility = View.VISIBLE
                } else {
                    MyApp.app?.logEvent("confirm_pin_lock_click_next", Bundle())
                    nextStep = 1
                    showInterstitialAd()
                }
            }
        }
        binding.pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Four characters marks the PIN as complete; any other length, including after a
                // deletion, goes back to the default colour.
                if (binding.pinView.text.toString().length == 4) {
                    binding.pinView.setTextColor(getColor(R.color.pin_text_complete))
                } else {
                    binding.pinView.setTextColor(getColor(R.color.pin_text_default))
                }
                updateNextButtonState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Backspace on an already empty field removes the mismatch error styling and consumes the
        // key; backspace with text still present falls through.
        binding.pinView.setOnKeyListener(View.OnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // Handle backspace on an empty PIN field
                if (binding.pinView.text.toString().isEmpty()) {
                    binding.pinView.setTextColor(getColor(R.color.pin_text_default))
                    binding.pinView.setLineColor(getColor(R.color.pin_line_default))
                    binding.forgotText.visibility = View.GONE
                    return@OnKeyListener true // Indicate that the event was consumed
                }
            }
            false // Let other events be handled normally
        })
    }

    fun updateNextButtonState() {
        // The empty checks add nothing beyond the length checks; for example, a stored "1234" with
        // "12" typed gives false, and "1234" with "5678" gives true, because matching is only
        // checked on click.
        val enable: Boolean =
            pinCode != "" && binding.pinView.text.toString() != "" && pinCode.length == 4 && binding.pinView.text.toString().length == 4;
        binding.title.isEnabled = enable
        binding.title.setBackgroundResource(if (enable) R.drawable.bg_button_enabled else R.drawable.bg_button_disabled)
    }

    override fun onBackAction() {
        super.onBackAction()
        MyApp.app?.logEvent("confirm_pin_lock_click_back", Bundle())
        // Back always takes the home route, also after a confirm set step 1.
        nextStep = 0
        // Navigation is deferred to navigateByStep, which runs after the interstitial is dismissed
        // or skipped.
        showInterstitialAd()
    }

    /**
     * Called from showInterstitialAd, never straight from a click, so nextStep must already be set
     * when it runs.
     */
    private fun navigateByStep() {
        if (nextStep == 0) {
            // Leaving through the home route turns the PIN switch off, so an unconfirmed PIN is
            // not left enabled.
            zwePreferences.putBooleanApply("pin_switch", false)
            val homeIntent = Intent(this, ZWHomeActivityZW::class.java)
            homeIntent.putExtra("from", "2")
            startActivity(homeIntent)
        } else if (nextStep == 1) {
            // Resets the error styling before leaving, so the screen is clean if the user comes
            // back to it.
            binding.pinView.setTextColor(getColor(R.color.pin_text_complete))
            binding.pinView.setLineColor(getColor(R.color.pin_line_default))
            binding.forgotText.visibility = View.GONE
            Log.e("PinLockActivity", "addListener -> pinPassWord = ****")
            startActivity(
                Intent(this, SecurityQuestionActivity::class.java).putExtra(
                    "pinPassWord",
                    pinCode
                )
            )
        }
    }

    private fun loadNativeAd() {
        val nativeAdFlag: String = SlideshowPrefs.Companion.open(this)!!.getString("native_confirm_pin_lock", "1")
        // Any "0" in the flag string turns the ad off; the default "1" loads it.
        if (!nativeAdFlag.contains("0")) {
            val remoteConfigLayout = MyApp.app!!.nativeAdLayoutCompact
            AdManager.instance.loadNativeAd(this, MyApp.confirmPinLockNativeId, remoteConfigLayout, object : AdCallback() {
                    override fun onAdLoadFailed(loadAdError: LoadAdError?) {
                        super.onAdLoadFailed(loadAdError)
                        binding.container.visibility = View.GONE
                        binding.keypad.shimmerContainer.visibility = View.GONE
                    }

                    override fun onAdShowFailed(adError: AdError?) {
                        super.onAdShowFailed(adError)
                        binding.container.visibility = View.GONE
                        binding.keypad.shimmerContainer.visibility = View.GONE
                    }

                    override fun onNativeAdLoaded(adHolder: NativeAdHolder) {
                        super.onNativeAdLoaded(adHolder)
                        // showNativeAd receives the shimmer container together with the ad
                        // container; the failure callbacks hide both.
                        AdManager.instance.showNativeAd(this@ConfirmPinLockActivity,adHolder,binding.container,binding.keypad.shimmerContainer)
                    }
                }) }
                else {
                    binding.container.visibility = View.GONE
                    binding.keypad.shimmerContainer.visibility = View.GONE
                }
    }

    private  fun showInterstitialAd() {
        // The flag is matched by substring, so a value holding "1" takes the ad path even if it
        // also holds "2" or "3".
        val interstitialFlag: String = SlideshowPrefs.Companion.open(this)!!.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "PinLockActivity -> tagCheck = $interstitialFlag")
        if (interstitialFlag.contains("1")) {
            val myPrefs = CategoryPrefs.getInstance(this)!!
            // Cooldown check: with a saved time of 100000 and the default interval of 35000, the
            // ad only shows once the current time passes 135000 ms. A saved time of 0 means the
            // check passes.
            if (myPrefs.getLong(
                    "saved_time_interval",
                    0
                ) + (SlideshowPrefs.Companion.open(this)!!
                    .getLong(
                        "time_interval",
                        35000
                    )
                        ) < System.currentTimeMillis()
            ) {
                Log.e("showIntersialAd", "PinLockActivity -> show")
                Analytics.logEvent("AdClick")
                // In this callback, only onAdDismissed calls navigateByStep. onAdClosed,
                // onAdDismissed and onAdShowFailed each store the current time, which restarts the
                // cooldown.
                AdManager.instance.showInterstitial(this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId , object : AdCallback() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                        val myPrefs = CategoryPrefs.getInstance(this@ConfirmPinLockActivity)!!
                        myPrefs.putLong("saved_time_interval", System.currentTimeMillis())
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        Analytics.logEvent("AdClick")
                    }
                    override fun onAdDismissed() {
                        super.onAdDismissed()
                        Analytics.logEvent("AdClose")
                        val myPrefs = CategoryPrefs.getInstance(this@ConfirmPinLockActivity)!!
                        myPrefs.putLong("saved_time_interval", System.currentTimeMillis())
                        navigateByStep()
                    }

                    override fun onAdShowFailed(adError: AdError?) {
                        super.onAdShowFailed(adError)
                        Analytics.logEvent("AdClose")
                        val myPrefs = CategoryPrefs.getInstance(this@ConfirmPinLockActivity)!!
                        myPrefs.putLong("saved_time_interval", System.currentTimeMillis())
                    }
                })

            } else {
                // Cooldown not yet over, so the ad is skipped and navigation happens at once.
                Log.e("showIntersialAd", "PinLockActivity -> skip")
                navigateByStep()
            }
        } else if (interstitialFlag.contains("2") || interstitialFlag.contains("3")) {
            navigateByStep()
        } else {
            Log.e("showIntersialAd", "PinLockActivity -> skip")
            navigateByStep()
        }
    }

}
