/*
 * Shows a chosen wallpaper full screen behind a non-cancelable progress dialog, then lets the user
 * apply it or go back. setupListeners reads the intent extras and loads the image with Glide, and
 * initViews wires the two buttons. Each button stores a pendingAction and then enters
 * showInterstitialAd, which runs the action either at once or after the ad is dismissed, so
 * pendingAction must be set before the gate is entered. Applying the wallpaper calls
 * WallpaperSaver, shows a styled toast and opens the home screen.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import adcallback.AdCallback
import app.ads.AdManager
import app.wallpaper2.WallpaperCache
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import app.config.Dimensions
import app.ui.binding.DialogActionsBinding
import es.dmoral.toasty.Toasty
import java.io.File
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import saver.WallpaperSaver
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import utils.StorageFolders

class ZWWallpaperPreviewActivityZW : ZWBaseActivity<DialogActionsBinding>() {

    private var isPremium = false
    private var progressDialog : AlertDialog? = null
    private var imagePath : String? = null
    private var imagePathName : String? = null

    /**
     * Holds ACTION_CLOSE or ACTION_SAVE between a button tap and the end of the ad gate; the
     * initial 0 matches neither branch of runPendingAction, so it does nothing there.
     */
    private var pendingAction = 0

    companion object {
        private const val ACTION_CLOSE = 101
        private const val ACTION_SAVE = 102
    }

    override fun createBinding(): DialogActionsBinding {
        return DialogActionsBinding.inflate(layoutInflater)
    }
    /**
     * The translucent flag is cleared so that the window paints the status bar itself in
     * Color.TRANSPARENT, and content shows through it; the decor flags lay the content out full
     * screen and hide the status and navigation bars, which IMMERSIVE_STICKY brings back only
     * briefly on a swipe.
     */
    fun setTransparentStatusBar(activity: Activity) {
        activity.window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        val decorView: View = activity.window.decorView
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupListeners()
        initViews()


        // The preview stays covered by this dialog until the user taps its done text; the banner
        // is requested while the dialog shows.
        showProgressDialog()

        loadBannerAd()
    }

    override fun onResume() {
        super.onResume()
        MyApp.app!!.openNextScreen(this)
    }
    /**
     * Builds a dialog whose bar fills from 1 to 100 on a background thread, one step every 60 ms,
     * so the done text appears after about 6 seconds (100 × 60 ms). Each update is posted to the
     * main looper because views may only be touched on the UI thread. The dialog is
     * non-cancelable, so back presses and outside taps leave it open and only the done text closes
     * it.
     */
    private fun showProgressDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_progress, null)
        builder.setView(dialogView)

        val progressBar = dialogView.findViewById<ProgressBar>(R.id.progress_bar)
        val textView = dialogView.findViewById<TextView>(R.id.done_text)

        progressDialog = builder.create()
        progressDialog!!.show()
        progressDialog!!.setCancelable(false)
        progressDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val handler = Handler(Looper.getMainLooper())

        // Start a new thread to update the progress
        Thread {
            for (i in 1..100) {
                try {
                    Thread.sleep(60)
                    handler.post {
                        progressBar.setProgress(i)

                        if (i == 100) {
                            progressBar.setProgress(100)
                            textView.setVisibility(View.VISIBLE)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()

        textView.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                if (progressDialog!!.isShowing){
                    progressDialog!!.dismiss()
                    // The wallpaper image is made visible only after the dialog is gone.
                    binding.iconView.visibility = View.VISIBLE
                }
            }
        })

    }

    override fun setupListeners() {

        MyApp.app!!.hideSystemUi(this)

        val extras = Bundle()
        MyApp.app!!.logEvent("load_wallpaper_preview_activity", extras)

        setTransparentStatusBar(this)
        // Any exception thrown while reading the extras or starting the load is caught and
        // dropped, so onCreate goes on with whatever fields were already set.
        try {

            isPremium = intent.getBooleanExtra("isPremium",false)
            if (intent.hasExtra("ImgPath")) {
                imagePath = intent.getStringExtra("ImgPath")
            }

            imagePathName = intent.getStringExtra("imgPathName")

            // When the ImgPath extra is absent, imagePath stays null for this load.
            Glide.with(this).load(imagePath).into(binding.iconView)


            Log.i("PreviewActivity init", imagePath!!)
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        binding.negativeButton.setOnClickListener(View.OnClickListener { onBackAction() })

        // Saving goes through the ad gate, and the wallpaper is applied later in runPendingAction.
        binding.positiveButton.setOnClickListener(View.OnClickListener {
            pendingAction = ACTION_SAVE
            showInterstitialAd()
        })

    }

    /**
     * Looks for imageName in the app's images folder under /data/data/<package>/ and returns its
     * absolute path. It returns null when no regular file has exactly that name or the folder
     * cannot be listed. The folder is created first if it is absent, so on a fresh install the
     * call returns null on an empty folder.
     */
    fun findImageFile(context: Context, imageName: String): String? {

        val path = "/data/data/" + context.packageName + "/" + StorageFolders.imagesFolderName()
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdir()
        }

        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    if (file.name == imageName) {
                        return file.absolutePath
                    }
                }
            }
        }
        return null

    }
    /**
     * Applies the named image as the wallpaper and then leaves for the home screen. The selector
     * key is stored before the save. The toast typeface is set globally through Toasty.Config and
     * reset right after show, so other toasts keep the default style. The activity then reports
     * RESULT_OK, opens ZWHomeActivityZW with from = "2" and finishes itself.
     */
    private fun saveWallpaper(imagePathName : String) {
        MyApp.app!!.wallpaperImageKey = "WALLPAPER_IMG"

        zwePreferences
            .putString("WALLPAPER_IMG_SELECTOR", MyApp.app!!.wallpaperImageKey)



        // fileName is null when no file in the images folder matches, and it is passed to
        // WallpaperSaver.saveWallpaper as is.
        val fileName: String? = findImageFile(applicationContext, imagePathName)


        WallpaperSaver.saveWallpaper(
            Dimensions.SCREEN,
            fileName,
            applicationContext
        )

        Toasty.Config.getInstance()
            .setToastTypeface(Typeface.createFromAsset(activityContext!!.assets, "poppins_semibold.ttf"))
            .allowQueue(false)
            .apply()
        val toastIcon = ResourcesCompat.getDrawable(
            activityContext!!.resources,
            R.drawable.toast_icon,
            activityContext!!.theme
        )

        Toasty.custom(
            activityContext!!,
            R.string.wallpaper_applied,
            toastIcon,
            R.color.toast_tint,
            android.R.color.white,
            Toast.LENGTH_SHORT,
            true,
            true
        ).show()

        Toasty.Config.reset()
        WallpaperCache.release()
        setResult(RESULT_OK, Intent())
        val intent = Intent(this, ZWHomeActivityZW::class.java)
        intent.putExtra("from", "2")

        startActivity(intent)
        finish()
    }

    /**
     * Rereads imgPathName from the intent instead of using the field; if the extra is missing, the
     * !! throws.
     */
    private fun saveWallpaperFromIntent() {

        imagePathName = intent.getStringExtra("imgPathName")

        saveWallpaper(imagePathName!!)

    }

    private fun closeScreen() {
        finish()
    }

    private fun runPendingAction() {
        when (pendingAction) {
            ACTION_CLOSE -> closeScreen()

            ACTION_SAVE -> {
                saveWallpaperFromIntent()
            }
        }
    }

    /**
     * Back is logged, and then the close is deferred through the same ad gate that saving uses.
     */
    public override fun onBackAction() {
        super.onBackAction()
        val extras = Bundle()
        MyApp.app!!.logEvent("load_wallpaper_preview_back_click", extras)
        pendingAction = ACTION_CLOSE
        showInterstitialAd()
    }

    /**
     * When the banner_preview_wallpaper setting contains a 0, the banner is skipped and the
     * divider is hidden. The default "1" means the banner is requested.
     */
    private fun loadBannerAd() {
        val sharedPreferences = SlideshowPrefs.open(this)!!
        if (!sharedPreferences.getString(
                "banner_preview_wallpaper",
                "1"
            ).contains("0")
        ) {
            AdManager.getInstance().loadBanner(
                this,
                MyApp.bannerAdId,
                AdCallback()
            )
        } else {
            binding.dividerView.visibility = View.GONE
        }
    }

    /**
     * Decides whether to show an interstitial before running pendingAction. The inter_home_show
     * setting is checked for "1" first, so a value such as "12" still takes the ad path. Values
     * with "2" or "3" but no "1", and any other value, run the action at once. On the ad path the
     * ad is shown only when the saved ad time plus time_interval (default 35000 ms) is earlier
     * than now. For example, with a saved time of 1,000,000 and now at 1,020,000, the sum
     * 1,035,000 is not less than now, so the action runs without an ad.
     */
    private fun showInterstitialAd() {
        Log.e("showIntersialAd", "ZWWallpaperPreviewActivityZW -> called :::")
        val sharedPreferences = SlideshowPrefs.open(this)!!
        val tagCheck = sharedPreferences.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "ZWWallpaperPreviewActivityZW -> tagCheck = ${tagCheck}")

        if (tagCheck.contains("1")) {
            val savedTime = CategoryPrefs.getInstance(this)!!.getLong("saved_time_interval", 0)
            val currentTime = System.currentTimeMillis()
            if (savedTime + SlideshowPrefs.open(this)!!
                    .getLong("time_interval", 35000) < currentTime
            ) {
                Log.e("showIntersialAd", "ZWWallpaperPreviewActivityZW -> show")

                Analytics.logEvent("AdClick")
                // Each callback that ends an ad records the current time, which restarts the
                // interval; only onAdDismissed also runs the pending action.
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

                            CategoryPrefs.getInstance(this@ZWWallpaperPreviewActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        override fun onAdFailedToShow(adError: AdError?) {
                            super.onAdFailedToShow(adError)
                            Analytics.logEvent("AdClose")


                            CategoryPrefs.getInstance(this@ZWWallpaperPreviewActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        override fun onAdDismissed() {

                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")
                            CategoryPrefs.getInstance(this@ZWWallpaperPreviewActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                            runPendingAction()
                        }
                    })
            } else {
                Log.e("showIntersialAd", "ZWWallpaperPreviewActivityZW -> skip")

                runPendingAction()
            }
        } else if (tagCheck.contains("2") || tagCheck.contains("3")) {
            runPendingAction()
        } else {
            Log.e("showIntersialAd", "ZWWallpaperPreviewActivityZW -> skip")


            runPendingAction()
        }
    }
    /**
     * Applies the saved select_language value, defaulting to "en", as the base context is
     * attached, before onCreate runs.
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
