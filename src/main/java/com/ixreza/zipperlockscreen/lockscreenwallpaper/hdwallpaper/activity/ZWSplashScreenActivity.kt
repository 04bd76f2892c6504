/*
 * Shows a splash screen with a 15-second progress bar, asks for consent, and once consent calls
 * back runs one of two timed flows chosen by the "isResume" intent extra. The resume flow loads a
 * resume banner, preloads, and after 5 s loads an app-open ad; showing it or failing to load it
 * leads to ZWGetStartedActivity. The other flow loads a splash banner, preloads language screens
 * at 0 s and 3 s according to "flow_language", and at 5 s sets up counters and a splash
 * interstitial that ends in ZWLanguageActivity. Ad-ready callbacks that arrive while paused set
 * flags that onResume checks before showing, and onDestroy drops any pending delayed steps.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import app.ui.binding.SeekBarRowBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.RemoteConfigCompanion

import consent.ConsentManager
import consent.InterstitialAdManager
import consent.LockScreenManager

import app.ads.AdManager
import adcallback.AdCallback

class ZWSplashScreenActivity : AppCompatActivity() {

    /**
     * seekBar shows the progress animation, and seekBarDivider holds the banner container.
     */
    lateinit var binding: SeekBarRowBinding
    private lateinit var mainHandler: Handler
    /**
     * Set in onPause and cleared at the end of onResume; the ad-ready callbacks check it so they
     * can hold a ready ad back while the screen is in the background.
     */
    private var paused = false
    /**
     * Set when the app-open ad is ready; onResume shows that ad and clears the flag, but only in
     * the resume flow.
     */
    private var splashReady = false
    private var interSplashReady = false
    /**
     * Stays false until startFlow reads the extra, so an onResume that runs before consent calls
     * back cannot show the app-open ad.
     */
    private var isResume = false
    private var splashTimeout = 8000
    /**
     * getInstance is followed by !!, so a null instance throws here during onCreate.
     */
    lateinit var prefs: CategoryPrefs
    private lateinit var consentManager: ConsentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.getApp()!!.hideSystemUi(this)
        MyApp.getApp()!!.logEvent("splash_scr_view", Bundle())

        binding = SeekBarRowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels
        Log.e("DeviceResolution", "Width: $width px, Height: $height px")

        Analytics.trackScreen(this)
        Analytics.trackScreen(Fragment())

        // Must exist before the consent callback runs, because startFlow posts its delayed steps
        // to it.
        mainHandler = Handler(Looper.getMainLooper())
        prefs = CategoryPrefs.getInstance(this)!!
        logFriendRequestSent()
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        consentManager = ConsentManager(this)
        // startFlow runs only after the consent request calls back, and is posted to the UI thread
        // because it touches views and posts to mainHandler; not once Back has finished the splash.
        consentManager.requestConsent { isPrivacyOptionsRequired ->
            runOnUiThread {
                if (!isFinishing) startFlow()
            }
        }
        // Starts at once and does not wait for consent or ads, so the bar moves even while the
        // flow is still pending.
        startProgressAnimation()
    }

    private fun startFlow() {
        // A launch without this extra defaults to false and takes the first-run branch.
        isResume = intent.getBooleanExtra("isResume", false)
        if (isResume) {
            loadResumeBanner()
            MyApp.getApp()!!.preloadResume(this)
            mainHandler.postDelayed({
                loadOpenAd()
            }, 5000)

        } else {
            loadBannerSplash()
            //LANGUAGE
            val remoteConfig = RemoteConfigCompanion.getInstance(this)
            // getInstance may be null here; the safe call then yields null, equals("0") is false,
            // and the Alt preload runs.
            if (remoteConfig?.getString("flow_language", "1").equals("0")) {
                MyApp.getApp()!!.preloadLanguageOne(this)
            } else {
                MyApp.getApp()!!.preloadLanguageOneAlt(this)
            }

            // The second language preload runs 3000 ms after the first and reads the same key
            // again, this time with !!.
            mainHandler.postDelayed({
                if (RemoteConfigCompanion.getInstance(this)!!.getString("flow_language", "1").equals("0")) {
                    MyApp.getApp()!!.preloadLanguageTwoNoStyle(this)
                } else {
                    MyApp.getApp()!!.preloadLanguageTwoAlt(this)
                }
            }, 3000)
            // At 5000 ms: seed the interstitial counter from the tap count, clear resumeId when
            // "aoa_resume" is "0", preload onboarding only while the second-open flag is false
            // (its default), then start the splash interstitial.
            mainHandler.postDelayed({
                InterstitialAdManager.getInstance().setCounter(MyApp.getApp()!!.getInterstitialTapCount())
                val remoteConfig = RemoteConfigCompanion.getInstance(this)!!
                if (remoteConfig.getString("aoa_resume", "1").equals("0")) {
                    LockScreenManager.getInstance().resumeId = ""
                }
                if (!CategoryPrefs.getInstance(this)!!.getBooleanSafe("IS_OPEN_APP_SECOND_TIME", false)) {
                    MyApp.getApp()!!.preloadOnboarding1(this)
                }
                showInterSplashAd()
            }, 5000)
        }
    }

    private fun startProgressAnimation() {
        // The max, the animated range and the duration are all 15000, so progress rises about one
        // unit per millisecond; at 7.5 s it reads about 7500.
        binding.seekBar.max = 15000

        val animator = ValueAnimator.ofInt(0, 15000).apply {
            duration = 15000
            addUpdateListener {
                val progress = it.animatedValue.toString().toInt()
                binding.seekBar.progress = progress
            }
        }
        animator.start()
    }

    private fun loadOpenAd() {
        LockScreenManager.getInstance().loadSplashAd(
            this,
            MyApp.getApp()!!.getAppOpenAdId(),
            1000,
            25 * 1000L,
            false,
            object : AdCallback() {
                // A failed load goes to the same screen as a shown ad, with opened_from set to
                // "resume", so the user is never left on the splash.
                override fun onAdFailed(adError: AdError?) {
                    super.onAdFailed(adError)
                    startActivity(
                        Intent(
                            this@ZWSplashScreenActivity,
                            ZWGetStartedActivity::class.java
                        ).putExtra("opened_from", "resume")
                    )
                    finish()
                }

                override fun onAdSplashReady() {
                    super.onAdSplashReady()
                    Log.e("EEEEEEE", "==> onAdSplashReady")
                    // A ready ad that arrives after the splash has closed is ignored.
                    if (isDestroyed || isFinishing) return
                    splashReady = true
                    // While paused, splashReady stays true so onResume can show the ad later.
                    if (paused) return
                    showOpenAppResumeAd()
                }
            })
    }


    private fun loadBannerSplash() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val bannerSplash = remoteConfig.getString("banner_splash")
        // The check ignores case and matches any value starting with "0", such as "0" or "01";
        // when offline the banner area is hidden and no banner is requested.
        if (bannerSplash.startsWith("0", true) || !isNetworkConnected()) {
            binding.seekBarDivider.isVisible = false
            return
        }
        AdManager.getInstance().loadBanner(this, MyApp.splashBannerId,
            object : AdCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    binding.seekBarDivider.findViewById<FrameLayout>(R.id.bannerContainer).isVisible = false
                }
            })
    }

    /**
     * Unlike loadBannerSplash, this checks neither remote config nor the network before requesting
     * the banner.
     */
    private fun loadResumeBanner() {
        AdManager.getInstance().loadBanner(
            this, MyApp.resumeBannerId,
            object : AdCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    binding.seekBarDivider.findViewById<FrameLayout>(R.id.bannerContainer).isVisible = false
                }
            }
        )
    }

    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as offline.
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    private fun showOpenAppResumeAd() {
        Log.e("AAAA", "showAdsOpenAppSplashResume")
        // Both outcomes lead to ZWGetStartedActivity; only onNextAction returns early if the
        // activity is already finishing or destroyed.
        LockScreenManager.getInstance().showOpenAppResume(
            this, object : AdCallback() {
                override fun onAdFailed(adError: AdError?) {
                    super.onAdFailed(adError)
                    startActivity(
                        Intent(
                            this@ZWSplashScreenActivity,
                            ZWGetStartedActivity::class.java
                        ).putExtra("opened_from", "resume")
                    )
                    finish()
                }

                override fun onNextAction() {
                    Log.e("OPEN", "NEXT ACTION")
                    super.onNextAction()
                    if (isDestroyed || isFinishing) return
                    startActivity(
                        Intent(
                            this@ZWSplashScreenActivity,
                            ZWGetStartedActivity::class.java
                        ).putExtra("opened_from", "resume")
                    )
                    finish()
                }
            })
    }

    private fun showInterstitialResume() {
        // Shows the interstitial that loadSplashInterstitial prepared; whatever happens next, the
        // language screen opens.
        InterstitialAdManager.getInstance().showInterstitial(
            this,
            object : AdCallback() {
                override fun onNextAction() {
                    super.onNextAction()
                    openLanguageScreen()
                }
            })
    }


    private fun showInterSplashAd() {
        val remoteConfig = RemoteConfigCompanion.getInstance(this)!!
        // "0" skips the interstitial and goes straight to the language screen, and the default "1"
        // keeps it.
        if (remoteConfig.getString("inter_splash", "1").equals("0")) {
            openLanguageScreen()
            return
        }
        // Passes a main and a backup unit id; the callback below decides what happens next.
        AdManager.getInstance().loadSplashInterstitial(
            this,
            MyApp.splashInterstitialId,
            MyApp.splashInterstitialBackupId,
            30000,
            false,
            2000,
            object : AdCallback() {

                override fun onAdClosed() {
                    super.onAdClosed()
                    Log.e("TAG", "onAdClosed: INTER_SPLASH")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.e("TAG", "onAdLoaded: INTER_SPLASH")
                }

                // When not paused this shows at once; otherwise the flag is left for onResume to
                // act on.
                override fun onAdSplashReady() {
                    super.onAdSplashReady()
                    interSplashReady = true
                    Log.e("Qtonz-Studio", "onAdSplashReady: ")
                    if (paused) return
                    showInterstitialResume()
                }

                // This path and the ready path both end in openLanguageScreen, the ready path
                // through showInterstitialResume.
                override fun onNextAction() {
                    super.onNextAction()
                    Log.e("TAG", "onNextAction: INTER_SPLASH")
                    openLanguageScreen()
                }
            })
    }

    private fun openLanguageScreen() {
        val interHomeShow =
            RemoteConfigCompanion.getInstance(this)!!.getString("inter_home_show", "1")
        // "2" sets the counter to the interstitial tap count, and "3" sets it two lower (e.g. 5
        // taps gives 3). Other values keep whatever was set earlier.
        if (interHomeShow.equals("2")) {
            InterstitialAdManager.getInstance().counter = MyApp.getApp()!!.getInterstitialTapCount()

        } else if (interHomeShow.equals("3")) {
            InterstitialAdManager.getInstance().counter = MyApp.getApp()!!.getInterstitialTapCount() - 2
        }

        val intent = Intent(this@ZWSplashScreenActivity, ZWLanguageActivity::class.java)
        intent.putExtra("fromActivity", "SplashScreenActivity")
        startActivity(intent)
        // Finishing here keeps Back on the language screen from returning to the splash.
        finish()
    }

    fun logFriendRequestSent() {
        // Called once from onCreate; it sends a named app event through the Facebook SDK logger.
        AppEventsLogger.newLogger(this).logEvent("sentFriendRequest")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Show ads that became ready while the activity was paused
        if (isResume && splashReady) {
            splashReady = false
            showOpenAppResumeAd()
        }
        if (interSplashReady) {
            interSplashReady = false
            showInterstitialResume()
        }
        paused = false
        // Runs on every resume, whichever flow is active.
        LockScreenManager.getInstance().refresh()
    }

    override fun onPause() {
        super.onPause()
        // From here on, ads that become ready wait for onResume instead of showing.
        paused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delayed steps of startFlow must not run once the splash is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
