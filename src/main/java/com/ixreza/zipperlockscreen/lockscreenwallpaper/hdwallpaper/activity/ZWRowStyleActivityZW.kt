/*
 * Shows the row-style picker: a two-column grid of MyApp's rowStyles, a native ad in the top area,
 * and a back path that may pass through an interstitial before leaving. It overrides
 * ZWBaseActivity's hooks: createBinding supplies the binding, setupListeners registers a
 * connectivity receiver and fills the grid, and initViews sends the back button to onBackAction.
 * The receiver registered in setupListeners is released in onDestroy, and a native ad is requested
 * again on every resume. The interstitial is rate-limited by a timestamp kept in CategoryPrefs and
 * a minimum gap read from SlideshowPrefs.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import adcallback.AdCallback
import ads.NativeAdHolder
import app.ads.AdManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.RowStyleAdapter
import app.ui.binding.RecyclerLayoutBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.NetworkStatus
import app.wallpaper.WallpaperConstants
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

/**
 * Row style picker: a two-column grid of MyApp.rowStyles with a native ad, an interstitial gate
 * on back, and a connectivity receiver that swaps the grid for an offline view.
 */
class ZWRowStyleActivityZW : ZWBaseActivity<RecyclerLayoutBinding>() {
    /**
     * lateinit and first assigned in setupListeners; onDestroy unregisters it, which needs that
     * assignment to have happened.
     */
    private lateinit var networkReceiver: NetworkChangeReceiver

