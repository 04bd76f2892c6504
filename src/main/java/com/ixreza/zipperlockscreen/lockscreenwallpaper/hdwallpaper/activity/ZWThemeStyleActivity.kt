/*
 * Drives a screen whose three entries (pin lock, gallery, wallpapers) and back navigation all pass
 * through an interstitial-ad gate, and which prepares the wallpaper category list for other
 * screens. On creation, initViews registers a connectivity receiver, reads prefs and calls
 * loadCategories(true). That call either shows the cache through showOfflineCategories or fetches
 * once through fetchCategoriesFromServer, whose parseWallpaperJson writes the cache before
 * loadCategories(false) reads it back. showOfflineCategories orders the categories and either
 * publishes them to MyApp.wallpaperCategories directly or through translateCategories, which
 * translates on a background coroutine and publishes on the UI thread. Clicks store an action code
 * in pendingAction, and showInterstitialThenAction later hands that code to performPendingAction.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.ui.binding.ButtonPanelBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.NetworkStatus

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.AppConstants
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.NetworkChecker
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.TranslationHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.wallpaper.ZWHdWallpaperActivity

import ads.NativeAdHolder
import app.ads.AdManager
import adcallback.AdCallback
import model.CategoryItem
import model.WallpaperItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.Arrays
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ZWThemeStyleActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before initViews runs, because initViews, the network receiver and
     * every ad and category callback reach views through it.
     */
    lateinit var binding: ButtonPanelBinding

    // data
    private var categories = arrayListOf<CategoryItem>()
    /**
     * Final ordered category list: showOfflineCategories appends stored categories first, and
     * translateCategories swaps in a fresh list holding the translated names.
     */
    var themeItems = arrayListOf<CategoryItem>()
        private set
    /**
     * Holds categories whose names are not in the stored list; showOfflineCategories appends them
     * to themeItems after the stored ones.
     */
    private var otherItems = arrayListOf<CategoryItem>()
    /**
     * In translateCategories, index i here and in categoryNames both refer to the category at
     * index i of the list being translated.
     */
    private var originalNames = arrayListOf<String>()
    private var categoryNames = arrayListOf<String>()
    /**
     * Rebuilt for each category inside showOfflineCategories and only used to pick that category's
     * thumbnail.
     */
    private var subCategories: ArrayList<WallpaperItem>? = null

    // network
    private var networkReceiver: NetworkChangeReceiver? = null
    /**
     * True at start and after each server fetch, which makes showOfflineCategories translate again
     * for a non-English language; translateCategories resets it to false so later passes can reuse
     * saved translations.
     */
    private var needsRefresh = true
    /**
     * Language recorded by the last translation; showOfflineCategories compares it with the
     * current language to decide whether saved translations still fit.
     */
    private var language = "en"

    /**
     * Assigned in initViews; loadCategories, the fetch callback and performPendingAction
     * dereference it with !!, so none of them may run before initViews.
     */
    var prefs: CategoryPrefs? = null
        private set

    // Action run after the interstitial: 100 pin lock, 101 gallery, 102 wallpapers, 103 back
    private var pendingAction = 0
    private var openedSettings = false

    /**
     * Reads "select_language" (default "en") and passes it to MyApp.applyLanguage here, so it
     * happens before onCreate inflates the layout.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        MyApp.app()!!.applyLanguage(
            this, CategoryPrefs.getInstance(this)!!
                .getString("select_language", "en")!!
        )
    }

    /**
     * Code 103 makes performPendingAction finish the activity, either right away or after the
     * interstitial is dismissed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MyApp.app()!!.logEvent("load_theme_style_back_click", Bundle())
        pendingAction = 103
        showInterstitialThenAction()
    }

    /**
     * Order matters: binding must exist before initViews starts loading categories and before
     * listeners are attached to its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.app()!!.hideSystemUi(this)
        binding = ButtonPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        setClickListeners()

        // pin lock button visibility
        val prefs = SlideshowPrefs.open(this)!!
        // Only the exact value "0" hides the pin-lock panel; a missing key falls back to "1" and
        // shows it.
        if (prefs.getString("ui_pin_lock", "1").equals("0")) {
            binding.panel2.setVisibility(View.GONE)
        } else {
            binding.panel2.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Pairs with the registration in initViews, so the receiver stops touching binding once the
     * activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkReceiver)
    }

    /**
     * A native ad is requested on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        loadNativeAd()
        MyApp.app()!!.openNextScreen(this)
    }

    /**
     * Sets up the receiver, logging, prefs and language, then starts the category load; prefs is
     * set before loadCategories because that path reads it.
     */
    private fun initViews() {
        networkReceiver = NetworkChangeReceiver()
        this.registerReceiver(
            networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )

        MyApp.app()!!.logEvent("theme_style_view", Bundle())

        prefs = CategoryPrefs.getInstance(this)

        // Saved for showOfflineCategories, which compares it with LanguageHelper.getLanguage to
        // detect a language change since the last translation.
        language = LanguageHelper.getStringPreference(this, AppConstants.LAST_SELECTED_LANGUAGE)

        binding.footerSection.titleText.setText(R.string.theme_style_title)

        // startup
        categories = arrayListOf()
        // true lets this first load make one server request; the callbacks then re-enter with
        // false.
        loadCategories(true)
    }

    /**
     * Each action has two targets, a button and its panel, that set the same action code:
     * primaryButton/panel2 give 100, secondaryButton/panel3 give 101, tertiaryButton/panel4 give
     * 102, and the footer thumbnail gives 103.
     */
    private fun setClickListeners() {
        binding.primaryButton.setOnClickListener(View.OnClickListener { view: View ->
            this.onEditPinClick(
                view
            )
        })
        binding.panel2.setOnClickListener(View.OnClickListener { view: View ->
            this.onPinLockClick(
                view
            )
        })
        binding.secondaryButton.setOnClickListener(View.OnClickListener { view: View ->
            this.onGalleryClick(
                view
            )
        })
        binding.panel3.setOnClickListener(View.OnClickListener { view: View ->
            this.onGalleryCardClick(
                view
            )
        })
        binding.tertiaryButton.setOnClickListener(View.OnClickListener { view: View ->
            this.onWallpaperClick(
                view
            )
        })
        binding.panel4.setOnClickListener(View.OnClickListener { view: View ->
            this.onWallpaperCardClick(
                view
            )
        })
        binding.footerSection.thumbnailImage.setOnClickListener(View.OnClickListener { view: View ->
            this.onBackButtonClick(
                view
            )
        })
    }

    /**
     * Code 100 leads to the pin create or edit screen in performPendingAction.
     */
    private fun onEditPinClick(view: View?) {
        pendingAction = 100
        MyApp.app()!!.logEvent("theme_style_click_edit_pin_lock", Bundle())
        showInterstitialThenAction()
    }


    private fun onPinLockClick(view: View?) {
        pendingAction = 100
        MyApp.app()!!.logEvent("theme_style_click_edit_pin_lock", Bundle())
        showInterstitialThenAction()
    }

    private fun onGalleryClick(view: View?) {
        pendingAction = 101
        MyApp.app()!!.logEvent("theme_style_click_gallery", Bundle())
        showInterstitialThenAction()
    }

    private fun onGalleryCardClick(view: View?) {
        pendingAction = 101
        MyApp.app()!!.logEvent("theme_style_click_gallery", Bundle())
        showInterstitialThenAction()
    }

    private fun onWallpaperClick(view: View?) {
        pendingAction = 102
        MyApp.app()!!.logEvent("theme_style_click_wallpaper", Bundle())
        showInterstitialThenAction()
    }

    private fun onWallpaperCardClick(view: View?) {
        pendingAction = 102
        MyApp.app()!!.logEvent("theme_style_click_wallpaper", Bundle())
        showInterstitialThenAction()
    }

    private fun onBackButtonClick(view: View?) {
        MyApp.app()!!.logEvent("load_thene_style_activity_wallpaper_back_click", Bundle())
        pendingAction = 103
        showInterstitialThenAction()
    }

    /**
     * Observes MyApp.galleryAd with this activity as lifecycle owner; a holder is rendered into
     * binding.frame with the shimmer container, and null hides both views.
     */
    private fun showNativeAd() {
        MyApp.galleryAd.observe(this, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                this.showAd(value as NativeAdHolder?)
            }

            fun showAd(holder: NativeAdHolder?) {
                if (holder != null) {
                    AdManager.getInstance().populateNativeAd(
                        this@ZWThemeStyleActivity, holder, binding.frame, binding.headerSection.shimmerContainer
                    )
                } else {
                    binding.frame.visibility = View.GONE
                    binding.headerSection.shimmerContainer.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Any value other than "0" for "native_gallery_wallpaper" loads an ad; the default "0" skips
     * loading and sets galleryAd to null. The observer is only attached in onNativeAdLoaded, after
     * the value is set, so it receives that ad on attachment.
     */
    private fun loadNativeAd() {
        val prefs = SlideshowPrefs.open(this)!!
        if (!prefs.getString("native_gallery_wallpaper", "0").equals("0")) AdManager.getInstance().loadNativeAd(
            this,
            MyApp.galleryThemeNativeId,
            MyApp.app()!!.nativeAdLayoutFull,
            object : AdCallback() {
                override fun onAdFailedToLoad(le: LoadAdError?) {
                    super.onAdFailedToLoad(le)
                    MyApp.galleryAd.setValue(null)
                }

                override fun onAdFailedToShow(error: AdError?) {
                    super.onAdFailedToShow(error)
                    MyApp.galleryAd.setValue(null)
                }

                override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                    super.onNativeAdLoaded(nativeAd)
                    MyApp.galleryAd.setValue(nativeAd)
                    showNativeAd()
                }
            }) else MyApp.galleryAd.setValue(null)
    }

    /**
     * With "inter_home_show" equal to "1", an ad is shown only after the cooldown has passed.
     * Example: time_interval 35000 ms and saved_time_interval 100000 give 135000; at now=130000
     * the ad is skipped and the action runs at once, while at now=140000 the ad is shown.
     */
    private fun showInterstitialThenAction() {
        Log.e("showIntersialAd", "ZWThemeStyleActivity -> called :::")
        val prefs = SlideshowPrefs.open(this)!!
        val tagCheck = prefs.getString("inter_home_show", "1")
        Log.e("showIntersialAd", "ZWThemeStyleActivity -> tagCheck = $tagCheck")
        if (tagCheck.equals("1")) {
            val prefs = CategoryPrefs.getInstance(this)!!
            // A saved time of 0 means no ad has been recorded yet, so the first check passes
            // whenever the interval is shorter than the current epoch time.
            val savedTime = prefs.getLong("saved_time_interval", 0L)
            val currentTime = System.currentTimeMillis()
            val slideshowPrefs = SlideshowPrefs.open(this)!!
            val timeInterval = slideshowPrefs.getLong("time_interval", 35 * 1000L)
            if (savedTime + timeInterval < currentTime) {
                Log.e("showIntersialAd", "ZWThemeStyleActivity -> show")
                Analytics.logEvent("AdClick")
                AdManager.getInstance().showInterstitial(
                    this,
                    MyApp.pinInterstitialId,
                    MyApp.pinInterstitialBackupId,
                    object : AdCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        // Only records the time; the pending action is not run from this callback.
                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                            val prefs = CategoryPrefs.getInstance(this@ZWThemeStyleActivity)!!
                            prefs.putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        // A failed show also restarts the cooldown, but of the callbacks shown
                        // only onAdDismissed runs the pending action.
                        override fun onAdFailedToShow(adError: AdError?) {
                            super.onAdFailedToShow(adError)
                            Analytics.logEvent("AdClose")
                            val prefs = CategoryPrefs.getInstance(this@ZWThemeStyleActivity)!!
                            prefs.putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        // The time is stamped before the action runs, so the next gate measures
                        // the cooldown from this dismissal.
                        override fun onAdDismissed() {
                            super.onAdDismissed()
                            Analytics.logEvent("AdClose")
                            val prefs = CategoryPrefs.getInstance(this@ZWThemeStyleActivity)!!
                            prefs.putLong("saved_time_interval", System.currentTimeMillis())
                            performPendingAction()
                        }
                    })
            } else {
                Log.e("showIntersialAd", "ZWThemeStyleActivity -> skip")
                performPendingAction()
            }
        } else if (tagCheck.equals("2") || tagCheck.equals("3")) performPendingAction() else {
            Log.e("showIntersialAd", "ZWThemeStyleActivity -> skip")
            performPendingAction()
        }
    }

    /**
     * Dispatches on the code set by the last click or back press; the initial 0 and any other
     * unmatched value do nothing.
     */
    private fun performPendingAction() {
        if (pendingAction == 101) {
            // true makes a missing permission show the settings dialog instead of doing nothing.
            openGalleryOrRequestPermission(true)
        } else if (pendingAction == 102) {
            openWallpapers()
        } else if (pendingAction == 103) {
            this.finish()
        } else if (pendingAction == 100) {

            val app = MyApp.app()
            app?.logEvent("theme_style_click_edit_pin_lock", Bundle())

            // no saved pin yet: create one, otherwise edit the existing one
            if (prefs!!.getString("saved_pin_password", "").equals("")) {
                startActivity(Intent(this, PinLockActivity::class.java))
            } else {
                startActivity(Intent(this, EditPinLockActivity::class.java))
            }
        }
    }


    /**
     * fromApiKey is set before the start call so it is already in place when ZWHdWallpaperActivity
     * is created.
     */
    private fun openWallpapers() {
        MyApp.app()!!.fromApiKey = "WALLPAPER_SCREEN"
        startActivity(Intent(this, ZWHdWallpaperActivity::class.java).putExtra("FROM", "THEME"))
    }

    /**
     * Inner class so it can reach binding. A connection type of 0 hides row1 and the selection
     * layout and shows the toolbar container; any other type reverses those three views.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val status = NetworkStatus.getConnectionType(context!!)
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                if (status == 0) {
                    binding.footerSection.selectionLayout.visibility = View.GONE
                    binding.row1.visibility = View.GONE
                    binding.toolbarSection.container.visibility = View.VISIBLE
                } else {
                    binding.row1.visibility = View.VISIBLE
                    binding.footerSection.selectionLayout.visibility = View.VISIBLE
                    binding.toolbarSection.container.visibility = View.GONE
                }
            }
        }
    }

    /**
     * On API 33 and above the gallery opens only when READ_MEDIA_IMAGES and POST_NOTIFICATIONS are
     * both granted, and storagePermission is only logged; below 33, READ_EXTERNAL_STORAGE alone
     * decides. No runtime request is made: with openSettingsDialog false a missing permission
     * leads to no action.
     */
    fun openGalleryOrRequestPermission(openSettingsDialog: Boolean) {
        val storagePermission: Boolean
        val readMediaImagesPermission: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            Log.e("SSSSSSSSSSS", "STORAGE == > $storagePermission")
            readMediaImagesPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
            Log.e("SSSSSSSSSSS", "IMage == > $readMediaImagesPermission")
            val postNotificationPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (postNotificationPermission && readMediaImagesPermission) {
                startActivity(Intent(this, ZWGalleryMainActivityZW::class.java))
            } else if (openSettingsDialog) {
                // Non-cancelable, so the user must choose between the app settings page and
                // finishAffinity, which closes this task's activities.
                val builder = AlertDialog.Builder(this, R.style.PermissionDialogTheme)
                builder.setTitle("Necessary permission")
                builder.setCancelable(false)
                builder.setMessage("Allow Required Permission")
                builder.setPositiveButton("settings") { _, _ -> openAppSettings() }
                builder.setNegativeButton("Exit") { _, _ -> androidx.core.app.ActivityCompat.finishAffinity(this) }
                builder.show()
            }
        } else {
            storagePermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            Log.e("SSSSSSSSSSS", "STORAGE == > $storagePermission")
            if (storagePermission) {
                startActivity(Intent(this, ZWGalleryMainActivityZW::class.java))
            } else if (openSettingsDialog) {
                // Same dialog as the API 33 branch, reached when READ_EXTERNAL_STORAGE is missing.
                val builder = AlertDialog.Builder(this, R.style.PermissionDialogTheme)
                builder.setTitle("Necessary permission")
                builder.setCancelable(false)
                builder.setMessage("Allow Required Permission")
                builder.setPositiveButton("settings") { _, _ -> openAppSettings() }
                builder.setNegativeButton("Exit") { _, _ -> androidx.core.app.ActivityCompat.finishAffinity(this) }
                builder.show()
            }
        }
    }

    /**
     * Opens this package's system app-details page with request code 111, using a "package:" URI
     * built from packageName.
     */
    private fun openAppSettings(): Unit {
        openedSettings = true
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + this.packageName)
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivityForResult(intent, 111)
    }


    /**
     * Shows cached categories unless they are stale. allowFetch true allows one server fetch.
     * The fetch callbacks pass false, so after a fetch, whether it succeeded or failed, the code
     * falls back to the cache and never fetches again in a loop.
     */
    private fun loadCategories(allowFetch: Boolean) {
        // Cache age comes from "pref_last_load_wallpaper" in epoch millis. Example: last load at
        // 1000000 and now 3700000 give a 2700000 ms difference, which is 45 minutes, then compared
        // with MyApp.refreshIntervalMinutes.
        val offlineCat = CategoryCache.getOfflineCategories(this)
        Log.e("offlineCat", "offlineCat : $offlineCat")
        if (offlineCat != null) {
            // Reset so a second pass after a fetch does not add the cached categories twice to
            // this list.
            categories = arrayListOf()
            categories.clear()
            val curTimeStamp = System.currentTimeMillis().toString()
            Log.e("curTimeStamp", "" + curTimeStamp)
            val lastLoad = prefs!!.getString("pref_last_load_wallpaper", "1570007491990")
            val curDate = Date(curTimeStamp.toLong())
            val lastDate = Date(lastLoad!!.toLong())
            val difference = curDate.time - lastDate.time
            val minutes = TimeUnit.MILLISECONDS.toMinutes(difference)
            Log.e("curTimeStamp", "Difference=>$minutes")
            // reload from the server once the cached data is old enough
            if (minutes >= MyApp.refreshIntervalMinutes) {
                // row2 is shown while data may be refreshed; it is hidden again where categories
                // are published, after a successful fetch, or on the no-data paths.
                binding.row2.setVisibility(View.VISIBLE)
                // With allowFetch false a stale cache is still shown rather than nothing.
                if (allowFetch) {
                    fetchCategoriesFromServer()
                } else {
                    showOfflineCategories()
                }
            } else {
                showOfflineCategories()
            }
        } else if (NetworkChecker.isConnected(this)) {
            if (allowFetch) {
                fetchCategoriesFromServer()
            } else {
                binding.row2.setVisibility(View.GONE)
                binding.summary.setVisibility(View.VISIBLE)
            }
        } else {
            // No cache and offline: nothing can be listed, so the summary and a toast are shown.
            binding.row2.setVisibility(View.GONE)
            binding.summary.setVisibility(View.VISIBLE)
            Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rebuilds the category list from the cache: it gives each category a random thumbnail from
     * its own cached wallpapers, puts stored names first, records MyApp.categoryKeys and then
     * publishes the list directly or through translation.
     */
    private fun showOfflineCategories() {
        val offlineCat = CategoryCache.getOfflineCategories(this)
        Log.e("offlineCat", "offlineCat : $offlineCat")
        if (offlineCat != null) {
            var nameFile = ""
            val cachedCategories = CategoryCache.parseCategories(offlineCat)
            val prefs = CategoryPrefs.getInstance(this)!!
            // The stored value is parsed as a bracketed, comma-space list. Example: "[Nature,
            // Cars]" becomes ["Nature", "Cars"]; an empty string splits to [""], which
            // dropLastWhile removes, giving an empty list.
            val storeCat = prefs.getString(CategoryPrefs.getCatArrayListKey(), "")!!
            val storedNamesText = storeCat.replace("[", "").replace("]", "")
            val storedNames =
                ArrayList(Arrays.asList(*storedNamesText.split(", ".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray())) // modifiable copy of the stored names
            Log.e("filteredNames", storedNames.toString())
            binding.summary.setVisibility(View.GONE)
            if (cachedCategories != null) {
                for (i in cachedCategories.indices) {
                    nameFile = cachedCategories.get(i).getName()
                    // The per-category JSON is looked up by category name, the same key
                    // parseWallpaperJson saves it under.
                    val jsonData = CategoryCache.getCategoryJson(this, nameFile)
                    subCategories = ArrayList()
                    subCategories!!.addAll(CategoryCache.parseWallpapers(jsonData, nameFile))
                    // random wallpaper of the category as its thumbnail; a category with none keeps no image
                    if (subCategories!!.isNotEmpty()) {
                        // nextInt(size) returns 0 to size-1, so the index is always valid inside
                        // the isNotEmpty check.
                        val randomIndex = Random().nextInt(subCategories!!.size)
                        var imagePath = subCategories!!.get(randomIndex).getPath()
                        cachedCategories.get(i).setImageUrl(imagePath)
                    }
                    val item: CategoryItem = cachedCategories.get(i)
                    categories.add(item)
                }

                Log.d("CAT_NAME", "Convert -- dataCategory -- " + Gson().toJson(categories))
                // stored categories first, the rest after them
                for (singleCat in categories) {
                    if (storedNames.contains(singleCat.getName())) {
                        themeItems.add(singleCat)
                    } else {
                        otherItems.add(singleCat)
                    }
                }
                Log.d("CAT_NAME", "Convert ---  tempArrayList  ---" + Gson().toJson(otherItems))
                themeItems.addAll(otherItems)
                // Cleared first so the global keys mirror exactly the final order, using the
                // untranslated names.
                MyApp.categoryKeys.clear()
                for (item in themeItems) MyApp.categoryKeys.add(item.getName())
                // English skips translation and publishes themeItems itself. Later changes to that
                // list are therefore visible through MyApp.wallpaperCategories.
                if (LanguageHelper.getLanguage(this) == "en") {
                    binding.row2.setVisibility(View.GONE)
                    MyApp.wallpaperCategories = themeItems
                } else {
                    Log.d("CAT_NAME", "Convert " + Gson().toJson(themeItems))
                    val storedCategories = LanguageHelper.getSavedTranslations(this)
                    // After a fetch, translation always runs. Otherwise saved translations are
                    // reused only when the language matches the one recorded and a saved list
                    // exists; every other case translates.
                    if (needsRefresh) {
                        Log.d("DATA", "ZWData Refresh")
                        translateCategories(themeItems)
                    } else if (LanguageHelper.getLanguage(this).equals(language)) {
                        Log.d("DATA", "Same Language")
                        if (storedCategories != null) {
                            binding.row2.setVisibility(View.GONE)
                            MyApp.wallpaperCategories = storedCategories
                        } else {
                            translateCategories(themeItems)
                        }
                    } else {
                        Log.d("DATA", "Different Language")
                        translateCategories(themeItems)
                    }
                }
            } else {
                Log.e("tabJsonBeans", "tabJsonBeans == null")
            }
        } else {
            binding.row2.setVisibility(View.GONE)
            binding.summary.setVisibility(View.VISIBLE)
            Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Requests limit "5", page "0" and sets needsRefresh so the reload after the response
     * translates again. Success, a non-success response and a network failure all re-enter
     * loadCategories(false), so the existing cache is used whenever the new data is missing.
     */
    private fun fetchCategoriesFromServer() {
        val apiService = ZWAPIClient.getClient(this).create(
            ZWAPIClient.ApiInterface::class.java
        )
        val limit = "5"
        val page = "0";

        needsRefresh = true

        apiService.getWallPaper(limit, page).enqueue(object : Callback<JsonElement?> {
            override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                Log.e("Test", "onResponse")
                Log.e("RetrofitResponce", "" + response.body())
                if (response.isSuccessful) {
                    Log.e("Test", "onResponse Successful")
                    val responseJson: JSONObject
                    try {
                        // The Gson JsonElement body is serialized back to text so org.json can
                        // walk it in parseWallpaperJson.
                        responseJson = JSONObject(Gson().toJson(response.body()))
                        Log.i("viewallWallpaperRes", "" + responseJson)
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }

                    // Stamped before parsing, so the loadCategories(false) that follows sees a
                    // fresh cache and takes the non-stale branch.
                    prefs!!.putString(
                        "pref_last_load_wallpaper",
                        System.currentTimeMillis().toString()
                    )
                    parseWallpaperJson(responseJson)
                    loadCategories(false)
                    binding.row2.setVisibility(View.GONE)
                } else {
                    loadCategories(false)
                }
            }

            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                loadCategories(false)
            }
        })
    }

    /**
     * Records the current language first, joins all names into one string, translates it off the
     * main thread, splits the result back and rebuilds each CategoryItem with its original id,
     * image and count but the translated name. Index i pairs a translated name with categories[i],
     * so the translation must keep the count and order of the input names.
     */
    private fun translateCategories(categories: ArrayList<CategoryItem>) {
        // Cleared before the coroutine starts, so a later pass in the same language can reuse the
        // saved translations.
        needsRefresh = false
        LanguageHelper.putStringPref(
            this,
            AppConstants.LAST_SELECTED_LANGUAGE,
            LanguageHelper.getLanguage(this)
        )

        // name mappings
        originalNames = arrayListOf()
        categoryNames = arrayListOf()

        // translated result
        themeItems = arrayListOf()

        // names to translate
        for (i in categories.indices) {
            originalNames.add(categories[i].getName()!!)
        }

        // translate the names as one string
        Log.d("CAT_NAME", "Convert -- rullingDataArray -- " + Gson().toJson(originalNames))
        val singleString = TranslationHelper.convertListToString(originalNames)

        // GlobalScope.launch runs on the default dispatcher, so all view changes are deferred to
        // runOnUiThread at the end.
        GlobalScope.launch {

            val translatedDetail =
                TranslationHelper.translateText(singleString, LanguageHelper.getLanguage(this@ZWThemeStyleActivity))
            Log.d("CAT_NAME", "Convert -- translatedDetail -- " + Gson().toJson(translatedDetail))

            val parseDetail = TranslationHelper.parseStringToList(translatedDetail)
            Log.d("CAT_NAME", "Convert -- parseDetail -- " + Gson().toJson(parseDetail))

            // each entry is "name $ rest"; keep the name part
            for (i in parseDetail.indices) {
                val detail = parseDetail[i]
                // Example: "Nature $ 12" gives "Nature"; an entry without " $ " is kept whole as
                // part[0].
                val part = detail.split(" $ ")
                categoryNames.add(part[0])
            }
            Log.d(
                "CAT_NAME",
                "Convert -- rullingDataArrayConverted -- " + Gson().toJson(categoryNames)
            )
            for (i in categoryNames.indices) {
                val category = CategoryItem(
                    categories[i].getId(),
                    categoryNames[i],
                    categories[i].getImageUrl(),
                    categories[i].getWallpaperCount(),
                )
                themeItems.add(category)
            }
            Log.d("CAT_NAME", "Convert -- con finalCatArrayList -- " + Gson().toJson(themeItems))

            // Views and the shared MyApp field are updated on the main thread, and saving the list
            // lets showOfflineCategories reuse it when the language has not changed.
            runOnUiThread {
                binding.row2.visibility = View.GONE
                MyApp.wallpaperCategories = themeItems
                LanguageHelper.saveTranslations(this@ZWThemeStyleActivity, themeItems)
            }
        }
    }


    /**
     * Expects big_image_path, small_image_path and a data array at the top level. Each category's
     * wallpapers are saved under its name as they are processed, and the reduced category list is
     * saved last; on a JSONException, wallpapers saved earlier stay cached but the category list
     * is not rewritten.
     */
    fun parseWallpaperJson(responseJson: JSONObject) {
        try {
            responseJson.getString("category_image_path")
            val bigImagePath = responseJson.getString("big_image_path")
            val smallImagePath = responseJson.getString("small_image_path")
            val jsonArrayData = responseJson.getJSONArray("data")
            Log.e("setNewJsonData", "" + jsonArrayData)
            val updatedCategoryArray = JSONArray()
            for (i in 0 until jsonArrayData.length()) {
                val categoryObj = jsonArrayData.getJSONObject(i)
                val id = categoryObj.getString("id")
                val name = categoryObj.getString("name")
                val wallpaperCount = categoryObj.getInt("wallpaper_count")
                // Only id, name and wallpaper_count go into the cached category list; the
                // wallpaper array is stored separately per category.
                val categoryDataObj = JSONObject()
                categoryDataObj.put("id", id)
                categoryDataObj.put("name", name)
                categoryDataObj.put("wallpaper_count", wallpaperCount)
                updatedCategoryArray.put(categoryDataObj)
                val dataArray = categoryObj.getJSONArray("wallpaper")
                Log.e("TotalTheme", dataArray.toString())
                // make the thumbnail paths absolute
                for (j in 0 until dataArray.length()) {
                    val wallpaperObj = dataArray.getJSONObject(j)
                    val bigThumb = wallpaperObj.getString("big_thumb")
                    val smallThumb = wallpaperObj.getString("small_thumb")
                    // Plain concatenation without an added separator. Example: prefix "base/big/"
                    // and thumb "a.jpg" give "base/big/a.jpg".
                    wallpaperObj.put("big_thumb", bigImagePath + bigThumb)
                    wallpaperObj.put("small_thumb", smallImagePath + smallThumb)
                }
                val updatedDataString = dataArray.toString()
                // Keyed by the category name, which showOfflineCategories later passes to
                // getCategoryJson.
                CategoryCache.saveWallpapers(this, updatedDataString, name)
            }
            val updatedCategoriesString = updatedCategoryArray.toString()
            // Written after all categories, so showOfflineCategories finds every listed category's
            // wallpapers already saved.
            CategoryCache.saveCategories(this, updatedCategoriesString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
