/*
 * Shows a menu for editing the PIN lock with three choices (go back, change the password, change
 * the security question) and the saved security question. Each click stores its choice in
 * selectedOption and then calls showInterstitialAd. That method reads ad flags from SlideshowPrefs
 * and a timestamp from CategoryPrefs to decide whether to show an interstitial first. Either
 * straight away or from the ad's next-action callback, openSelectedScreen reads selectedOption and
 * acts on it, so the choice must be stored before showInterstitialAd runs. A native ad is loaded
 * again on every resume.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.DialogItemBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import app.ads.AdManager
import adcallback.AdCallback
import ads.NativeAdHolder
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class EditPinLockActivity : AppCompatActivity() {

    private lateinit var ePreferences: CategoryPrefs
    // 0 = back, 1 = change password, 2 = change security question
    private var selectedOption: Int = 0
    lateinit var binding: DialogItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The preferences instance is kept for reading the saved question index below.
        ePreferences = CategoryPrefs.getInstance(this)!!
        MyApp.getApp()!!.hideSystemUi(this)
        MyApp.getApp()?.logEvent("edit_pin_lock_view", Bundle())

        setClickListeners()

        binding.secondaryText.setText(R.string.edit_pin_lock_title)

        val securityQuestions = listOf(
            getString(R.string.security_question_1),
            getString(R.string.security_question_2),
            getString(R.string.security_question_3),
            getString(R.string.security_question_4)
        )

        // The saved index picks one of the four question strings in the list above. An index
        // outside 0..3 fails the range check, and the footer then keeps whatever text the layout
        // gives it.
        val savedQuestionIndex = ePreferences.getInt("item_index_security_question", 0)
        if (savedQuestionIndex in securityQuestions.indices) {
            binding.footerText.text = securityQuestions[savedQuestionIndex]
        }
    }

    /**
     * Every listener records its option first and only then enters the interstitial gate. Only the
     * two edit choices log a click event here; the back choice is logged later by onBackPressed.
     */
    fun setClickListeners() {
        binding.imageView.setOnClickListener {
            selectedOption = 0
            showInterstitialAd()
        }

        binding.valueText.setOnClickListener {
            selectedOption = 1
            MyApp.getApp()
                ?.logEvent("edit_pin_lock_click_edit_password", Bundle())
            showInterstitialAd()
        }

        binding.labelText.setOnClickListener {
            selectedOption = 2
            MyApp.getApp()
                ?.logEvent("edit_pin_lock_click_edit_security_question", Bundle())
            showInterstitialAd()
        }
    }

    private fun loadNativeAd() {
        // Any stored value other than "0" loads the ad, and the default "1" means a missing key
        // also loads it. The "0" branch hides the ad frame and its shimmer placeholder.
        if (!SlideshowPrefs.open(this)!!.getString("native_edit_pin_lock", "1").equals("0")) {
            AdManager.getInstance()
                .loadNativeAd(this, MyApp.editPinLockNativeId, MyApp.getApp()!!.getNativeAdLayoutCompact(), object :
                    AdCallback() {
                    // On a load or show failure, both the frame and the shimmer are hidden so that
                    // no empty placeholder stays on screen.
                    override fun onAdFailedToLoad(adError: LoadAdError?) {
                        super.onAdFailedToLoad(adError)
                        binding.primaryContentFrame.visibility = View.GONE
                        binding.headerInclude.shimmerContainer.visibility = View.GONE
                    }

                    override fun onAdFailedToShow(adError: AdError?) {
                        super.onAdFailedToShow(adError)
                        binding.primaryContentFrame.visibility = View.GONE
                        binding.headerInclude.shimmerContainer.visibility = View.GONE
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                        super.onNativeAdLoaded(nativeAd)
                        AdManager.getInstance()
                            .populateNativeAdView(
                                this@EditPinLockActivity,
                                nativeAd,
                                binding.primaryContentFrame,
                                binding.headerInclude.shimmerContainer
                            )
                    }
                })
        } else {
            binding.primaryContentFrame.visibility = View.GONE
            binding.headerInclude.shimmerContainer.visibility = View.GONE
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        MyApp.getApp()
            ?.logEvent("edit_pin_lock_click_back", Bundle())
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, before the native ad is requested again.
        MyApp.getApp()!!.openNextScreen(this)
        loadNativeAd()
    }

    private fun showInterstitialAd() {
        val adTag = SlideshowPrefs.open(this)!!.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "PinLockActivity -> tagCheck = $adTag")
        // Tag "1" enables the timed interstitial. Tags "2" and "3", and any other value, skip the
        // ad and navigate at once.
        if (adTag.equals("1")) {
            val lastSavedTime = CategoryPrefs.getInstance(this)!!.getLong("saved_time_interval", 0)
            val currentTime = System.currentTimeMillis()
            val timeInterval = SlideshowPrefs.open(this)!!.getLong("time_interval", 35000)
            // Cooldown check. For example, with a last save at 100000 ms and the default interval
            // of 35000 ms, an ad can show only once the clock passes 135000 ms. Until then,
            // navigation happens directly.
            if (lastSavedTime + timeInterval < currentTime) {
                Log.e("showIntersialAd", "PinLockActivity -> show")
                Analytics.logEvent("AdClick")
                AdManager.getInstance().loadAndShowInterstitial(this, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId, object : AdCallback() {
                    override fun onAdClicked() {
                        super.onAdClicked()
                        Analytics.logEvent("AdClick")
                    }

                    // The timestamp is written here and in the failure and close callbacks, so the
                    // cooldown restarts from whichever of them fires. Only this callback goes on
                    // to navigate.
                    override fun onNextAction() {
                        super.onNextAction()
                        Analytics.logEvent("AdClose")
                        CategoryPrefs.getInstance(this@EditPinLockActivity)!!
                            .putLong("saved_time_interval", System.currentTimeMillis())
                        openSelectedScreen()
                    }

                    override fun onAdFailedToShow(adError: AdError?) {
                        super.onAdFailedToShow(adError)
                        Analytics.logEvent("AdClose")
                        CategoryPrefs.getInstance(this@EditPinLockActivity)!!
                            .putLong("saved_time_interval", System.currentTimeMillis())
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                        CategoryPrefs.getInstance(this@EditPinLockActivity)!!
                            .putLong("saved_time_interval", System.currentTimeMillis())
                    }

                })
            } else {
                Log.e("showIntersialAd", "EditPinLockActivity -> skip")
                openSelectedScreen()
            }
        } else if (adTag.equals("2") || adTag.equals("3")) {
            openSelectedScreen()
        } else {
            Log.e("showIntersialAd", "EditPinLockActivity -> skip")
            openSelectedScreen()
        }

    }

    private fun openSelectedScreen() {
        // Values 1 and 2 open the edit screens without finishing this one. Value 0 goes through
        // onBackPressed, which finishes it.
        when (selectedOption) {
            0 -> onBackPressed()
            1 -> startActivity(
                Intent(
                    this@EditPinLockActivity,
                    ChangePasswordActivity::class.java
                )
            )

            2 -> startActivity(
                Intent(
                    this@EditPinLockActivity,
                    ChangeQuestionActivity::class.java
                )
            )
        }
    }
}
