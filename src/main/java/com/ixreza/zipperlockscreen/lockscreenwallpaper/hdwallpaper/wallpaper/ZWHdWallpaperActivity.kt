/*
 * Shows a two-column grid of wallpaper categories, fetching them from a server when the cached
 * copy is stale and otherwise building the grid from JSON cached on the device. loadCategories
 * chooses between fetching and the cache by the time since "pref_last_load_wallpaper";
 * fetchWallpaperCategories stores a response through saveCategoriesJson and then calls
 * loadCategories(false), which ends in loadOfflineCategories. That method orders the cached
 * categories by a saved name list and gives each a random cached wallpaper as its image. It then
 * shows them directly for English, or translates the names on a background coroutine first. Back
 * and category taps both pass through showInterstitialAd after setting requestCode, so
 * navigateNext knows afterwards whether to leave or to open the tapped category.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.wallpaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.CategoryAdapter
import app.ui.binding.ListScreenBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.NetworkStatus
import ads.NativeAdHolder
import adcallback.AdCallback
import app.ads.AdManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWWallpaperActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.AppConstants
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.NetworkChecker
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.TranslationHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.CategoryItem
import model.WallpaperItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError

class ZWHdWallpaperActivity : AppCompatActivity() {


    /**
     * Set true when a fetch starts and false when a translation starts. loadOfflineCategories
     * reads it to choose between reusing saved translations (false) and translating again (true);
     * loadCategories' parameter of the same name shadows it.
     */
    private var refresh: Boolean = true
    private lateinit var backButton: ImageView
    lateinit var loadingLayout: LinearLayout
    lateinit var offlineLayout: LinearLayout
    lateinit var onlineLayout: LinearLayout
    private lateinit var retryButton: Button
    private lateinit var categoryRecycler: RecyclerView
    private lateinit var titleView: TextView
    private lateinit var errorLayout: LinearLayout
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var binding: ListScreenBinding

    private lateinit var networkReceiver: NetworkChangeReceiver


    /**
     * Categories rebuilt from the cache, each with a random cached wallpaper as its image, before
     * they are reordered into finalCategories.
     */
    private lateinit var categoryList: ArrayList<CategoryItem>
    /**
     * The list the grid shows: categories named in the saved name list first, then the rest.
     * translateCategories replaces it with copies that carry the translated names.
     */
    var finalCategories: ArrayList<CategoryItem> = ArrayList()
    /**
     * Holds categories missing from the saved name list so they can be appended after the listed
     * ones.
     */
    private var tempArrayList: ArrayList<CategoryItem> = ArrayList()
    private lateinit var categoryDetails: ArrayList<WallpaperItem>
    var prefUtils: CategoryPrefs? = null
    /**
     * Grid position of the last tapped category, kept until the interstitial is done so
     * navigateNext can hand it to openWallpaperActivity.
     */
    private var selectedPosition = 0
    private var code = 0
    /**
     * Read by navigateNext once the ad is dismissed or skipped: 101 leaves the screen, 102 opens
     * the category at selectedPosition, and any other value, such as the initial 0, does nothing.
     */
    private var requestCode = 0


    /**
     * Applies the stored "select_language" choice, default "en", to this activity before onCreate
     * runs, so strings and layouts resolve in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        val selectLanguage =
            CategoryPrefs.getInstance(this)!!.getString("select_language", "en")
        MyApp.app!!.applyLanguage(this, selectLanguage!!)
    }

    /**
     * Must run after setContentView and before initialize, which sets titleView and may change
     * loadingLayout and errorLayout straight away.
     */
    private fun bindViews() {
        loadingLayout = findViewById(R.id.layoutLoading)
        offlineLayout = findViewById(R.id.layoutOffline)
        onlineLayout = findViewById(R.id.layoutOnline)
        categoryRecycler = findViewById(R.id.recyclerCategory)
        errorLayout = findViewById(R.id.layoutError)
        backButton = findViewById(R.id.imgBack)
        retryButton = findViewById(R.id.btnRetry)
        titleView = findViewById(R.id.txtTitle)
    }

    /**
     * Does not call super; back goes through the interstitial with requestCode 101, and
     * navigateNext then finishes or opens the home screen.
     */
    override fun onBackPressed() {
       requestCode = 101
        showInterstitialAd()
    }


    /**
     * Registers the connectivity receiver that onDestroy unregisters, reads the language the saved
     * translations were made for, and starts loading with refresh true, so a missing or stale
     * cache leads to a fetch.
     */
    private fun initialize() {

        networkReceiver = NetworkChangeReceiver()
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        prefUtils = CategoryPrefs.getInstance(this)
        // Read only here, so a language change made while this activity lives counts as a
        // different language in loadOfflineCategories.
        language = LanguageHelper.getStringPreference(
            this@ZWHdWallpaperActivity, AppConstants.languageKey
        )

        titleView.text = getString(R.string.titleIam)
        categoryList = ArrayList()

        loadCategories(true)
    }

    private fun setupClickListeners() {
        backButton.setOnClickListener { view: View? ->
            MyApp.app!!.logEvent("wallpaper_category_click_back", Bundle())
            code = 101
            requestCode = 101
            showInterstitialAd()
        }
        // Reruns the whole choice with refresh true, so it fetches when the cache is missing or
        // stale and the device is online.
        retryButton.setOnClickListener { loadCategories(true) }
    }

    /**
     * For 101, a "FROM" extra of "THEME" just finishes and returns to the caller; otherwise it
     * starts the home activity with "from" set to "2" and finishes. For 102 it opens the category
     * and this activity stays on the back stack.
     */
    private fun navigateNext() {
        if (requestCode == 101) {
            // A missing "FROM" extra gives null, and Kotlin's nullable equals returns false for
            // it, so that case takes the home branch.
            if (intent.getStringExtra("FROM").equals("THEME")) {
                Log.d("callNextActivity", "FROM_THEME")
                finish()
            } else {
                Log.d("callNextActivity", "FROM_MAIN")
                val intent = Intent(this@ZWHdWallpaperActivity, ZWHomeActivityZW::class.java)
                intent.putExtra("from", "2")
                startActivity(intent)
                finish()
            }
        } else if (requestCode == 102) {
            openWallpaperActivity(selectedPosition)
        }
    }


    private var categoryNames = ArrayList<String>()
    private var convertedNames = ArrayList<String>()
    private var language = "en"

    /**
     * Records the current language as the one the translations belong to, joins all names into one
     * string, and translates it in a coroutine. It then splits the result back into entries and
     * rebuilds each CategoryItem with the translated name at the same index, keeping id, image and
     * count. Pairing is by index, so the translated entries must keep the input order.
     * updateCategoryUi then runs on the main thread.
     */
    private fun translateCategories(arrayList: ArrayList<CategoryItem>) {
        // With this false, a later same-language load in loadOfflineCategories reuses the saved
        // translations instead of translating again.
        refresh = false
        LanguageHelper.putStringPref(
            this@ZWHdWallpaperActivity,
            AppConstants.languageKey,
            LanguageHelper.getLanguage(this@ZWHdWallpaperActivity)
        )
        categoryNames = ArrayList()
        convertedNames = ArrayList()
        finalCategories = ArrayList()

        for (item in arrayList) {
            categoryNames.add(item.getName())
        }

        Log.d("CAT_NAME", "Convert -- rullingDataArray -- " + Gson().toJson(categoryNames))
        var categories: String = TranslationHelper.convertListToString(categoryNames)
        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the translation
        // runs off the main thread; views are touched only through runOnUiThread.
        GlobalScope.launch {

            val detail = TranslationHelper.translateText(
                categories, LanguageHelper.getLanguage(this@ZWHdWallpaperActivity)
            )

                Log.d("CAT_NAME", "Convert -- translatedDetail -- " + Gson().toJson(detail))

                val parseDetail = TranslationHelper.parseStringToList(detail)
                Log.d("CAT_NAME", "Convert -- parseDetail -- " + Gson().toJson(parseDetail))

                for (item in parseDetail) {
                    // For an entry "A $ B" only "A" is kept; an entry without " $ " is kept whole,
                    // since split then returns the full string.
                    val split = item.split(" $ ")
                    convertedNames.add(split[0])
                }
                Log.d(
                    "CAT_NAME",
                    "Convert -- rullingDataArrayConverted -- " + Gson().toJson(convertedNames)
                )

                // Iterates over the translated names, so the number of rebuilt items equals the
                // number of entries that came back.
                for (index in convertedNames.indices) {
                    val item = CategoryItem(
                        arrayList.get(index).getId(),
                        convertedNames.get(index),
                        arrayList.get(index).getImageUrl(),
                        arrayList.get(index).getWallpaperCount()
                    )
                    finalCategories.add(item)
                }
                Log.d(
                    "CAT_NAME", "Convert -- con finalCatArrayList -- " + Gson().toJson(
                        finalCategories
                    )
                )

                runOnUiThread { updateCategoryUi() }
        }
    }


    /**
     * Publishes the translated list app-wide and saves it through LanguageHelper.saveTranslations;
     * loadOfflineCategories reads it back through getSavedTranslations when the language is
     * unchanged.
     */
    private fun updateCategoryUi() {
        loadingLayout.visibility = View.GONE
        MyApp.wallpaperCategories = finalCategories
        LanguageHelper.saveTranslations(this@ZWHdWallpaperActivity, finalCategories)
        setupCategoryGrid(finalCategories)
    }

    /**
     * With a cache: when the last fetch is at least MyApp.refreshIntervalMinutes old, it fetches
     * if refresh is true and otherwise shows the cache; a fresh cache is always shown. Without a
     * cache it fetches only when online and refresh is true, and otherwise shows the error layout.
     * Fetch callbacks pass false, so a fetch always ends in the cache or error path and never
     * starts another fetch.
     */
    private fun loadCategories(refresh: Boolean) {
        val offlineCat = CategoryCache.getOfflineCategoriesJson(this@ZWHdWallpaperActivity)
        Log.e("offlineCat", "offlineCat : $offlineCat")
        if (offlineCat != null) {
            categoryList = ArrayList()
            categoryList.clear()

            val curTimeStamp = System.currentTimeMillis().toString()
            Log.e("curTimeStamp", "" + curTimeStamp)
            val lastLoadTime =
                prefUtils!!.getString("pref_last_load_wallpaper", "1570007491990")

            // Both values are epoch milliseconds and the Date wrappers return the same numbers, so
            // diff is simply now minus the last stored fetch time.
            val startDate = Date(curTimeStamp.toLong())
            val endDate = Date(lastLoadTime!!.toLong())

            val diff: Long = startDate.getTime() - endDate.getTime()

            // The difference is in minutes and is compared against MyApp.refreshIntervalMinutes as is.
            // For example, a last load 10 minutes ago with an interval of 5 fetches again when
            // refresh is true.
            val diffInMinute = TimeUnit.MILLISECONDS.toMinutes(diff)

            Log.e("curTimeStamp", "Difference=>$diffInMinute")
            if (diffInMinute >= MyApp.refreshIntervalMinutes) {
                // Loading shows only on the stale branch; the English path in
                // loadOfflineCategories or updateCategoryUi after translation hides it again.
                loadingLayout.visibility = View.VISIBLE
                if (refresh) {
                    fetchWallpaperCategories()
                } else {
                    loadOfflineCategories()
                }
            } else loadOfflineCategories()
        } else {
            // Without a cache there is nothing to show, so offline, or refresh false after a
            // failed fetch, leads to the error layout.
            if (NetworkChecker.isConnected(this@ZWHdWallpaperActivity)) {
                if (refresh) {
                    fetchWallpaperCategories()
                } else {
                    loadingLayout.visibility = View.GONE
                    errorLayout.visibility = View.VISIBLE
                }
            } else {
                loadingLayout.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                Toast.makeText(
                    this@ZWHdWallpaperActivity, "Internet not available", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun loadOfflineCategories() {
        val storedJson: String? =
            CategoryCache.getOfflineCategoriesJson(this@ZWHdWallpaperActivity)
        Log.e("offlineCat", "offlineCat : $storedJson")
        if (storedJson != null) {
            val cachedCategories: List<CategoryItem>? =
                CategoryCache.parseCategories(storedJson)

            // The saved names are kept as a list's text form such as "[A, B]". Brackets are
            // stripped and the rest split on ", ". An empty value yields an empty list, so no
            // category moves to the front.
            val savedNamesText = CategoryPrefs.getInstance(this@ZWHdWallpaperActivity)!!
                .getString(CategoryPrefs.getCatArrayListKey(), "")
            val namesText = savedNamesText!!.replace("[", "").replace("]", "")
            val savedNames = ArrayList(Arrays.asList(*namesText.split(", ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()))
            Log.e("filteredNames", savedNames.toString())

            errorLayout.visibility = View.GONE

            if (cachedCategories != null) {

                for (i in cachedCategories.indices) {

                    // Wallpapers are cached under each category's server name, the same key
                    // saveCategoriesJson used when it saved them.
                    val wallpapersJson = CategoryCache.getCategoryJson(
                        this@ZWHdWallpaperActivity, cachedCategories.get(i).getName()
                    )

                    categoryDetails = ArrayList<WallpaperItem>()
                    categoryDetails.addAll(
                        CategoryCache.parseWallpapers(
                            wallpapersJson,
                            cachedCategories.get(i).getName()
                        )
                    )

                    val rand = Random()
                    // Random.nextInt throws IllegalArgumentException for 0, so a category with no
                    // cached wallpaper keeps the image it has.
                    val randomIndex = if (categoryDetails.isEmpty()) -1 else rand.nextInt(categoryDetails.size)
                    // The cached item itself is changed, and its image is replaced on every load,
                    // so a tile's picture can differ between loads.
                    val item: CategoryItem = cachedCategories.get(i)
                    if (randomIndex >= 0) item.setImageUrl(categoryDetails.get(randomIndex).getImageUrl())
                    categoryList.add(item)
                }
                Log.d(
                    "CAT_NAME",
                    "Convert -- dataCategory -- " + Gson().toJson(categoryList)
                )

                // Filled afresh on each load (Retry, a second fetch), so no category shows twice.
                finalCategories = ArrayList()
                tempArrayList = ArrayList()
                // Listed categories keep cache order, not saved-list order. With cache order A, B,
                // C, D and saved names [D, B], finalCategories becomes B, D, A, C.
                for (i in categoryList.indices) {
                    if (savedNames.contains(categoryList.get(i).getName())) {
                        finalCategories.add(categoryList.get(i))
                    } else {
                        tempArrayList.add(categoryList.get(i))
                    }
                }
                Log.d("CAT_NAME", "Convert ---  tempArrayList  ---" + Gson().toJson(tempArrayList))
                finalCategories.addAll(tempArrayList)
                // Cleared first so repeated loads do not add names twice; it receives the
                // untranslated names in the order shown.
                MyApp.categoryKeys.clear()
                for (item in finalCategories) MyApp.categoryKeys.add(item.getName())


                // For English the cached names are shown as they are, and the saved translations
                // are neither read nor written.
                if (LanguageHelper.getLanguage(this@ZWHdWallpaperActivity) == "en") {
                    loadingLayout.visibility = View.GONE
                    MyApp.wallpaperCategories = finalCategories
                    setupCategoryGrid(MyApp.wallpaperCategories)
                } else {

                    Log.d("CAT_NAME", "Convert " + Gson().toJson(finalCategories))

                    val savedTranslations =
                        LanguageHelper.getSavedTranslations(this@ZWHdWallpaperActivity)
                    // The field starts true and each fetch sets it true, so the first load and
                    // every load after a fetch translate again. Only after translateCategories has
                    // set it false can a same-language load reuse the saved translations.
                    if (!refresh) {
                        if (LanguageHelper.getLanguage(this@ZWHdWallpaperActivity) == language) {
                            Log.d("DATA", "Same Language")
                            if (savedTranslations != null) {
                                loadingLayout.visibility = View.GONE
                                MyApp.wallpaperCategories = savedTranslations
                                setupCategoryGrid(savedTranslations)
                            } else {
                                translateCategories(finalCategories)
                            }
                        } else {
                            Log.d("DATA", "Different Language")
                            translateCategories(finalCategories)
                        }
                    } else {
                        Log.d("DATA", "ZWData Refresh")
                        translateCategories(finalCategories)
                    }
                }
            } else {
                Log.e("tabJsonBeans", "tabJsonBeans == null")
            }
        } else {
            loadingLayout.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            Toast.makeText(
                this@ZWHdWallpaperActivity, "Internet not available", Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Switches between the online and offline layouts on each connectivity broadcast, treating
     * connection type 0 as offline; it does not reload categories. As an inner class it reaches
     * the activity's views.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val connectionType: Int = NetworkStatus.getConnectionType(context!!)
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                if (connectionType == 0) {
                    onlineLayout!!.visibility = View.GONE
                    offlineLayout!!.visibility = View.VISIBLE
                } else {
                    onlineLayout!!.visibility = View.VISIBLE
                    offlineLayout!!.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Turns the server response into two caches. For each category, its wallpaper array is saved
     * under the category name with "big_thumb" and "small_thumb" prefixed by the big and small
     * image paths. The category list, reduced to id, name and wallpaper_count, is saved last, so a
     * JSONException partway keeps wallpapers already saved but leaves the stored category list
     * unchanged.
     */
    fun saveCategoriesJson(obj: JSONObject) {
        try {
            obj.getString("category_image_path")
            val bigUrl = obj.getString("big_image_path")
            val smallUrl = obj.getString("small_image_path")

            val dataArray = obj.getJSONArray("data")

            Log.e("setNewJsonData", "" + dataArray)

            val filteredData = JSONArray()

            for (i in 0 until dataArray.length()) {
                val item = dataArray.getJSONObject(i)
                val id = item.getString("id")
                val name = item.getString("name")
                val wallpaperCount = item.getInt("wallpaper_count")

                val itemObject = JSONObject()
                itemObject.put("id", id)
                itemObject.put("name", name)
                itemObject.put("wallpaper_count", wallpaperCount)

                filteredData.put(itemObject)

                val wallpaperArray = item.getJSONArray("wallpaper")
                Log.e("TotalTheme", wallpaperArray.toString())
                for (j in 0 until wallpaperArray.length()) {
                    val itemWallpaper = wallpaperArray.getJSONObject(j)

                    val bigThumb = itemWallpaper.getString("big_thumb")
                    val smallThumb = itemWallpaper.getString("small_thumb")

                    // put replaces the value inside the same object in wallpaperArray, so the
                    // saved array holds full paths: a path "big/" and thumb "1.jpg" become
                    // "big/1.jpg".
                    itemWallpaper.put("big_thumb", bigUrl + bigThumb)
                    itemWallpaper.put("small_thumb", smallUrl + smallThumb)
                }

                CategoryCache.saveWallpapers(
                    this@ZWHdWallpaperActivity, wallpaperArray.toString(), name
                )
            }

            CategoryCache.saveCategories(this@ZWHdWallpaperActivity, filteredData.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new adapter on each call in a two-column grid. A tap only records the position and
     * requestCode 102; the screen opens after the interstitial step.
     */
    fun setupCategoryGrid(list: ArrayList<CategoryItem>) {
        categoryAdapter =
            CategoryAdapter(this, list) { view: View, position: Int ->
                selectedPosition = position
                requestCode = 102
                showInterstitialAd()
            }
        categoryRecycler!!.layoutManager = GridLayoutManager(this, 2)
        categoryRecycler!!.adapter = categoryAdapter
    }

    /**
     * Requests categories with the arguments "5" and "0" asynchronously; on Android, Retrofit's
     * enqueue callbacks run on the main thread, so they may touch views. A failure or an
     * unsuccessful response falls back to loadCategories(false), which shows the cache or the
     * error layout.
     */
    private fun fetchWallpaperCategories() {
        val apiInterface =
            ZWAPIClient.getClient(this@ZWHdWallpaperActivity).create(ZWAPIClient.ApiInterface::class.java)
        refresh = true
        val call = apiInterface.getWallPaper("5", "0")
        call.enqueue(object : Callback<JsonElement?> {
            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                loadCategories(false)
            }

            override fun onResponse(
                call: Call<JsonElement?>, response: Response<JsonElement?>
            ) {
                Log.e("Test", "onResponse")
                Log.e("RetrofitResponce", "" + response.body())
               if (response.isSuccessful) {
                    Log.e("Test", "onResponse Successful")
                    try {
                        // The body is serialized again with Gson and parsed as org.json so
                        // saveCategoriesJson can work on a JSONObject.
                        val jsonData = JSONObject(Gson().toJson(response.body()))
                        val curTimeStamp = System.currentTimeMillis().toString()
                        // The fetch time is stored before the cache is rewritten, and the next
                        // staleness check in loadCategories measures from it.
                        prefUtils!!.putString("pref_last_load_wallpaper", curTimeStamp)
                        saveCategoriesJson(jsonData)
                        loadCategories(false)
                        // Runs after loadCategories(false) returns; for a language other than
                        // English, the translation may still be running in the background at this
                        // point.
                        loadingLayout.visibility = View.GONE
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }
                } else loadCategories(false)
            }
        })
    }

    /**
     * Ads run only when "inter_home_show" is "1" and the cooldown has passed; every other case
     * calls navigateNext at once. When an ad shows, navigateNext is called from onAdDismissed.
     */
    private fun showInterstitialAd() {
        Log.e("showIntersialAd", "ZWHomeActivityZW -> called :::")
        val tagCheck: String? =
            SlideshowPrefs.open(this@ZWHdWallpaperActivity)!!.getString("inter_home_show", "1")

        Log.e("showIntersialAd", "ZWHomeActivityZW -> tagCheck = $tagCheck")
        if (tagCheck.equals("1")) {
            // Cooldown check: with the last ad closed at time T and the default interval of 35000
            // ms, ads are skipped until T + 35000 ms has passed, with navigation going straight
            // ahead.
            if ((CategoryPrefs.getInstance(this@ZWHdWallpaperActivity)!!.getLong(
                    "saved_time_interval", 0
                ) + SlideshowPrefs.open(this@ZWHdWallpaperActivity)!!.getLong(
                    "time_interval",
                    35000
                )) < System.currentTimeMillis()
            ) {
                Log.e("showIntersialAd", "ZWHomeActivityZW -> show")
                Analytics.logEvent("AdClick")
                AdManager.getInstance()
                    .showInterstitial(this@ZWHdWallpaperActivity, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId,
                        object : AdCallback() {
                            override fun onAdClicked() {
                                super.onAdClicked()
                                Analytics.logEvent("AdClick")
                            }

                            override fun onAdClosed() {
                                super.onAdClosed()
                                Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                                val prefUtils =
                                    CategoryPrefs.getInstance(this@ZWHdWallpaperActivity)!!
                                // Restarts the cooldown, so the next navigation within the
                                // interval skips the ad.
                                prefUtils.putLong(
                                    "saved_time_interval",
                                    System.currentTimeMillis()
                                )
                            }

                            override fun onAdFailedToShow(adError: AdError) {
                                super.onAdFailedToShow(adError)
                                Analytics.logEvent("AdClose")
                                val prefUtils =
                                    CategoryPrefs.getInstance(this@ZWHdWallpaperActivity)!!
                                prefUtils.putLong(
                                    "saved_time_interval",
                                    System.currentTimeMillis()
                                )
                            }

                            override fun onAdDismissed() {
                                super.onAdDismissed()
                                Analytics.logEvent("AdClose")
                                val prefUtils =
                                    CategoryPrefs.getInstance(this@ZWHdWallpaperActivity)!!
                                prefUtils.putLong(
                                    "saved_time_interval",
                                    System.currentTimeMillis()
                                )
                                // Navigation continues only after the ad is dismissed, so
                                // requestCode and selectedPosition must stay unchanged while it
                                // shows.
                                navigateNext()
                            }
                        })
            } else {
                Log.e("showIntersialAd", "ZWHomeActivityZW -> skip")
                navigateNext()
            }
        } else if (tagCheck.equals("2") || tagCheck.equals("3")) {
            navigateNext()
        } else {
            Log.e("showIntersialAd", "ZWHomeActivityZW -> skip")
            navigateNext()
        }
    }

    //open next activity
    private fun openWallpaperActivity(position: Int) {
        // Preloads the detail ad, then passes the grid position as "Position". The list the grid
        // shows was also stored in MyApp.wallpaperCategories before the grid was built, so the
        // position indexes that list.
        Log.d("callNextActivity", "callNextActivity_NEXT")
        MyApp.app!!.preloadCateDetailAd(this@ZWHdWallpaperActivity)
        val intent = Intent(this@ZWHdWallpaperActivity, ZWWallpaperActivity::class.java)
        intent.putExtra("Position", position)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the single registration in initialize; onDestroy does not run without
        // onCreate having registered it.
        unregisterReceiver(networkReceiver)
    }


    override fun onResume() {
        super.onResume()
        // Each resume reports the screen, reapplies the app's system UI hiding and loads a fresh
        // native ad.
        Analytics.trackScreen(this)
        MyApp.app!!.openNextScreen(this)
        MyApp.app!!.hideSystemUi(this)
        loadNativeAdIfEnabled()
    }


    fun loadNativeAdIfEnabled() {
        // "native_cate_wallpaper" set to "0" turns the native ad off; default "1". A load stores
        // the ad in MyApp.resultAd and starts observing it, while a load or show failure sets null
        // so the observer hides the ad area.
        val nativeStats = SlideshowPrefs.open(this@ZWHdWallpaperActivity)!!.getString("native_cate_wallpaper", "1")
        if (nativeStats != "0") {
            AdManager.getInstance().loadNativeAd(
                this, MyApp.categoryWallpaperNativeId,
                MyApp.app!!.nativeAdLayout(),
                object : AdCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        MyApp.resultAd.value = null
                    }

                    override fun onAdFailedToShow(adError: AdError) {
                        super.onAdFailedToShow(adError)
                        MyApp.resultAd.value = null
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAdHolder) {
                        super.onNativeAdLoaded(nativeAd)
                        MyApp.resultAd.value = nativeAd
                        observeNativeAd()
                    }
                })
        } else {
            // Clears any ad kept from an earlier load when native ads are off.
            MyApp.resultAd.value = null
        }
    }

    private fun observeNativeAd() {
        // Called after each resume's load: the previous one's observer goes first.
        MyApp.resultAd.removeObservers(this)
        // LiveData bound to this activity delivers the current value once the activity is started
        // and drops the observer when it is destroyed.
        MyApp.resultAd.observe(this) { nativeAd -> bindNativeAd(this, nativeAd) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConstants.attach(this@ZWHdWallpaperActivity)
        // The binding must be inflated and set before bindViews, because initialize may show the
        // grid or the error layout right away.
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)


        MyApp.app!!.logEvent("wallpaper_category_view", Bundle())

        bindViews()


        initialize()

        setupClickListeners()
    }

    companion object {
        /**
         * Lives in the companion, so it takes the activity explicitly. A non-null ad is placed
         * into the binding's container along with the footer shimmer; null hides both views.
         */
        private fun bindNativeAd(activity: ZWHdWallpaperActivity, nativeAd: NativeAdHolder?) {
            if (nativeAd != null) {
                AdManager.getInstance().populateNativeAd(
                    activity, nativeAd, (activity.binding!!.container),
                    (activity.binding!!.footer!!.shimmerContainer)
                )
            } else {
                activity.binding!!.container.visibility = View.GONE
                activity.binding!!.footer!!.shimmerContainer.visibility = View.GONE
            }
        }
    }

}
