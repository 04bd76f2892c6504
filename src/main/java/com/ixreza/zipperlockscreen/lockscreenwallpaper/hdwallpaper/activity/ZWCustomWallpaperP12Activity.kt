/*
 * Shows a full-screen preview of one wallpaper picked from lists passed in the intent, lets the
 * user apply it to the home screen, the lock screen or both, and then opens a result screen.
 * onCreate reads the extras, stores the chosen path in the global
 * WallpaperConstants.wallpaperPathKey, and Glide loads that path into zwImageView. The set button
 * opens a dialog whose radio choice decides which WallpaperManager calls run. After setting, the
 * preview is reloaded, a capture of overlayFrame goes to MyApp, and the result activity starts one
 * second later. On each resume a native ad is requested, and its outcome reaches the views through
 * MyApp.confirmPinAd.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import app.ui.binding.RoundedCardBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import ads.NativeAdHolder
import app.ads.AdManager
import model.WallpaperItem
import adcallback.AdCallback
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import java.io.IOException

class ZWCustomWallpaperP12Activity : AppCompatActivity() {
    private lateinit var binding: RoundedCardBinding
    /**
     * List from the "wallpapers" extra, forwarded unchanged to the result screen; stays null when
     * the extra is absent.
     */
    private var wallpapers: ArrayList<WallpaperItem>? = null
    /**
     * Index into items taken from the "pos" extra, 0 when absent.
     */
    private var position = 0
    /**
     * Built from the "arr" extra; position indexes this list, not wallpapers.
     */
    private var items = ArrayList<WallpaperItem>()

    /**
     * Reads the path from the global WallpaperConstants.wallpaperPathKey rather than from a field,
     * so readIntentData must set that key before the first call.
     */
    private fun loadPreviewImage() {
        val previewImage = findViewById<ImageView>(R.id.zwImageView)
        Glide.with(this)
            .load(WallpaperConstants.wallpaperPathKey)
            .into(previewImage)
    }

    private fun bindClickListeners() {
        binding.actionButton.setOnClickListener { v: View? -> showSetDialog(this@ZWCustomWallpaperP12Activity, v) }
        binding.logoImage.setOnClickListener { v: View? -> onBackClicked(this@ZWCustomWallpaperP12Activity, v) }
    }

    /**
     * With setCancelable(false), back and outside taps do not close the dialog; it closes only
     * when applyWallpaper reaches its dismiss call.
     */
    private fun showSetDialog(activity: ZWCustomWallpaperP12Activity, v: View?) {
        MyApp.app!!.logEvent("preview_wallpaper_click_set", Bundle())
        val view = activity.layoutInflater.inflate(R.layout.dialog_set_wallpaper, null)

        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .create()

        val radioGroup = view.findViewById<RadioGroup>(R.id.rg_set_wallpaper)
        val btnSet = view.findViewById<Button>(R.id.btn_set)

        btnSet.setOnClickListener { applyWallpaper(activity, radioGroup, dialog, it) }

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    private fun applyWallpaper(activity: ZWCustomWallpaperP12Activity, radioGroup: RadioGroup, dialog: AlertDialog, view: View) {
        MyApp.app!!.logEvent("preview_wallpaper_click_apply", Bundle())
        activity.binding.progressBar.setVisibility(View.VISIBLE)

        val wm = WallpaperManager.getInstance(activity)

        // Null until the image has loaded: nothing to set yet, so the dialog stays for another tap.
        val drawable = activity.findViewById<ImageView>(R.id.zwImageView).drawable
            ?: return activity.binding.progressBar.setVisibility(View.GONE)

        // A BitmapDrawable's bitmap is used as is; any other drawable is painted into a new bitmap
        // of its intrinsic size. A size of 0 or less falls back to 1, so a drawable reporting -1
        // by -1 yields a 1x1 bitmap.
        val bitmap: Bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
            val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bmp
        }

        // With no button checked the id is -1, which matches no branch: nothing is set, but the
        // dialog still closes and the result screen still opens.
        val selectedId = radioGroup.checkedRadioButtonId
        if (selectedId == R.id.rb_wallpaper_both) {
            // Both writes share one try, so an IOException from the home-screen call also skips
            // the lock-screen call. Passing a null crop rectangle applies the whole bitmap.
            try {
                wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else if (selectedId == R.id.rb_wallpaper_homescreen) {
            try {
                wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else if (selectedId == R.id.rb_wallpaper_lockscreen) {
            try {
                wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        dialog.dismiss()

        // Runs after dismiss, so the capture is taken with the dialog already closing.
        updatePreviewBitmap()

        // The progress bar stays visible for this 1000 ms delay and is hidden only in
        // openResultScreen.
        Handler(Looper.getMainLooper()).postDelayed({ openResultScreen(activity) }, 1000)
    }

    private fun openResultScreen(activity: ZWCustomWallpaperP12Activity) {
        activity.binding.progressBar.setVisibility(View.GONE)
        val intent =
            Intent(activity, ZWResultWallpaperActivity::class.java)
        // Forwards the "wallpapers" list, which may be null, not the items list used for the
        // preview.
        intent.putExtra("wallpapers", wallpapers)
        activity.startActivity(intent)
    }

    private fun onBackClicked(activity: ZWCustomWallpaperP12Activity, v: View?) {
        MyApp.app!!.logEvent("preview_wallpaper_click_back", Bundle())
        activity.finish()
    }

    /**
     * Must run after setContentView, because loadPreviewImage looks up zwImageView in the content
     * view.
     */
    private fun readIntentData() {
        MyApp.app!!.logEvent("preview_wallpaper_view", Bundle())
        MyApp.app!!.hideSystemUi(this)
        position = intent.getIntExtra("pos", 0)
        wallpapers = intent.getSerializableExtra("wallpapers") as ArrayList<WallpaperItem>?
        if (wallpapers != null) {
            for (wallpaper in wallpapers!!) {
                Log.d("callNextActivity", "IMAGE ${wallpaper.path}")
            }
        }

        val arrExtra = intent.getSerializableExtra("arr")
        val arrItems = ArrayList<WallpaperItem>()
        // Only WallpaperItem elements are copied. If "arr" is missing or not an ArrayList, items
        // stays empty and items[position] throws IndexOutOfBoundsException.
        if (arrExtra is ArrayList<*>) {
            for (o in arrExtra) {
                if (o is WallpaperItem) {
                    arrItems.add(o)
                }
            }
        }
        items = arrItems

        WallpaperConstants.wallpaperPathKey = items[position].path
        loadPreviewImage()
    }

    /**
     * The view must already be laid out: with a width or height of 0, Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    fun captureViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    fun loadNativeAd() {
        val prefs = SlideshowPrefs.getInstance(this)
        // An ad is requested unless the preference is exactly "0"; a missing key defaults to "1".
        // Every path sets confirmPinAd: the holder on success, and null on load failure, show
        // failure or when ads are turned off.
        if (prefs!!.getString("native_preview_wallpaper", "1") != "0") {
            AdManager.getInstance().requestNativeAd(this, MyApp.previewNativeId, R.layout.native_ad_full,
                object : AdCallback() {
                    override fun onAdFailedToLoad(error: LoadAdError?) {
                        super.onAdFailedToLoad(error)
                        MyApp.confirmPinAd.setValue(null)
                    }

                    override fun onAdFailedToShow(error: AdError?) {
                        super.onAdFailedToShow(error)
                        MyApp.confirmPinAd.setValue(null)
                    }

                    override fun onNativeAdReceived(ad: NativeAdHolder) {
                        super.onNativeAdReceived(ad)
                        MyApp.confirmPinAd.setValue(ad)
                    }
                })
        } else {
            MyApp.confirmPinAd.setValue(null)
        }
    }

    private fun observeNativeAd() {
        // Called on each resume: the previous resume's observer goes first.
        MyApp.confirmPinAd.removeObservers(this)
        MyApp.confirmPinAd.observe(this) { ad: NativeAdHolder? -> this.onNativeAdLoaded(this, ad) }
    }

    /**
     * A holder is rendered into contentFrame together with the shimmer container; null hides both
     * views, so no empty ad space is left.
     */
    private fun onNativeAdLoaded(activity: ZWCustomWallpaperP12Activity, ad: NativeAdHolder?) {
        if (ad != null) {
            AdManager.getInstance()
                .showNativeAd(activity, ad, activity.binding.contentFrame, activity.binding.topBar.shimmerContainer)
        } else {
            activity.binding.contentFrame.setVisibility(View.GONE)
            activity.binding.topBar.shimmerContainer.setVisibility(View.GONE)
        }
    }

    fun updatePreviewBitmap() {
        loadPreviewImage()
        // Glide loads asynchronously, so this capture shows whatever overlayFrame draws right now, which
        // may not yet be the reloaded image.
        MyApp.app!!.setWallpaperBitmap(captureViewBitmap(binding.overlayFrame))
    }

    /**
     * The language is applied to the base context before onCreate inflates any layout; "en" is
     * used when no choice is stored.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        val app = MyApp.app!!
        val prefs = CategoryPrefs.factory.getInstance(this)
        val lang = prefs!!.getString("select_language", "en")
        app.applyLanguage(this, lang!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before readIntentData and bindClickListeners, since both reach
        // views through it or through the content view.
        binding = RoundedCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentData()
        bindClickListeners()
    }

    /**
     * The request starts before the observer attaches. Because LiveData hands its current value to
     * a new active observer, an ad or null left by an earlier request can show before this request
     * finishes.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(this)
        loadNativeAd()
        observeNativeAd()
    }
}
