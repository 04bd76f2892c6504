/*
 * Shows the result screen after a wallpaper is made: the preview bitmap held by MyApp, a
 * three-column grid of the WallpaperItem list passed in the "wallpapers" extra, and back, see-all
 * and home buttons. onCreate inflates the binding and then fills the views. onResume loads a
 * native ad and observes MyApp.securityAd, the shared LiveData through which loadNativeAd's
 * callbacks pass the result to the observer that renders it. Because that LiveData lives on MyApp,
 * a value published earlier is what a fresh observer sees first.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import adcallback.AdCallback
import ads.NativeAdHolder
import app.ads.AdManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.ThumbnailAdapter
import app.ui.binding.LottieListBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.wallpaper.ZWHdWallpaperActivity
import model.WallpaperItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class ZWResultWallpaperActivity : AppCompatActivity()  {
    private lateinit var binding: LottieListBinding
    private var wallpapers: ArrayList<WallpaperItem?>? = null

    /**
     * The bitmap comes from the app instance, not from the intent. When none is stored, the icon
     * keeps whatever the layout gives it and only an error is logged.
     */
    private fun setPreviewBitmap() {
        val app = MyApp.getInstance()!!
        val previewBitmap = app.getWallpaperBitmap()
        if (previewBitmap != null) {
            binding.icon.setImageBitmap(previewBitmap)
        } else {
            Log.e("ZWResult", "No bitmapPreview found!")
        }
    }

    private fun bindClickListeners() {
        binding.badge.setOnClickListener {
            MyApp.getInstance()!!.logEvent("result_preview_wallpaper_click_back", Bundle())
            finish()
        }

        binding.title.setOnClickListener {
            MyApp.getInstance()!!.logEvent("result_preview_wallpaper_click_see_all", Bundle())
            openCustomWallpapers()
        }

        binding.thumbnail.setOnClickListener {
            MyApp.getInstance()!!.logEvent("result_preview_wallpaper_click_home", Bundle())
            val intent = Intent(this, ZWHomeActivityZW::class.java)
            intent.putExtra("from", "2")
            startActivity(intent)
            finish()
        }
    }

    /**
     * A missing extra, or one that is not an ArrayList, makes the safe cast yield null. The
     * adapter is then null too, and the grid stays empty instead of throwing.
     */
    private fun setupWallpaperList() {
        MyApp.getInstance()!!.logEvent("result_preview_wallpaper_view", Bundle())
        MyApp.getInstance()!!.hideSystemUi(this)

        wallpapers = intent.getSerializableExtra("wallpapers") as? ArrayList<WallpaperItem?>

        wallpapers?.forEach {
            Log.d("ZWResultWallpaperActivity", "IMAGE " + it?.name)
        }

        binding.list.layoutManager = GridLayoutManager(this, 3)
        binding.list.adapter = wallpapers?.let { ThumbnailAdapter(it) }
    }

    private fun observeNativeAd() {
        // Renders whatever loadNativeAd publishes; a null value, from a disabled flag or a
        // failed load, hides both ad views. Observation ends with this activity's lifecycle; called
        // on each resume, so the previous resume's observer goes first.
        MyApp.securityAd.removeObservers(this)
        MyApp.securityAd.observe(this) { nativeAd ->
            if (nativeAd != null) {
                AdManager.getInstance().showNativeAd(
                    this@ZWResultWallpaperActivity, nativeAd, binding.frame, binding.headerSection.shimmerContainer
                )
            } else {
                binding.frame.visibility = View.GONE
                binding.headerSection.shimmerContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Writes the shared selectedPath and the app's fromApiKey and packageTag before launching the
     * wallpaper screen, then finishes so this screen is not left in the back stack.
     */
    private fun openCustomWallpapers() {
        WallpaperConstants.selectedPath = "wallpaper"
        MyApp.getInstance()!!.fromApiKey = "CUSTOM_WALLPAPER"
        MyApp.getInstance()!!.packageTag = "CUSTOM_WALLPAPER"

        startActivity(
            Intent(this, ZWHdWallpaperActivity::class.java)
                .putExtra("SCREEN", "ZWWallpaper")
        )
        finish()
    }

    /**
     * Applies the language saved under "select_language", or "en" when unset, to this activity's
     * context; it runs after super so the base context already exists.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val app = MyApp.getInstance()!!
        val language = CategoryPrefs.getInstance(this)!!.getString("select_language", "en")!!
        app.applyLanguage(this, language)
    }

    /* ---------- Lifecycle ---------- */

    fun loadNativeAd() {
        // Only the exact value "0" turns the ad off here. Disabled, loaded, failed-to-load and
        // failed-to-show each publish to MyApp.securityAd, so the observer gets a value to show or
        // hide for every outcome the callback reports.
        Log.d("callNextActivity", "callNextActivity_IF")
        val prefs = SlideshowPrefs.open(this)!!
        val result = prefs.getString("native_result_wallpaper", "1")
        if (result != "0") {
            AdManager.getInstance().loadNativeAd(
                this@ZWResultWallpaperActivity,
                MyApp.resultWallpaperNativeId,
                R.layout.native_ad_full,
                object : AdCallback() {
                    override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                        super.onNativeAdLoaded(nativeAd)
                        Log.d("callNextActivity", "callNextActivity_IF")
                        MyApp.securityAd.value = nativeAd
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        Log.d("callNextActivity", "callNextActivity_IF")
                        MyApp.securityAd.value = null
                    }

                    override fun onAdFailedToShow(error: AdError) {
                        super.onAdFailedToShow(error)
                        Log.d("callNextActivity", "callNextActivity_IF")
                        MyApp.securityAd.value = null
                    }
                })
        } else {
            Log.d("callNextActivity", "callNextActivity_ELSE")
            MyApp.securityAd.value = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be inflated before the helpers below touch its views.
        binding = LottieListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setPreviewBitmap()
        setupWallpaperList()
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(this)
        // Loading before observing still works: a LiveData observer first receives the current
        // value, so a previously published ad renders at once and is replaced when this load
        // publishes.
        loadNativeAd()
        observeNativeAd()
    }
}
