/*
 * Lists the zipper styles in a two-column grid, fills a native ad slot from a shared LiveData, and
 * hides the grid while the device reports no connection. setupListeners registers a connectivity
 * receiver and onDestroy unregisters it; the receiver swaps the grid for a placeholder container.
 * Back is logged and then passes through an interstitial-ad gate. When the ad is skipped or
 * dismissed, the gate calls goHomeOrFinish, which either just closes this screen or opens the home
 * screen, depending on WallpaperConstants.openedFrom.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.ZipAdapter
import adcallback.AdCallback
import app.ads.AdManager
import ads.NativeAdHolder
import com.google.android.gms.ads.AdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import app.ui.binding.ListFragmentBinding
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.NetworkStatus
import app.wallpaper.WallpaperConstants

class ZWZipperStyleActivityZW : ZWBaseActivity<ListFragmentBinding>() {

    private var zipStyleIds: IntArray = intArrayOf(
        R.drawable.zip_style_1,
        R.drawable.zip_style_2,
        R.drawable.zip_style_3,
        R.drawable.zip_style_4,
        R.drawable.zip_style_5,
        R.drawable.zip_style_6,
        R.drawable.zip_style_7,
        R.drawable.zip_style_8,
        R.drawable.zip_style_9,
        R.drawable.zip_style_10,
        R.drawable.zip_style_11,
        R.drawable.zip_style_12,
        R.drawable.zip_style_13,
        R.drawable.zip_style_14,
        R.drawable.zip_style_15,
        R.drawable.zip_style_16,
        R.drawable.zip_style_17,
        R.drawable.zip_style_18,
        R.drawable.zip_style_19,
        R.drawable.zip_style_20,
        R.drawable.zip_style_21,
        R.drawable.zip_style_22,
        R.drawable.zip_style_23,
        R.drawable.zip_style_24,
        R.drawable.zip_style_25,
        R.drawable.zip_style_26,
        R.drawable.zip_style_27,
        R.drawable.zip_style_28,
        R.drawable.zip_style_29,
        R.drawable.zip_style_30,
        R.drawable.zip_style_31,
        R.drawable.zip_style_32,
        R.drawable.zip_style_33,
        R.drawable.zip_style_34,
        R.drawable.zip_style_35
    )
    private var isActive = true
    /**
     * Kept so that onDestroy can unregister the same receiver instance that setupListeners
     * registered.
     */
    private var networkReceiver: NetworkChangeReceiver? = null

    override fun createBinding(): ListFragmentBinding {
        return ListFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        MyApp.app!!.hideSystemUi(this)

        observeNativeAd()
    }

    /**
     * Observes MyApp.zipStyleAd with this activity as lifecycle owner, so updates arrive only
     * while the screen is at least started, and observation stops when the screen is destroyed. A
     * non-null holder is rendered by AdManager into progressFrame along with the shimmer
     * container. A null value hides both views, so no empty ad space is left.
     */
    private fun observeNativeAd() {
        MyApp.zipStyleAd.observe(this, object : Observer<NativeAdHolder?> {

            fun showNativeAd(holder: NativeAdHolder?) {
                if (holder != null) {
                    val manager = AdManager.getInstance()
                    manager.populateNativeAd(
                        this@ZWZipperStyleActivityZW,
                        holder,
                        binding.progressFrame,
                        binding.emptyInclude.shimmerContainer
                    )
                } else {
                    binding.progressFrame.setVisibility(View.GONE);
                    binding.emptyInclude.shimmerContainer.setVisibility(View.GONE);
                }
            }

            override fun onChanged(value: NativeAdHolder?) {
                this.showNativeAd(value)
            }
        })
    }

    /**
     * When the screen was opened from "zipseeall", it just finishes and returns to whatever opened
     * it. From anywhere else it opens ZWHomeActivityZW with from = "2" before finishing.
     */
    private fun goHomeOrFinish() {
        if (WallpaperConstants.openedFrom == "zipseeall") {
            finish()
            return
        }

        val intent = Intent(this, ZWHomeActivityZW::class.java)
        intent.putExtra("from", "2")

        startActivity(intent)
        finish()
    }

    override fun initViews() {
        binding.footerInclude.thumbnailImage.setOnClickListener(View.OnClickListener { this.onBackAction() })
    }

    /**
     * The back event is logged before the base handling runs, and leaving the screen then happens
     * through showInterstitialAd.
     */
    public override fun onBackAction() {


        val extras = Bundle()
        MyApp.app!!.logEvent("zip_style_click_back", extras)
        super.onBackAction()
        showInterstitialAd()
    }

    override fun onResume() {
        super.onResume()
        MyApp.app!!.openNextScreen(this)
    }

    /**
     * Registration for CONNECTIVITY_ACTION here pairs with the unregister in onDestroy, and it
     * lets the grid's visibility follow network changes while the activity exists.
     */
    override fun setupListeners() {
        networkReceiver = NetworkChangeReceiver()
        registerReceiver(
            networkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )

        val extras = Bundle()
        MyApp.app!!.logEvent("zip_style_view", extras)
        binding.footerInclude.titleText.setText(getString(R.string.zipper_style_title))
        // Two style tiles per row.
        binding.recyclerList.setLayoutManager(
            GridLayoutManager(
                this,
                2
            )
        )
            // The adapter is given zipperStyles from the app.
            val zipperStyleIds = MyApp.app!!.zipperStyles


            binding.recyclerList.adapter = ZipAdapter(this, zipperStyleIds)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.unregisterReceiver(this.networkReceiver)
        isActive = false
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    public override fun onPause() {
        super.onPause()
        isActive = false
    }

    /**
     * The setting is checked for "1" first, and on that path an interstitial is tried only when
     * saved_time_interval plus time_interval (default 35000 ms) lies before now. With no time
     * saved yet, the sum is 35000 ms past the epoch, which is earlier than any current clock time,
     * so the ad is attempted. Every other setting value goes straight to goHomeOrFinish.
     */
    private fun showInterstitialAd() {
        Log.e("showIntersialAd", "ZWZipperStyleActivityZW -> called :::")
        val sharedPreferences = SlideshowPrefs.open(this)!!
        val tagCheck = sharedPreferences.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "ZWZipperStyleActivityZW -> tagCheck = ${tagCheck}")

        if (tagCheck.contains("1")) {
            val savedTime = CategoryPrefs.getInstance(this)!!.getLong("saved_time_interval", 0)
            val currentTime = System.currentTimeMillis()
            if (savedTime + SlideshowPrefs.open(this)!!
                    .getLong("time_interval", 35000) < currentTime
            ) {
                Log.e("showIntersialAd", "ZWZipperStyleActivityZW -> show")

                Analytics.logEvent("AdClick")
                // onAdClosed and onAdFailedToShow only record the time. Navigation happens in
                // onAdDismissed, which also records the time.
                AdManager.getInstance().showInterstitial(
                    this,
                    MyApp.interstitialAdId,
                    MyApp.interstitialBackupAdId,
                    object : AdCallback() {

                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")

                            CategoryPrefs.getInstance(this@ZWZipperStyleActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        override fun onAdFailedToShow(adError: AdError?) {
                            super.onAdFailedToShow(adError)
                            Analytics.logEvent("AdClose")


                            CategoryPrefs.getInstance(this@ZWZipperStyleActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        override fun onAdDismissed() {

                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")


                            CategoryPrefs.getInstance(this@ZWZipperStyleActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                            goHomeOrFinish()
                        }
                    })
            } else {
                Log.e("showIntersialAd", "ZWZipperStyleActivityZW -> skip")

                goHomeOrFinish()
            }
        } else if (tagCheck.contains("2") || tagCheck.contains("3")) {
            goHomeOrFinish()
        } else {
            Log.e("showIntersialAd", "ZWZipperStyleActivityZW -> skip")


            goHomeOrFinish()
        }
    }

    /**
     * Acts only on CONNECTIVITY_ACTION broadcasts. A connection type of 0 hides the badge and the
     * grid and shows the toolbarInclude container in their place; any other type reverses all
     * three. The type is read before the action check, so context must be non-null for every
     * broadcast delivered.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val connectivityStatus = NetworkStatus.getConnectionType(context!!)
            if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action) return
            if (connectivityStatus == 0) {
                binding.footerInclude.badgeImage.setVisibility(View.GONE)
                binding.recyclerList.setVisibility(View.GONE)
                binding.toolbarInclude.container.setVisibility(View.VISIBLE)
            } else {
                binding.footerInclude.badgeImage.setVisibility(View.VISIBLE)
                binding.recyclerList.setVisibility(View.VISIBLE)
                binding.toolbarInclude.container.setVisibility(View.GONE)
            }
        }
    }
    /**
     * Applies the saved select_language value, defaulting to "en", while the base context is
     * attached, before onCreate.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val app = MyApp.app!!
        val lang =
            CategoryPrefs.getInstance(this)!!.getString(
                "select_language",
                "en"
            )

        app.applyLanguage(this, lang!!)


    }

}
