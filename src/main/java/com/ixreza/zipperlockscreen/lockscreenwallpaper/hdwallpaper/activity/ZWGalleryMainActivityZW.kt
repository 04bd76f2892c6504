/*
 * Lets the user pick one image from the device's albums, then passes it on according to MyApp's
 * packageTag. setupListeners starts album loading on a background thread. Once
 * WallpaperConstants.albumMap is filled, the main thread builds one pager page and one tab per
 * album key. Pages report a pick by broadcasting ACTION_IMAGE_SELECTED, and imageReceiver stores
 * it as selectedImageUri. Both the next and back actions set requestCode and go through
 * showInterstitialAd, which ends in proceedAfterAd either at once or from the ad's dismiss
 * callback. State is shared through the MyApp singleton, WallpaperConstants, ValueNotifier and the
 * ad holders MyApp.previewAd and MyApp.confirmPinAd.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.theme.FolderPagerAdapter
import app.ui.binding.TabItemBinding
import app.ui.binding.TabsBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.NetworkStatus
import app.wallpaper.WallpaperConstants
import ads.NativeAdHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.AppConstants
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ValueNotifier
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LoadingDialog
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import app.ads.AdManager
import adcallback.AdCallback
import theme.ui.FolderFragmentFactory

class ZWGalleryMainActivityZW : ZWBaseActivity<TabsBinding>() {
    /**
     * Created and registered in setupListeners and unregistered in onDestroy.
     */
    private var networkReceiver: BroadcastReceiver? = null

    /**
     * Album keys in the order albumMap yields them; pager page i and tab i both stand for
     * tabKeys[i].
     */
    private var tabKeys: ArrayList<String> = ArrayList<String>()
    /**
     * Uri.EMPTY marks that nothing is picked yet, and onNextClick will not go on while it holds
     * that value.
     */
    private var selectedImageUri: Uri = Uri.EMPTY
    private val selectedImageKey = "SELECTED_IMAGE"
    private var selectedBitmap: Bitmap? = null
    /**
     * Tells proceedAfterAd what to do once the interstitial step ends. The initial 0 matches
     * neither 101 nor 102, so proceedAfterAd would do nothing with it.
     */
    private var requestCode: Int = 0

    private val imageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Each broadcast replaces the previous pick, so the last image tapped wins. The path is
        // parsed into a Uri as is and is not checked to exist.
        override fun onReceive(context: Context?, intent: Intent) {
            val imgPath = intent.getStringExtra(AppConstants.EXTRA_IMAGE_PATH)
            setSelectedImageUri(Uri.parse(imgPath))
            Log.e("Imgpath", imgPath + "")
        }
    }


    override fun createBinding(): TabsBinding {
        return TabsBinding.inflate(layoutInflater)
    }


    override fun setupListeners() {
        // These registrations pair with the two unregisterReceiver calls in onDestroy.
        networkReceiver = NetworkChangeReceiver()
        registerReceiver(
            networkReceiver, IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION
            )
        )

        MyApp.app!!.setGalleryActivity(this)
        MyApp.app!!.loadingDialog = LoadingDialog(this)
        MyApp.app!!.galleryProgressView.show()
        // Keeps up to four pages on each side of the current one alive, so nearby albums are not
        // rebuilt on every swipe.
        binding.pager.offscreenPageLimit = 4
        // Returns at once; the tabs appear later, when the background load posts refreshTabKeys.
        startLoadingImages()

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, which is
        // where the pages send their picks from.
        ContextCompat.registerReceiver(
            this,
            imageReceiver,
            IntentFilter(AppConstants.ACTION_IMAGE_SELECTED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Apply saved language when activity is being created
        val language: String = CategoryPrefs.getInstance(this)!!
            .getString("select_language", "en")!!
        // "en" is used when no language has been saved.
        MyApp.app!!.applyLanguage(this, language)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.app!!.logEvent("theme_gallery_select_image_view", Bundle())
        // onResume calls this again, so on first launch it runs twice.
        MyApp.app!!.openNextScreen(this)
        // The pages share the pick through ValueNotifier; a new gallery starts with none, as selectedImageUri does.
        ValueNotifier.setValue(null)
        initLayout()
        // Starts the gallery native ad load; the ad views are bound only after an ad arrives.
        loadNativeAd()
    }

    override fun initViews() {
        // Tapping titleText acts as the next button, and tapping backgroundImage acts as the back
        // button.
        binding.titleText.setOnClickListener { v: View? -> onNextClick() }
        binding.backgroundImage.setOnClickListener { v: View? -> onBackClick() }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                Log.e("notifyDataSetChanged","notifyDataSetChanged_FRG")
                // Looks up the page by the tag "f" plus position, the tag FragmentStateAdapter
                // uses with default item ids. If no fragment has that tag yet, nothing is
                // refreshed.
                val tag = "f$position"
                val fragment  =  supportFragmentManager.findFragmentByTag(tag)
                if (fragment is FolderFragmentFactory) {
                    Log.e("notifyDataSetChanged","ZWImageByFolderFragmentZW")
                    // Runs on every selection, including a return to a page seen before.
                    fragment.refreshContent()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }


    private fun onNextClick() {
        MyApp.app!!.logEvent("theme_gallery_select_image_click_next", Bundle())
        // Any received Uri passes this check, even one that later fails to decode.
        if (selectedImageUri != Uri.EMPTY) {
            // Set before the ad so that proceedAfterAd knows to apply the image, since it may run
            // later from an ad callback.
            requestCode = 102
            showInterstitialAd()
        } else {
            Toast.makeText(this, getString(R.string.please_select_image_toast), Toast.LENGTH_SHORT).show()
        }
    }


    public override fun onBackAction() {
        MyApp.app!!.logEvent("load_gallery_main_back_click", Bundle())
        // The base back handling runs first, then requestCode 101 sends the flow through the
        // interstitial toward finish.
        super.onBackAction()
        requestCode = 101
        showInterstitialAd()
    }

    // 101: leave the screen, 102: use the selected image
    fun proceedAfterAd() {
        when (requestCode) {
            101 -> finishActivity()
            102 -> applySelectedImage()
        }
    }

    private fun showInterstitialAd() {

        Log.e("showIntersialAd", "ZWGalleryMainActivityZW -> called :::")
        // The flag is matched by substring, so any value containing "1" takes the timed-ad path;
        // "13" behaves like "1". Values with "2" or "3" but no "1", and all other values, proceed
        // without an ad.
        val tagCheck: String =
            SlideshowPrefs.open(this)!!.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "ZWGalleryMainActivityZW -> tagCheck = $tagCheck")
        if (tagCheck.contains("1")) {
            // savedTime defaults to 0, so the very first check passes, because 0 + 35000 is far
            // below the current epoch milliseconds.
            val savedTime: Long =
                CategoryPrefs.getInstance(this)!!.getLong("saved_time_interval", 0L)
            val currentTime = System.currentTimeMillis()
            // The interval comes from SlideshowPrefs, while the last-shown time lives in
            // CategoryPrefs. With savedTime 1,000,000 and the default 35,000, a call at 1,030,000
            // skips the ad because 1,035,000 is not below it. A call at 1,040,000 shows the ad.
            val adTimeInterval: Long =
                SlideshowPrefs.open(this)!!.getLong("time_interval", 35000L)
            // Check if enough time has passed
            if (savedTime + adTimeInterval < currentTime) {
                Log.e("showIntersialAd", "ZWGalleryMainActivityZW -> show")
                // Enough time has passed, show ad
                Analytics.logEvent("AdClick")
                // Shown with a primary and a backup unit id; the flow continues through
                // proceedAfterAd from onAdDismissed.
                AdManager.getInstance().showInterstitial(
                    this,
                    MyApp.pinInterstitialId,
                    MyApp.pinInterstitialBackupId,
                    object : AdCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            // Record current time after ad is closed
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                            CategoryPrefs.getInstance(this@ZWGalleryMainActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        override fun onAdFailed(e: com.google.android.gms.ads.AdError) {
                            super.onAdFailed(e)
                            // Also record time on failure
                            Analytics.logEvent("AdClose")
                            CategoryPrefs.getInstance(this@ZWGalleryMainActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        override fun onAdDismissed() {
                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")
                            // Also record time when ad is dismissed/closed
                            CategoryPrefs.getInstance(this@ZWGalleryMainActivityZW)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                            // Continuing after the timestamp is saved means the next action
                            // measures its interval from this dismissal.
                            proceedAfterAd()
                        }
                    }
                )
            } else {
                Log.e("showIntersialAd", "ZWGalleryMainActivityZW -> skip")
                // Not enough time has passed, proceed without showing ad
                proceedAfterAd()
            }
        } else if (tagCheck.contains("2") || tagCheck.contains("3")) {
            proceedAfterAd()
        } else {
            Log.e("showIntersialAd", "ZWGalleryMainActivityZW -> skip")
            proceedAfterAd()
        }
    }

    private fun finishActivity() {
        finish()
    }

    private fun applySelectedImage() {
        // Set wallpaperPathKey before navigation
        if (selectedImageUri != null) {
            // WallpaperConstants.wallpaperPathKey keeps the path in a shared place for the screens
            // opened next.
            WallpaperConstants.wallpaperPathKey = selectedImageUri.toString()
        }
        Log.d("IMAGE", "IMAGE ==> $selectedImageUri")

        // "" + selectedImageUri gives the Uri's string form, both here and in the extras below.
        CategoryPrefs.getInstance(this)!!.putString("selected_gallery_image", "" + selectedImageUri)

        val extras = Bundle()
        // Every branch below passes these extras: the pick as a string under "EdtImg", and
        // isFromAPI set to true.
        extras.putString("EdtImg", "" + selectedImageUri)
        extras.putBoolean("isFromAPI", true)

        LanguageHelper.setBoolean(this, "is_theme_bg_select", false)
        // packageTag picks the destination, compared ignoring case. THEME_STYLE opens a preview
        // and keeps this screen. EDIT_SCREEN returns the pick to the caller. Any other value opens
        // the custom wallpaper screen and finishes.
        if (MyApp.app!!.packageTag.equals("THEME_STYLE", ignoreCase = true)
        ) {


            MyApp.app!!.zipStyleHomeKey = "GALLERY_SCREEN"

            selectedBitmap = if (selectedImageUri != null) {
                // Decodes the whole image. Decoding ignores EXIF, so rotation is applied right
                // after. An image that cannot be read keeps the gallery open to pick another.
                try {
                    MediaStore.Images.Media.getBitmap(
                        this.contentResolver, Uri.parse(
                            selectedImageUri.toString()
                        )
                    )
                } catch (e: IOException) {
                    Toast.makeText(this, getString(R.string.please_select_image_toast), Toast.LENGTH_SHORT).show()
                    return
                }
            } else {
                null
            }
            if (selectedBitmap != null) {
                val imageUri: Uri = Uri.parse("" + selectedImageUri)
                // The bitmap stored in WallpaperConstants.wallpaperBitmap is the rotated result,
                // not the raw decode.
                val bitmap = fixBitmapOrientation(selectedBitmap!!, imageUri)
                WallpaperConstants.wallpaperBitmap = bitmap
            }



            // Starts loading the preview native ad before the preview opens, so its result can
            // reach MyApp.confirmPinAd while that screen starts.
            showNativePreviewAd(this)
            val intent = Intent(this, ZWApplyPreviewActivity::class.java)
            intent.putExtras(extras)
            // There is no finish here, so going back from the preview returns to this gallery.
            startActivity(intent)
        } else if (MyApp.app!!.packageTag.equals("EDIT_SCREEN", ignoreCase = true)) {
            // Reuses the launching intent so the caller gets these extras together with result
            // code 103.
            val mIntent = getIntent()
            MyApp.app!!.zipStyleHomeKey = "GALLERY_SCREEN"
            mIntent.putExtras(extras)
            setResult(103, mIntent)
            finish()
        } else {

            val intent = Intent(this, ZWCustomWallpaperActivity::class.java)
            intent.putExtras(extras)
            // The gallery lists held by MyApp are passed along as extras to the next screen.
            intent.putExtra("arr", MyApp.app!!.galleryImages)
            intent.putExtra("arrCat", MyApp.app!!.galleryThumbs)
                    .putExtra("isWallpaperClicked", false)
                    .putExtra("isZipStyleClicked", false)
                    .putExtra("isRowStyleClicked", false)
            MyApp.app!!.fromApiKey = "GALLERY_SCREEN"
            MyApp.app!!.zipStyleHomeKey = "GALLERY_SCREEN"
            startActivity(intent)
            finish()
        }
    }

    private fun startLoadingImages() {
        // A single-thread executor runs the two tasks in order, so loading ends before the wait
        // begins and await returns at once.
        val executor = Executors.newSingleThreadExecutor()
        val mainHandler = Handler(Looper.getMainLooper())
        val doneSignal = CountDownLatch(1)

        executor.execute { this.loadImageFolders(doneSignal) }
        executor.execute { this.waitAndUpdateTabs(doneSignal, mainHandler) }
        // The thread ends once both queued tasks have run.
        executor.shutdown()
    }

    private fun loadImageFolders(doneSignal: CountDownLatch) {
        try {
            WallpaperConstants.loadImages(this)
        } finally {
            // Counting down in finally releases the waiting task even when loadImages throws, so
            // that task never blocks forever.
            doneSignal.countDown()
        }
    }

    private fun waitAndUpdateTabs(doneSignal: CountDownLatch, mainHandler: Handler) {
        try {
            doneSignal.await()
            // Tab setup touches views, so it is posted to the main thread.
            mainHandler.post { this.refreshTabKeys() }
        } catch (e: InterruptedException) {
            // Restores the interrupt flag; no tabs are built in this case.
            Thread.currentThread().interrupt()
        }
    }

    private fun refreshTabKeys() {
        // With an empty albumMap no adapter is set, so the pager stays empty and no tabs appear.
        if (WallpaperConstants.albumMap.size > 0) {
            try {
                // Copies the keys into a new list, so later changes to albumMap do not shift tab
                // positions. A failed copy keeps the previous tabKeys.
                tabKeys = ArrayList<String>(WallpaperConstants.albumMap.keys)
            } catch (e: Exception) {
                e.message
            }
            setupTabs()
        }
    }


    fun setSelectedImageUri(selectedImageUri: Uri) {
        // Any Uri replaces the pick, Uri.EMPTY included.
        this.selectedImageUri = selectedImageUri

    }

    override fun onResume() {
        super.onResume()
        MyApp.app!!.openNextScreen(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes both registrations made in setupListeners.
        unregisterReceiver(networkReceiver)
        unregisterReceiver(imageReceiver)
    }

    private fun initLayout() {
    }

    private fun setupTabs() {
        MyApp.app!!.logEvent("select_media_view", Bundle())
        Log.e("EventRegister", "Custom Gallery  --> addListener --> item --> set --> select_media_view")

        val adapter = FolderPagerAdapter(this, tabKeys)

        binding.pager.adapter = adapter

        // The mediator calls bindTabTitle for each position, which gives each tab its custom view.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab: TabLayout.Tab, i: Int ->
            this.bindTabTitle(tab, i)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            public override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView != null) {
                    val tabIcon = customView.findViewById<ImageView>(R.id.tabIcon)
                    val textCustom = customView.findViewById<TextView>(R.id.textCustom)
                    // A selected tab gets accent text and a visible icon. An unselected tab uses
                    // white_two and INVISIBLE, which keeps the icon's space so the label does not
                    // shift.
                    textCustom.setTextColor(getResources().getColor(R.color.colorAccent, getTheme()))
                    tabIcon.visibility = View.VISIBLE
                }
            }

            public override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView != null) {
                    val tabIcon = customView.findViewById<ImageView>(R.id.tabIcon)
                    val textCustom = customView.findViewById<TextView>(R.id.textCustom)
                    textCustom.setTextColor(getResources().getColor(R.color.white_two, getTheme()))
                    tabIcon.visibility = View.INVISIBLE
                }
            }

            public override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // The listener is added after attach has already selected tab 0, so that selection never
        // reaches it; the first tab is styled by hand here.
        val firstTab = binding.tabLayout.getTabAt(0)
        if (firstTab != null && firstTab.customView != null) {
            val tabIcon = firstTab.customView!!.findViewById<ImageView>(R.id.tabIcon)
            val textCustom = firstTab.customView!!.findViewById<TextView>(R.id.textCustom)
            textCustom.setTextColor(getResources().getColor(R.color.colorAccent, getTheme()))
            tabIcon.visibility = View.VISIBLE
        }
    }

    private fun createTabView(text: String): View {
        // Inflating against the root with attachToRoot false gives the view layout params without
        // adding it to the hierarchy; the tab then holds it.
        val tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, binding.getRoot(), false)
        val itemBinding = TabItemBinding.bind(tabView)
        itemBinding.textCustom.text = text
        return tabView
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        try {
            // Titles the tab with the bucketName of the album's first image; an album whose first
            // image has bucketName "Camera" shows "Camera". A missing key or an empty list throws,
            // which is caught, and the tab keeps no custom view. The tab listeners and the
            // first-tab styling then skip that tab.
            val images = WallpaperConstants.albumMap.get(tabKeys.get(position))!!
            val firstImage = images.get(0)
            tab.setCustomView(createTabView(firstImage.bucketName))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onBackClick() {
        onBackAction()
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        public override fun onReceive(context: Context?, intent: Intent) {
            val connectionType = NetworkStatus.getConnectionType(context!!)
            val action = intent.getAction()
            if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                // A connection type of 0 hides the tabs and shows the header container, and any
                // other value does the reverse. Other actions are ignored.
                if (connectionType == 0) {
                    binding.tabsRoot.setVisibility(View.GONE)
                    binding.headerBinding.container.setVisibility(View.VISIBLE)
                } else {
                    binding.tabsRoot.setVisibility(View.VISIBLE)
                    binding.headerBinding.container.setVisibility(View.GONE)
                }
            }
        }
    }


    fun showNativePreviewAd(mActivity: Activity) {
        // Only the exact value "0" turns this ad off and clears MyApp.confirmPinAd. Any other
        // value, including the default "1", loads the ad.
        val previewAdsCheck: String =
            SlideshowPrefs.open(this)!!.getString("native_preview_wallpaper", "1")
        if (previewAdsCheck == "0") {
            MyApp.confirmPinAd.setValue(null)
            return
        }

        // Success and both failure callbacks each end in setValue on confirmPinAd, so observers
        // get either an ad or null.
        AdManager.getInstance().loadNativeAd(
            mActivity,
            MyApp.previewNativeId,
            R.layout.facebook_native_ad_layout,
            object : AdCallback() {
                override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                    super.onNativeAdLoaded(nativeAd)
                    MyApp.confirmPinAd.setValue(nativeAd)
                }

                override fun onAdFailed(e: com.google.android.gms.ads.AdError) {
                    super.onAdFailed(e)
                    MyApp.confirmPinAd.setValue(null)
                }

                override fun onAdLoadFailed(e: com.google.android.gms.ads.LoadAdError) {
                    super.onAdLoadFailed(e)
                    MyApp.confirmPinAd.setValue(null)
                }
            })
    }

    private fun showNativeAd() {
        // The observer is tied to this activity's lifecycle. It stops with the activity and gets
        // the current value as soon as it is active.
        MyApp.previewAd.observe(this, Observer { holder: NativeAdHolder? -> bindAd(holder) })
    }

    private fun bindAd(ad: NativeAdHolder?) {
        // With an ad, AdManager renders it into contentFrame along with the shimmer container.
        // With null, both views are hidden.
        if (ad != null) {
            AdManager.getInstance().showNativeAd(
                this,
                ad,
                binding.contentFrame,
                binding.controlsBinding.shimmerContainer
            )
        } else {
            binding.contentFrame.visibility = View.GONE
            binding.controlsBinding.shimmerContainer.visibility = View.GONE
        }
    }

    private fun loadNativeAd() {
        val isAdsShow: String =
            SlideshowPrefs.open(this)!!.getString("native_gallery_wallpaper", "1")
        // Only the exact value "0" turns the gallery ad off; in that case null is stored and no
        // observer is attached.
        if (isAdsShow != "0") {
            AdManager.getInstance().loadNativeAd(this, MyApp.nativeGalleryAdId, MyApp.app!!.nativeAdLayoutFull, object : AdCallback() {
                override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                    super.onNativeAdLoaded(nativeAd)
                    MyApp.previewAd.setValue(nativeAd)
                    // The observer is attached only after an ad has loaded; failures just store
                    // null.
                    showNativeAd()
                }

                override fun onAdFailed(e: com.google.android.gms.ads.AdError) {
                    super.onAdFailed(e)
                    MyApp.previewAd.setValue(null)
                }

                override fun onAdLoadFailed(e: com.google.android.gms.ads.LoadAdError) {
                    super.onAdLoadFailed(e)
                    MyApp.previewAd.setValue(null)
                }
            })
        } else {
            MyApp.previewAd.setValue(null)
        }
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        // createBitmap applies the matrix and shifts the result back into view, so a 3000x4000
        // source turned 90 degrees comes out 4000x3000. filter true smooths the resampled pixels.
        // The source bitmap is left as is.
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.getWidth(),
            bitmap.getHeight(),
            matrix,
            true
        )
    }

    private fun fixBitmapOrientation(bitmap: Bitmap, imageUri: Uri): Bitmap {
        val orientation = readExifOrientation(imageUri)

        var rotatedBitmap = bitmap
        // Only the three plain rotations change the image. Every other value, including the
        // mirrored ones, NORMAL and UNDEFINED, returns the same bitmap object.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotatedBitmap = rotateBitmap(bitmap, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotatedBitmap = rotateBitmap(bitmap, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotatedBitmap = rotateBitmap(bitmap, 270)
        }
        return rotatedBitmap
    }

    /**
     * Returns ExifInterface.ORIENTATION_UNDEFINED when the stream can't be opened or read.
     * Returns ORIENTATION_NORMAL when the tag is absent. Neither value causes a rotation.
     */
    private fun readExifOrientation(imageUri: Uri): Int {
        var inputStream: InputStream? = null
        try {
            inputStream = if (contentResolver != null) {
                contentResolver.openInputStream(imageUri)
            } else {
                return ExifInterface.ORIENTATION_UNDEFINED
            }
            if (inputStream != null) {
                // use closes the stream once ExifInterface has read it, even if reading throws.
                val exifInterface = inputStream.use { ExifInterface(it) }
                return exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            }
        } catch (e: IOException) {
            // An IOException from opening or parsing falls through to ORIENTATION_UNDEFINED below.
            e.printStackTrace()
        }
        return ExifInterface.ORIENTATION_UNDEFINED
    }
}
