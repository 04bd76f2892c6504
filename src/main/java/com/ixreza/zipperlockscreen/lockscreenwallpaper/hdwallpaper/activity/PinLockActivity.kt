/*
 * First step of setting a PIN. The PIN field enables the continue button only at exactly four
 * characters. Continue passes the typed PIN to ConfirmPinLockActivity under the extra "Pin". The
 * top image sets selectedOption to 0 and calls onBackAction. That logs the back event and runs the
 * same timed interstitial gate as the other PIN screens, ending in openNextScreen. For option 0,
 * openNextScreen turns the "pin_switch" preference off and opens the home screen. A native ad is
 * requested on every resume.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import app.ui.binding.PinEntryBinding
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.ads.AdManager
import adcallback.AdCallback
import ads.NativeAdHolder
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class PinLockActivity : ZWBaseActivity<PinEntryBinding>() {
    // 0 = back, 1 = security question
    private var selectedOption = 0

    /**
     * The binding returned here is the one the other methods reach through binding.
     */
    override fun createBinding(): PinEntryBinding {
        return PinEntryBinding.inflate(layoutInflater)
    }

    override fun setupListeners() {
        MyApp.getApp()!!.hideSystemUi(this)
        MyApp.getApp()?.logEvent("set_pin_lock_view", Bundle())
        binding.subtitleText.text = getString(R.string.set_pin_subtitle)
        binding.titleText.text = getString(R.string.continue_button_text)
        binding.titleText.visibility = View.VISIBLE
        binding.pinView.setPasswordHidden(true)
        // Called once at setup so the button starts disabled while the field is empty, then again
        // on every text change.
        updateContinueButton()
        binding.pinView.requestFocus()
    }

    override fun initViews() {
        binding.imageTop.setOnClickListener {
            selectedOption = 0
            onBackAction()
        }
        // Tapping is possible only while updateContinueButton has the button enabled, that is,
        // with a four-character PIN.
        binding.titleText.setOnClickListener {
            val pinPassWord = binding.pinView.text.toString()
            val intent = Intent(this, ConfirmPinLockActivity::class.java)
            intent.putExtra("Pin", pinPassWord)
            startActivity(intent)
        }
        binding.pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Uses the completion colour at exactly four characters and the default colour
                // otherwise.
                if (binding.pinView.text.toString().length == 4) {
                    binding.pinView.setTextColor(getColor(R.color.pin_text_complete))
                } else {
                    binding.pinView.setTextColor(getColor(R.color.pin_text_default))
                }
                updateContinueButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun updateContinueButton() {
        val pin = binding.pinView.text.toString()
        // Valid only at length 4. For example, "123" leaves the button disabled with the disabled
        // background, and "1234" enables it.
        val isValid = pin != "" && pin.length == 4

        binding.titleText.isEnabled = isValid
        binding.titleText.setBackgroundResource(if (isValid) R.drawable.bg_button_enabled else R.drawable.bg_button_disabled)
    }

    override fun onResume() {
        super.onResume()
        MyApp.getApp()!!.openNextScreen(this)
        loadNativeAd()
    }

    private fun loadNativeAd() {
        // Any stored value but "0" loads the ad, including the default "1" used when the key is
        // missing.
        if (!SlideshowPrefs.open(this)!!.getString("native_set_pin_lock", "1").equals("0")) {
            AdManager.getInstance()
                .loadNativeAd(this, MyApp.setPinLockNativeId, MyApp.getApp()!!.getNativeAdLayoutCompact(), object :
                    AdCallback() {
                    // Hiding both the frame and the keypad shimmer on failure keeps a blank ad
                    // slot off the screen.
                    override fun onAdFailedToLoad(adError: LoadAdError?) {
                        super.onAdFailedToLoad(adError)
                        binding.frame.visibility = View.GONE
                        binding.keypadInclude.shimmerContainer.visibility = View.GONE
                    }

                    override fun onAdFailedToShow(adError: AdError?) {
                        super.onAdFailedToShow(adError)
                        binding.frame.visibility = View.GONE
                        binding.keypadInclude.shimmerContainer.visibility = View.GONE
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                        super.onNativeAdLoaded(nativeAd)
                        AdManager.getInstance()
                            .populateNativeAdView(this@PinLockActivity, nativeAd, binding.frame, binding.keypadInclude.shimmerContainer)
                    }
                })
        } else {
            binding.frame.visibility = View.GONE
            binding.keypadInclude.shimmerContainer.visibility = View.GONE
        }
    }

    override fun onBackAction() {
        super.onBackAction()
        MyApp.getApp()?.logEvent("set_pin_lock_click_back", Bundle())
        // Navigation is deferred to showInterstitialAd, which calls openNextScreen directly or
        // from the ad's next-action callback.
        showInterstitialAd()
    }

    private fun showInterstitialAd() {
        val adTag = SlideshowPrefs.open(this)!!.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "PinLockActivity -> tagCheck = $adTag")
        if (adTag.equals("1")) {
            val lastSavedTime = CategoryPrefs.getInstance(this)!!.getLong("saved_time_interval", 0)
            val currentTime = System.currentTimeMillis()
            val timeInterval = SlideshowPrefs.open(this)!!.getLong("time_interval", 35000)
            // Cooldown check. With a last save at 100000 ms and the default interval of 35000 ms,
            // an ad shows only after 135000 ms; before that, openNextScreen runs at once.
            if (lastSavedTime + timeInterval < currentTime) {
                Log.e("showIntersialAd", "PinLockActivity -> show")
                Analytics.logEvent("AdClick")
                AdManager.getInstance().loadAndShowInterstitial(this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId, object : AdCallback() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        Analytics.logEvent("AdClick")
                    }

                    // All three callbacks write the timestamp so the cooldown restarts, but only
                    // this one moves on to the next screen.
                    override fun onNextAction() {
                        super.onNextAction()
                        Analytics.logEvent("AdClose")
                        CategoryPrefs.getInstance(this@PinLockActivity)!!
                            .putLong("saved_time_interval", System.currentTimeMillis())
                        openNextScreen()
                    }

                    override fun onAdFailedToShow(adError: AdError?) {
                        super.onAdFailedToShow(adError)
                        Analytics.logEvent("AdClose")
                        CategoryPrefs.getInstance(this@PinLockActivity)!!.putLong("saved_time_interval", System.currentTimeMillis())
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                        CategoryPrefs.getInstance(this@PinLockActivity)!!.putLong("saved_time_interval",
                            System.currentTimeMillis()
                        )
                    }

                })
            } else {
                Log.e("showIntersialAd", "PinLockActivity -> skip")
                openNextScreen()
            }
        } else if (adTag.equals("2") || adTag.equals("3")) {
            openNextScreen()
        } else {
            Log.e("showIntersialAd", "PinLockActivity -> skip")
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        when (selectedOption) {
            0 -> {
                // Leaving by back records the PIN lock as switched off before the home screen
                // opens with the extra "from" set to "2".
                zwePreferences.putBooleanApply("pin_switch", false)
                val homeIntent: Intent = Intent(this, ZWHomeActivityZW::class.java)
                homeIntent.putExtra("from", "2")
                startActivity(homeIntent)
            }

            1 -> {
                // The PIN is read from the field at navigation time, so the value passed under
                // "pinPassWord" is whatever the field holds after any ad.
                val pinPassWord = binding.pinView.text.toString()
                val intent = Intent(this, SecurityQuestionActivity::class.java)
                    .putExtra("pinPassWord", pinPassWord)
                startActivity(intent)
            }
        }
    }
}