    private fun loadNativeAd() {
        val slideshowPrefs = SlideshowPrefs.open(this)!!
        // The test uses contains, not equality, so "0", "10" or "01" all disable the ad, while the
        // default "1" enables it. A loaded ad is shown straight into the views, and a failure to
        // load or show collapses both.
        if (slideshowPrefs.getString("native_row_style", "1").contains("0")) {
            binding.contentFrame.visibility = View.GONE
            binding.topBar.shimmerContainer.visibility = View.GONE
        } else {
            AdManager.getInstance().loadNativeAd(
                this,
                MyApp.rowStyleAdUnitId,
                R.layout.native_ad_full,
                object : AdCallback() {
                    override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                        super.onNativeAdLoaded(nativeAd)
                        AdManager.getInstance().showNativeAd(
                            this@ZWRowStyleActivityZW,
                            nativeAd,
                            binding.contentFrame,
                            binding.topBar.shimmerContainer
                        )
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        binding.contentFrame.visibility = View.GONE
                        binding.topBar.shimmerContainer.visibility =
                            View.GONE
                    }

                    override fun onAdFailedToShow(error: AdError) {
                        super.onAdFailedToShow(error)
                        binding.contentFrame.visibility = View.GONE
                        binding.topBar.shimmerContainer.visibility =
                            View.GONE
                    }
                })
        }
    }

    private fun returnToHome() {
        // When openedFrom is "rowseeall", finishing simply drops back to the previous screen. Any
        // other origin opens home with from "2" before finishing.
        if (WallpaperConstants.openedFrom == "rowseeall") {
            finish()
        } else {
            val intent = Intent(this, ZWHomeActivityZW::class.java)
            intent.putExtra("from", "2")
            startActivity(intent)
            finish()
        }
    }

    private fun showInterstitialThenExit() {
        Log.e("showIntersialAd", "ZWRowStyleActivityZW -> called :::")
        val slideshow = SlideshowPrefs.open(this)!!
        val tagCheck = slideshow.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "ZWRowStyleActivityZW -> tagCheck = $tagCheck")


        // The "1" test runs first, so a value such as "12" takes the ad path. Values containing
        // only "2" or "3", and all others, go straight home.
        if (tagCheck.contains("1")) {
            val categoryPrefs = CategoryPrefs.getInstance(this)!!
            val savedTimeInterval =
                categoryPrefs.getLong("saved_time_interval", 0)

            val currentTimeInMillis = System.currentTimeMillis()

            // Shows only when the last saved time plus the gap (35000 ms by default) is already
            // past. With saved 100000, gap 35000 and now 140000, 135000 < 140000, so the ad shows;
            // with now 120000 it is skipped. A saved value of 0, the default when nothing is
            // stored, lets the first check pass.
            if ((savedTimeInterval + SlideshowPrefs.open(this)!!
                    .getLong("time_interval", 35000)) < currentTimeInMillis
            ) {
                Log.e("showIntersialAd", "ZWRowStyleActivityZW -> show")
                Analytics.logEvent("AdClick")
                AdManager.getInstance().showInterstitial(
                    this,
                    MyApp.pinInterstitialId,
                    MyApp.pinInterstitialBackupId, object : AdCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        // Closing, dismissing or failing to show each restamp saved_time_interval,
                        // so the gap restarts from that moment.
                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                            CategoryPrefs.getInstance(this@ZWRowStyleActivityZW)!!.putLong(
                                "saved_time_interval",
                                System.currentTimeMillis()
                            )
                        }

                        override fun onAdDismissed() {
                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")
                            CategoryPrefs.getInstance(this@ZWRowStyleActivityZW)!!.putLong(
                                "saved_time_interval",
                                System.currentTimeMillis()
                            )
                            // Navigation waits for the ad to be dismissed, so the interstitial is
                            // seen before the screen leaves.
                            returnToHome()
                        }

                        override fun onAdFailedToShow(error: AdError) {
                            super.onAdFailedToShow(error)
                            Analytics.logEvent("AdClose")
                            CategoryPrefs.getInstance(this@ZWRowStyleActivityZW)!!.putLong(
                                "saved_time_interval",
                                System.currentTimeMillis()
                            )
                        }
                    })
            } else {
                Log.e("showIntersialAd", "ZWRowStyleActivityZW -> skip")
                returnToHome()
            }
        } else if (tagCheck.contains("2") || tagCheck.contains("3")) {
            returnToHome()
        } else {
            Log.e("showIntersialAd", "ZWRowStyleActivityZW -> skip")
            returnToHome()
        }
    }

    override fun initViews() {
        binding.footer.backButton.setOnClickListener {
            onBackAction()
        }
    }

    /**
     * Calls the base handler first, then logs and goes through the interstitial gate, which
     * decides when the screen leaves.
     */
    override fun onBackAction() {
        super.onBackAction()
        MyApp.getInstance()!!.logEvent("row_style_click_back", Bundle())
        showInterstitialThenExit()
    }

    /**
     * Reapplies the saved "select_language" choice, default "en", after the base context is
     * attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val app = MyApp.getInstance()!!

        val language = CategoryPrefs.getInstance(this)!!.getString("select_language", "en")!!
        app.applyLanguage(this, language)
    }

    override fun createBinding(): RecyclerLayoutBinding =
        RecyclerLayoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkReceiver)
    }

    /**
     * The app's openNextScreen runs on every resume, before a fresh native ad is requested.
     */
    override fun onResume() {
        super.onResume()
        MyApp.getInstance()!!.openNextScreen(this)
        loadNativeAd()
    }

    override fun setupListeners() {
        // Registered here and unregistered in onDestroy, which ties the receiver to this
        // activity's lifetime.
        networkReceiver = NetworkChangeReceiver()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkReceiver, filter)

        MyApp.getInstance()!!.hideSystemUi(this)

        MyApp.getInstance()!!.logEvent("row_style_view", Bundle())

        binding.footer.title.text = getString(R.string.row_style_title)
        binding.itemList.layoutManager =
            GridLayoutManager(this, 2)
        // Two columns; the adapter is built from MyApp's rowStyles as read at setup.
        val rowStyleIds = MyApp.getInstance()!!.rowStyles
        binding.itemList.adapter =
            RowStyleAdapter(
                this, rowStyleIds
            )
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The status is read before the action check; the views only change for
            // CONNECTIVITY_ACTION broadcasts.
            val connectionStatus = NetworkStatus.getConnectionType(context!!)
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // A status of 0 hides the online header view and the grid and shows the button-bar
                // container. Any other status restores the grid and hides that container.
                if (connectionStatus == 0) {
                      binding.footer.onlineView.visibility = View.GONE
                      binding.itemList.visibility = View.GONE
                     binding.buttonBar.container.visibility = View.VISIBLE
                } else {
                     binding.footer.onlineView.visibility = View.VISIBLE
                     binding.itemList.visibility = View.VISIBLE
                     binding.buttonBar.container.visibility = View.GONE
                }
            }
        }
    }
}
