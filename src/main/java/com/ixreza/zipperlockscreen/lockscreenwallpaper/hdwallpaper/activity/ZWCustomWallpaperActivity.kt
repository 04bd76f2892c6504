/*
 * A lock-screen editor where the user builds a look from a wallpaper, a row style and a zipper
 * style, with a live preview and two horizontal pickers below it. onCreate inflates the layout
 * into the shared companion binding. initView then fills the preview and lists in one of three
 * ways, chosen by MyApp.app.fromApiKey: "HOME_SCREEN" shows theme lists, "GALLERY_SCREEN" loads a
 * picked image, and any other value reads intent extras. Category taps and tab clicks pass through
 * updateSelectedPath, which sets folderPath, then CategoryCache.readCategoryJson and
 * parseWallpapers, which refill wallpapers and the thumbnail adapter. Buttons that leave the
 * screen set nextAction and call showInterstitialAd, which either shows an interstitial first or
 * calls navigateNext at once. Selections travel through WallpaperConstants fields and preferences,
 * not through return values.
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
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import adcallback.AdCallback
import app.ads.AdManager
import ads.NativeAdHolder
import app.theme.ColorPickerAdapter
import app.theme.RowAdapter
import app.theme.ThemeColorAdapter
import app.theme.ThemeListAdapter
import app.theme.WallpaperAdapter
import app.theme.ZipperAdapter
import app.ui.binding.WallpaperDetailBinding
import app.wallpaper.Analytics
import app.wallpaper.CategoryPrefs
import app.wallpaper.NetworkStatus
import app.wallpaper.WallpaperConstants
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import java.io.IOException
import kotlin.math.min
import model.CategoryItem
import model.WallpaperItem
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

/**
 * Implements ColorPickerAdapter.PositionListener so that each ColorPickerAdapter built here, which
 * receives this as its listener, reports category taps to onPositionSelected.
 */
class ZWCustomWallpaperActivity : AppCompatActivity(),
    ColorPickerAdapter.PositionListener {

    companion object {
        /**
         * Kept in the companion, so it outlives any one instance. Each onCreate and onResume
         * points it at that instance's views, so it follows the screen in front. The receiver, ad
         * callbacks and public methods all read it.
         */
        lateinit var binding: WallpaperDetailBinding
    }

    // variable define
    private lateinit var viewBinding: WallpaperDetailBinding
    /**
     * Index into wallpapers, read from the "pos" extra. It is only used when the "from" extra is
     * "WallpaperChildAdapter".
     */
    private var position = 0
    /**
     * Destination code that a click handler sets before showInterstitialAd. navigateNext maps 101
     * to home (and finishes), 102 to the apply preview, 103 to the gallery for a result and 104 to
     * the see-all list. Any other value, including the initial 0, navigates nowhere.
     */
    private var nextAction = 0
    /**
     * Index into categories. It picks the category whose wallpapers are listed and is passed to
     * both adapters as the highlighted item.
     */
    private var selectedCatPos = 0
    /**
     * Set only by updateSelectedPath and read by every CategoryCache.readCategoryJson call; it is
     * null until the first updateSelectedPath.
     */
    private var folderPath: String? = null

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private var networkReceiver: NetworkChangeReceiver? = null
    /**
     * Holds the full-size image loaded from the "EdtImg" URI, before EXIF rotation is applied.
     */
    private var editedBitmap: Bitmap? = null
    private var wallpapers = ArrayList<WallpaperItem>()
    private var categories = ArrayList<CategoryItem>()
    /**
     * Paths of at most the first 10 wallpapers, shown by WallpaperAdapter. loadWallpaperList
     * appends without clearing, so every caller clears it first.
     */
    private var thumbnails = ArrayList<String>()
    /**
     * Category names of MyApp.app.selectedItems, in the same order, for ThemeColorAdapter.
     */
    private var themeNames = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides the system bars before the content view is set.
        MyApp.app!!.hideSystemUi(this)

        binding = WallpaperDetailBinding.inflate(layoutInflater)
        // A private copy of this instance's binding, so onResume can point the companion binding
        // back here after another editor has replaced it.
        viewBinding = binding
        setContentView((binding.root))

        MyApp.app!!.logEvent("edit_wallpaper_view", Bundle())

        Log.e("preLoadrCustomWallpaper", "ZWCustomWallpaperActivity")

        // initView must run first: it registers the receiver and fills the lists that the click
        // handlers later reload.
        initView()
        setClickListeners()
    }

    // ----------------- init views & handle UI updates -----------------
    private fun initView() {
        // The whole setup sits in one try with an empty catch. Any exception ends the rest of
        // initView silently, and the steps already done stay applied.
        try {

            // The receiver is registered before the steps that can throw, so the
            // unregisterReceiver call in onDestroy normally finds it registered.
            val networkFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            networkReceiver = NetworkChangeReceiver()
            registerReceiver(networkReceiver, networkFilter)

            // onResume repeats this call, so MyApp holds whichever editor is currently in front.
            MyApp.app!!.setCustomWallpaperActivity(this@ZWCustomWallpaperActivity)

            // The toolbar shows the loading label and the done check mark until other code changes
            // them.
            binding.previewBinding.titleText.text = getString(R.string.loading_label)
            binding.previewBinding.checkImage.visibility = View.VISIBLE

            // Non-WallpaperItem elements are dropped, and a missing extra gives an empty list
            // instead of throwing. loadWallpaperList refills it from the category's cache.
            wallpapers = (intent.getSerializableExtra("arr") as? ArrayList<*>)?.mapNotNull { it as? WallpaperItem }?.let { ArrayList(it) } ?: ArrayList()

            val prefs = CategoryPrefs.getInstance(this@ZWCustomWallpaperActivity)!!
            // selectedRowStyle indexes MyApp.app.rowStyles (row styles) and selectedZipperStyle indexes
            // zipperStyles (zipper styles). Both default to 0 when nothing was saved.
            WallpaperConstants.selectedRowStyle = prefs.getInt("SELECTED_POSITION_ROW", 0)
            WallpaperConstants.selectedZipperStyle = prefs.getInt("SELECTED_POSITION_ZIPPER", 0)

            // Theme mode: the preview card is hidden, the theme tab is highlighted, and the
            // preview takes its zipper, row and wallpaper images straight from the stored
            // WallpaperConstants paths.
            if(MyApp.app!!.fromApiKey == "HOME_SCREEN")
            {
                binding.thumbnailSix.isSelected = true
                binding.subtitleText.isSelected = true
                binding.previewCard.visibility = View.GONE

                Log.d("jjjj", "check row--if-HOME_SCREEN->" + WallpaperConstants.rowPathKey)

                Glide.with(this).load(WallpaperConstants.zipPathKey).into(binding.thumbnailSeven)
                Glide.with(this).load(WallpaperConstants.rowPathKey).into(binding.thumbnailFive)
                Glide.with(this).load(WallpaperConstants.wallpaperPathKey).into(binding.avatarImage)

                themeNames.clear()
                // The `!!` throws if selectedItems is null; the outer catch then stops the rest of
                // initView.
                for (item in MyApp.app!!.selectedItems!!) {
                    themeNames.add(item.catName)
                }
                binding.galleryList.layoutManager = LinearLayoutManager(
                    this@ZWCustomWallpaperActivity, LinearLayoutManager.HORIZONTAL, false
                )
                binding.galleryList.adapter = ThemeColorAdapter(this, themeNames)

                // The theme category index comes from the "selectCatPostion" extra and defaults to
                // 0. It indexes selectedItems two lines below, so an out-of-range value throws
                // there and leaves categoryList without an adapter.
                WallpaperConstants.selectedThemeCategory = intent.getIntExtra("selectCatPostion", 0)
                binding.galleryList.scrollToPosition(WallpaperConstants.selectedThemeCategory)

                // A missing extra becomes the text "null", because toString on a null String?
                // returns that word.
                WallpaperConstants.themeCategoryName = intent.getStringExtra("selectCatName").toString()
                binding.categoryList.layoutManager = LinearLayoutManager(
                    this@ZWCustomWallpaperActivity, LinearLayoutManager.HORIZONTAL, false
                )
                binding.categoryList.adapter = ThemeListAdapter(WallpaperConstants.themeCategoryName.toString(),MyApp.app!!.selectedItems!![WallpaperConstants.selectedThemeCategory].themeArrayList,this)
                // Scrolls the theme list to the "finalPosition" extra, which defaults to the first
                // item.
                binding.categoryList.scrollToPosition(intent.getIntExtra("finalPosition",0))

                highlightTab(binding.thumbnailSix, binding.subtitleText)

            }
            else
            {
                // Every branch except theme mode opens on the wallpaper tab.
                highlightTab(binding.thumbnailTwo, binding.priceText)

                // The comparison ignores case, so "gallery_screen" also matches.
                if (MyApp.app!!.fromApiKey.equals("GALLERY_SCREEN",true))
                {
                    val bundle: Bundle? = intent.extras // Get the Bundle object
                    val url = bundle?.getString("EdtImg") // Get the value associated with the key
                    // Decodes the whole image from the URI string. A missing "EdtImg" leaves
                    // editedBitmap null, and the preview step below is skipped.
                    editedBitmap = url?.let {
                        MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            Uri.parse(url)
                        )
                    }
                    editedBitmap?.let { bitmap ->
                        // Check orientation
                        val imageUri = Uri.parse(url)
                        // Camera photos often store their rotation as an EXIF tag instead of in
                        // the pixels, so the bitmap is turned upright before it is shown or
                        // stored.
                        val correctedBitmap = applyExifRotation(bitmap, imageUri)

                        // Update WallpaperConstants and UI
                        WallpaperConstants.setWallpaperBitmap(correctedBitmap)
                        binding.avatarImage.setImageBitmap(correctedBitmap)
                    }

                    // categories stays as it was (empty on a fresh start) when MyApp has no cached
                    // category list.
                    MyApp.wallpaperCategories?.let { categories = it }

                    // folderPath must be set before readCategoryJson, which reads from it.
                    updateSelectedPath(selectedCatPos)

                    var objectdata = CategoryCache.readCategoryJson(this@ZWCustomWallpaperActivity, folderPath)
                    // The guard avoids indexing an empty list. Items found here are appended after
                    // any items from the "arr" extra.
                    if (categories.size > 0) {
                        wallpapers.addAll(
                            CategoryCache.parseWallpapers(objectdata, categories.get(selectedCatPos).folderName)
                        )
                    }

                } else {

                    Log.e("CustomWallpaperActivity", "initView -> arrInfo = " + wallpapers)

                    // The unchecked cast throws when "arrCat" is missing, because null cannot
                    // become a non-null list. The outer catch then ends initView.
                    categories = intent.getSerializableExtra("arrCat") as ArrayList<CategoryItem>
                    Log.e("CustomWallpaperActivity", "initView -> wallpaperDataArray = " + categories)

                    position = intent.getIntExtra("pos", 0)
                    Log.e("CustomWallpaperActivity", "initView -> pos = " + position)

                    selectedCatPos = intent.getIntExtra("posCat", 0)
                    Log.e("CustomWallpaperActivity", "initView -> selectedCatPos = " + selectedCatPos)

                    Log.e("CustomWallpaperActivity", "initView -> AppFileUtils.SELECT_WALLPAPER_PATH = " + WallpaperConstants.wallpaperPathKey)
                    // When the screen opens from a wallpaper in a list, that wallpaper becomes the
                    // selected path. A "pos" past the end of wallpapers throws here.
                    if (intent.getStringExtra("from") == "WallpaperChildAdapter") {

                        WallpaperConstants.wallpaperPathKey = wallpapers.get(position).path
                        Log.e("CustomWallpaperActivity", "AppFileUtils.SELECT_WALLPAPER_PATH = " + WallpaperConstants.wallpaperPathKey)

                        Glide.with(this).load(WallpaperConstants.wallpaperPathKey).into(binding.avatarImage)

                    } else {
                        // "select_wallpaper_path" is the sentinel for "nothing chosen yet". It and
                        // an empty path both fall back to the bundled default wallpaper.
                        if (WallpaperConstants.wallpaperPathKey != "select_wallpaper_path" && WallpaperConstants.wallpaperPathKey != "") {

                            Glide.with(this).load(WallpaperConstants.wallpaperPathKey).into(binding.avatarImage)

                        } else {

                            Glide.with(this).load(R.drawable.default_wallpaper).into(binding.avatarImage)

                        }
                    }

                }

                Log.d("SELECT_CUSTOM_ZIP_POSITION--ZWCustomWallpaperActivity--1-->",WallpaperConstants.selectedZipperStyle.toString())
                // Loads the built-in zipper at the saved index. The theme-flag block below may
                // replace this image with a stored theme path.
                Glide.with(this).load(MyApp.app!!.zipperStyles[WallpaperConstants.selectedZipperStyle]).into(binding.thumbnailSeven)

                binding.galleryList.layoutManager = LinearLayoutManager(this@ZWCustomWallpaperActivity, LinearLayoutManager.HORIZONTAL, false)
                // Passing this as the listener routes category taps to onPositionSelected.
                binding.galleryList.adapter = ColorPickerAdapter(this, categories, this, selectedCatPos, "custom")
                binding.galleryList.scrollToPosition(selectedCatPos)

                // Cleared first because loadWallpaperList appends to thumbnails.
                thumbnails.clear()
                loadWallpaperList()

                val openWall = intent.getBooleanExtra("isWallpaperClicked", false)
                val openZip = intent.getBooleanExtra("isZipStyleClicked", false)
                val openRow = intent.getBooleanExtra("isRowStyleClicked", false)

                // When both extras are true, the zipper list wins and the row list is not shown.
                if (openZip) showZipStyleList()
                else if (openRow) showRowStyleList()

            }

            // The flag is set by applySelectedTheme. When set, the row preview uses a stored theme
            // path, falling back to the saved preference while the path is still the sentinel
            // "select_row_path". Otherwise it uses the built-in icon at selectedRowStyle.
            if (LanguageHelper.getFlag(this@ZWCustomWallpaperActivity, "is_theme_row_select")) {
                if (WallpaperConstants.rowPathKey.equals("select_row_path", true)) {
                    WallpaperConstants.rowPathKey = prefs.getString("theme_row_selected", "").toString()
                }
                Log.d("jjjj", "check row--if-->" + WallpaperConstants.rowPathKey)
                Glide.with(this).load(WallpaperConstants.rowPathKey).into(binding.thumbnailFive)
            } else {
                Glide.with(this).load(MyApp.app!!.rowStyles[WallpaperConstants.selectedRowStyle]).into(binding.thumbnailFive)
            }

            // Same rule for the zipper preview, with the sentinel "select_zip_path" and
            // zipperStyles at selectedZipperStyle.
            if (LanguageHelper.getFlag(this@ZWCustomWallpaperActivity, "is_theme_zip_select")) {
                if (WallpaperConstants.zipPathKey.equals("select_zip_path", true)) {
                    WallpaperConstants.zipPathKey = prefs.getString("theme_zip_selected", "")!!
                }
                Glide.with(this).load(WallpaperConstants.zipPathKey).into(binding.thumbnailSeven)
            } else {
                Log.d("SELECT_CUSTOM_ZIP_POSITION--ZWCustomWallpaperActivity--2-->",WallpaperConstants.selectedZipperStyle.toString())
                Glide.with(this).load(MyApp.app!!.zipperStyles[WallpaperConstants.selectedZipperStyle]).into(binding.thumbnailSeven)
            }

        } catch (e: Exception) {
        }
    }

    // ----------------- event listeners -----------------
    fun setClickListeners() {
        // The back arrow goes home through the ad gate, like the system back press.
        binding.previewBinding.thumbnailImage.setOnClickListener {

            MyApp.app!!.logEvent("load_custom_wallpaper_back", Bundle())

            nextAction = 101
            showInterstitialAd()
        }
        // Opens the gallery (code 103). The picked image returns through onActivityResult with
        // result code 103.
        binding.previewCard.setOnClickListener {
            nextAction = 103
            showInterstitialAd()
        }
        // Opens the see-all wallpaper list (code 104).
        binding.applyButton.setOnClickListener {

            MyApp.app!!.logEvent("load_custom_wallpaper_see_all", Bundle())

            nextAction = 104
            showInterstitialAd()
        }
        // Event names here and on the row tab end with a space, and they are logged exactly as
        // written.
        binding.optionRowFive.setOnClickListener {

            MyApp.app!!.logEvent("edit_wallpaper_click_theme_zip_style ", Bundle())

            showZipStyleList()
        }
        binding.optionRowTwo.setOnClickListener {

            MyApp.app!!.logEvent("edit_wallpaper_click_theme_row_style ", Bundle())

            showRowStyleList()
        }
        // Wallpaper tab: shows the preview card again and rebuilds the category and wallpaper
        // lists from MyApp.wallpaperCategories. Unlike initView, this handler has no try, so a
        // null category list throws out of the click.
        binding.optionRowFour.setOnClickListener {

            MyApp.app!!.logEvent("edit_wallpaper_click_theme_wallpaper", Bundle())

            binding.previewCard.visibility = View.VISIBLE

            binding.thumbnailOne.isSelected = false
            binding.thumbnailTwo.isSelected = true
            binding.priceText.isSelected = true

            binding.thumbnailThree.isSelected = false
            binding.countText.isSelected = false

            binding.thumbnailSix.isSelected = false
            binding.subtitleText.isSelected = false

            binding.galleryList.visibility = View.VISIBLE

            thumbnails.clear()

            categories = MyApp.wallpaperCategories!!

            // Sets folderPath for the read on the next line.
            updateSelectedPath(selectedCatPos)

            var objectdata = CategoryCache.readCategoryJson(this@ZWCustomWallpaperActivity, folderPath)

            wallpapers.addAll(CategoryCache.parseWallpapers(objectdata, categories.get(selectedCatPos).folderName))

            binding.galleryList.layoutManager = LinearLayoutManager(
                this@ZWCustomWallpaperActivity, LinearLayoutManager.HORIZONTAL, false
            )
            binding.galleryList.adapter = ColorPickerAdapter(
                this,
                categories,
                this,
                selectedCatPos,
                "custom"
            )
            binding.galleryList.scrollToPosition(selectedCatPos)
            // Scrolls the lower list to the theme category index before loadWallpaperList replaces
            // its adapter.
            binding.categoryList.scrollToPosition(WallpaperConstants.selectedThemeCategory)

            thumbnails.clear()
            loadWallpaperList()

            highlightTab(binding.thumbnailTwo, binding.priceText)
        }
        // Theme tab: hides the preview card and shows the theme category names and themes through
        // loadThemeList.
        binding.optionRowThree.setOnClickListener {

            binding.previewCard.visibility = View.GONE

            MyApp.app!!.logEvent("load_custom_wallpaper_theme_click", Bundle())

            binding.thumbnailOne.isSelected = false
            binding.thumbnailTwo.isSelected = false
            binding.priceText.isSelected = false

            binding.thumbnailThree.isSelected = false
            binding.countText.isSelected = false

            binding.thumbnailSix.isSelected = true
            binding.subtitleText.isSelected = true

            binding.galleryList.visibility = View.VISIBLE

            thumbnails.clear()

            loadThemeList()

            highlightTab(binding.thumbnailSix, binding.subtitleText)
        }
        // The done check mark saves the wallpaper path and opens the apply preview (code 102).
        binding.previewBinding.checkImage.setOnClickListener {

            MyApp.app!!.logEvent("edit_wallpaper_click_done", Bundle())


            nextAction = 102
            showInterstitialAd()

        }
    }

    override fun onPositionSelected(catPosition: Int) {

        // Called for each category tap in the gallery list. It sets folderPath for the new index
        // before the JSON read below.
        updateSelectedPath(catPosition)

        val objectdata = CategoryCache.readCategoryJson(this@ZWCustomWallpaperActivity, folderPath)
        Log.i("viewCategoryData1001", "" + objectdata)

        // When the read returns null, nothing changes, not even selectedCatPos, so the old list
        // stays on screen.
        if (objectdata != null) {
            if (wallpapers == null) wallpapers = ArrayList()
            wallpapers.clear()

            selectedCatPos = catPosition
            wallpapers.addAll(
                CategoryCache.parseWallpapers(
                    objectdata,
                    categories[catPosition].folderName
                )
            )

            Log.i("", wallpapers.size.toString())

            if (wallpapers != null) {
                // runOnUiThread runs the block at once when called on the main thread, and
                // otherwise posts it there.
                runOnUiThread {
                    thumbnails.clear()
                    // Only the first 10 paths become thumbnails. For example, 25 wallpapers give
                    // 10 thumbnails and 4 give 4, while the adapter still receives the full
                    // wallpapers list.
                    for (p in 0 until min(10, wallpapers.size)) thumbnails.add(wallpapers[p].path)
                    binding.categoryList.layoutManager = LinearLayoutManager(
                        this, LinearLayoutManager.HORIZONTAL, false
                    )
                    val adapter = WallpaperAdapter(this, thumbnails, wallpapers, selectedCatPos)
                    binding.categoryList.adapter = adapter
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    // ----------------- horizontal list loaders -----------------
    private fun loadWallpaperList() {
        // Requires a non-empty categories list with selectedCatPos in range, because the parse
        // below indexes categories directly. An out-of-range index throws here.
        updateSelectedPath(selectedCatPos)

        var objectdata = CategoryCache.readCategoryJson(this@ZWCustomWallpaperActivity, folderPath)

        // Clears wallpapers so that entries added earlier by initView or the wallpaper tab do not
        // pile up. The list then holds only the selected category.
        wallpapers.clear()
        wallpapers.addAll(CategoryCache.parseWallpapers(objectdata, categories.get(selectedCatPos).folderName))

        for (p in 0 until min(10, wallpapers.size)) thumbnails.add(wallpapers[p].path)
        binding.categoryList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.galleryList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The category picker is rebuilt as well, so its highlight follows selectedCatPos.
        binding.galleryList.adapter =
            ColorPickerAdapter(this, categories, this, selectedCatPos, "custom")
        binding.galleryList.scrollToPosition(selectedCatPos)
        val adapter = WallpaperAdapter(this, thumbnails, wallpapers, selectedCatPos)
        binding.categoryList.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun loadThemeList() {
        try {
            // Returns early, with the lists unchanged, when there are no selected theme
            // categories.
            if (MyApp.app?.selectedItems.isNullOrEmpty()) {
                Log.e("ZWCustomWallpaperActivity", "allThemeData is null or empty")
                return
            }

            // Rebuilt on every call so that the names match selectedItems in order.
            themeNames.clear()
            for (item in MyApp.app!!.selectedItems!!) {
                themeNames.add(item.catName)
            }

            // An out-of-range selectedThemeCategory throws inside the try and is only logged.
            binding.galleryList.adapter = ThemeColorAdapter(this, themeNames)
            binding.categoryList.adapter = ThemeListAdapter(
                WallpaperConstants.themeCategoryName,
                MyApp.app!!.selectedItems!![WallpaperConstants.selectedThemeCategory].themeArrayList,
                this
            )
        }
        catch (e: Exception) {
            Log.e(
                "ZWCustomWallpaperActivity",
                "loadSelectedCatThemeList() = " + e
            )
        }
    }

    private fun showZipStyleList() {
        // The previewCard is hidden and galleryList is made INVISIBLE rather than GONE, so the
        // layout keeps its space while only the style list is shown.
        binding.previewCard.visibility = View.GONE
        binding.galleryList.visibility = View.INVISIBLE
        highlightTab(binding.thumbnailThree, binding.countText)
        // Lists the built-in zipper styles. Their indexes match
        // WallpaperConstants.selectedZipperStyle.
        binding.categoryList.adapter = ZipperAdapter(this, MyApp.app!!.zipperStyles)
    }

    private fun showRowStyleList() {
        binding.previewCard.visibility = View.GONE
        binding.galleryList.visibility = View.INVISIBLE
        // The row tab uses thumbnailOne and titleText. RowAdapter lists the built-in rows, indexed
        // like WallpaperConstants.selectedRowStyle.
        highlightTab(binding.thumbnailOne, binding.titleText)
        binding.categoryList.adapter = RowAdapter(this, MyApp.app!!.rowStyles)
    }

    fun applySelectedTheme() {
        Log.d("jjjj","check row--applySelectedThemeFromThemeList-->"+WallpaperConstants.rowPathKey)

        // Shows the three stored theme paths in the preview at once.
        Glide.with(this).load(WallpaperConstants.zipPathKey).into(binding.thumbnailSeven)
        Glide.with(this).load(WallpaperConstants.rowPathKey).into(binding.thumbnailFive)
        Glide.with(this).load(WallpaperConstants.wallpaperPathKey).into(binding.avatarImage)

        // These flags make later initView runs load the row and zipper previews from the stored
        // theme paths instead of the built-in style indexes.
        LanguageHelper.setFlag(this,"is_theme_row_select",true)
        LanguageHelper.setFlag(this,"is_theme_zip_select",true)
        LanguageHelper.setFlag(this,"is_theme_bg_select",true)

    }

    fun applyZipWallpaper() {

        Log.d("SELECT_CUSTOM_ZIP_POSITION--ZWCustomWallpaperActivity--applyZip-->",WallpaperConstants.selectedZipperStyle.toString())

        // Reloads the zipper preview from the built-in style at selectedZipperStyle, with a
        // placeholder while it loads.
        Glide.with(this)
            .load(MyApp.app!!.zipperStyles[WallpaperConstants.selectedZipperStyle])
            .placeholder(R.drawable.zip_loading_placeholder)
            .into(binding.thumbnailSeven)

    }


    override fun onResume() {
        super.onResume()
        // Back in front after another editor: the shared binding and MyApp's editor are this one.
        binding = viewBinding
        MyApp.app!!.setCustomWallpaperActivity(this)

        // Runs on every resume, after this activity is registered with MyApp again.
        MyApp.app!!.openNextScreen(this)

        resetState()

        // A native ad is requested on every resume, so returning from another screen loads a new
        // one.
        loadNativeAd()
    }

    // ----------------- interstitial & navigate helper -----------------
    private fun showInterstitialAd() {
        Log.e("showIntersialAd", "ZWCustomWallpaperActivity -> called :::")

        // Reads the ad switch "inter_home_show", which defaults to "1". Only "1" can show an
        // interstitial; "2", "3" and every other value navigate at once.
        val mPrefs = SlideshowPrefs.open(this@ZWCustomWallpaperActivity)!!
        val tagCheck = mPrefs.getString("inter_home_show", "1")

        Log.e("showIntersialAd", "ZWCustomWallpaperActivity -> tagCheck = $tagCheck")

        if (tagCheck == "1") {
            // Cooldown check: an ad is shown only once the interval has passed since the last
            // recorded ad. With a saved time of 100000 and the default 35000, an ad can show only
            // when the current time is above 135000; before that the user navigates without an ad.
            val savedTimeInterval =
                CategoryPrefs.getInstance(this@ZWCustomWallpaperActivity)!!.getLong("saved_time_interval", 0)
            val currentTime = System.currentTimeMillis()
            if ((savedTimeInterval + SlideshowPrefs.open(this@ZWCustomWallpaperActivity)!!
                    .getLong("time_interval", 35000) < currentTime)
            ) {
                Log.e("showIntersialAd", "ZWCustomWallpaperActivity -> show")

                Analytics.logEvent("AdClick");

                // Passes a primary and a backup unit id. The callbacks below write the cooldown
                // start time and, on dismissal, continue to the chosen screen.
                AdManager.getInstance().showInterstitial(
                    this@ZWCustomWallpaperActivity, MyApp.pinInterstitialId, MyApp.pinInterstitialBackupId, object : AdCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()

                            Analytics.logEvent("AdClick");
                        }

                        // Closing the ad restarts the cooldown from now.
                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.e("showIntersialAd", "onAdClosed -> SAVED_TIME_INTERVAL")
                            CategoryPrefs.getInstance(this@ZWCustomWallpaperActivity)!!
                                .putLong("saved_time_interval", System.currentTimeMillis())
                        }

                        // A failed show also restarts the cooldown, so the next attempt waits the
                        // full interval.
                        override fun onAdFailed(error: AdError) {
                            super.onAdFailed(error)

                            Analytics.logEvent("AdClose");

                            CategoryPrefs.getInstance(this@ZWCustomWallpaperActivity)!!.putLong(
                                "saved_time_interval",
                                System.currentTimeMillis()
                            )
                        }

                        override fun onAdDismissed() {
                            super.onAdDismissed()

                            Analytics.logEvent("AdClose");

                            CategoryPrefs.getInstance(this@ZWCustomWallpaperActivity)!!.putLong(
                                "saved_time_interval",
                                System.currentTimeMillis()
                            )

                            // Navigation runs only after the ad is dismissed, using the nextAction
                            // that was set before the ad opened.
                            navigateNext()
                        }
                    })
            } else {
                Log.e("showIntersialAd", "ZWCustomWallpaperActivity -> skip")

                navigateNext()
            }
        } else if(tagCheck == "2" || tagCheck == "3")
        {
            navigateNext()
        }
        else {
            Log.e("showIntersialAd", "ZWCustomWallpaperActivity -> skip")

            navigateNext()
        }

    }

    private fun navigateNext() {

        // Home gets "from" = "2", and this editor finishes so that back does not return to it.
        if (nextAction == 101) {
            val intent = Intent(
                this@ZWCustomWallpaperActivity, ZWHomeActivityZW::class.java
            )
            intent.putExtra("from", "2")
            startActivity(intent)
            finish()
        } else if (nextAction == 102) {
            // The apply preview reads the chosen wallpaper path from this preference.
            CategoryPrefs.getInstance(this@ZWCustomWallpaperActivity)!!
                .putString("selected_wallpaper_path", WallpaperConstants.wallpaperPathKey)

            // The load is asynchronous and only fills MyApp.confirmPinAd. The preview activity
            // starts without waiting for it.
            showPreviewAd(this)

            val intent = Intent(this@ZWCustomWallpaperActivity, ZWApplyPreviewActivity::class.java)
            intent.putExtra("FROM", "edit")
            startActivity(intent)
        } else if (nextAction == 103) {
            // Tells the gallery it was opened from the editor. onActivityResult handles the
            // outcome by its result code, not by the 103 request code.
            MyApp.app!!.packageTag = "EDIT_SCREEN"
            val intent = Intent(this, ZWGalleryMainActivityZW::class.java)
            startActivityForResult(intent, 103)
        } else if (nextAction == 104) {
            // "seeall" makes updateSelectedPath also record the category index in
            // WallpaperConstants.photoCount.
            WallpaperConstants.openedFrom = "seeall"
            startActivity(
                Intent(
                    this@ZWCustomWallpaperActivity,
                    ZWWallpaperActivity::class.java
                )
            )
        }
    }

    fun loadNativeAd() {
        Log.e("preLoadrCustomWallpaper", "4")

        // A "native_edit_wallpaper" value of "0" turns the ad off and hides overlayFrame. Any
        // other value, including the default "1", requests an ad.
        val mPrefs = SlideshowPrefs.open(this)!!
        val nativeAd = mPrefs.getString("native_edit_wallpaper", "1")
        if (nativeAd != "0") {

            AdManager.getInstance().loadNative(
                this,
                MyApp.editWallpaperNativeId,
                R.layout.native_ad_full,
                object : AdCallback() {
                    override fun onAdLoadFailed(error: LoadAdError) {
                        super.onAdLoadFailed(error)
                        // Both failure callbacks hide overlayFrame, so no empty ad frame stays on
                        // screen.
                        binding.overlayFrame.visibility = View.GONE
                    }

                    override fun onAdFailed(error: AdError) {
                        super.onAdFailed(error)
                        binding.overlayFrame.visibility = View.GONE
                    }
                    override fun onNativeAdLoaded(v: NativeAdHolder) {
                        super.onNativeAdLoaded(v)
                        // Fills overlayFrame and the footer ad container. These callbacks go
                        // through the companion binding, so they reach whichever editor's views it
                        // holds when the ad arrives.
                        AdManager.getInstance().showNative(
                            this@ZWCustomWallpaperActivity,
                            v,
                            binding.overlayFrame,
                            binding.footerBinding.adContainer
                        )
                    }
                }
            )
        } else {
            binding.overlayFrame.visibility = View.GONE
        }
    }

    fun showPreviewAd(mActivity: Activity) {
        // The switch is read through this activity, while the ad is loaded with mActivity.
        val preferences = SlideshowPrefs.open(this)!!
        val nativeAd = preferences.getString("native_preview_wallpaper", "1")

        if (nativeAd != "0") {
            AdManager.getInstance().loadNative(
                mActivity,
                MyApp.previewNativeId,
                R.layout.native_ad_full,
                object : AdCallback() {
                    override fun onAdLoadFailed(error: LoadAdError) {
                        super.onAdLoadFailed(error)
                        // Every outcome writes MyApp.confirmPinAd: null when the ad is off or
                        // fails, and the holder when it loads. The preview screen therefore
                        // receives a value in every case.
                        MyApp.confirmPinAd.setValue(null)
                    }

                    override fun onAdFailed(error: AdError) {
                        super.onAdFailed(error)
                        MyApp.confirmPinAd.setValue(null)
                    }

                    override fun onNativeAdLoaded(v: NativeAdHolder) {
                        super.onNativeAdLoaded(v)
                        MyApp.confirmPinAd.setValue(v)
                    }

                })

        } else {

            MyApp.confirmPinAd.setValue(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Dispatches on resultCode: 101 refreshes the row preview, 102 the zipper preview, 103
        // loads a gallery image, and 104 shows a chosen wallpaper path.
        if (resultCode == 101) {

            Glide.with(this).load(MyApp.app!!.rowStyles[WallpaperConstants.selectedRowStyle]).into(binding.thumbnailFive)

        } else if (resultCode == 102) {

            Log.d("SELECT_CUSTOM_ZIP_POSITION--ZWCustomWallpaperActivity--3-->",WallpaperConstants.selectedZipperStyle.toString())
            Glide.with(this)
                .load(MyApp.app!!.zipperStyles[WallpaperConstants.selectedZipperStyle])
                .placeholder(R.drawable.zip_loading_placeholder)
                .into(binding.thumbnailSeven)

        } else if (resultCode == 103) {

            // `data!!` throws when code 103 arrives without an Intent.
            val bundle: Bundle? = data!!.extras // Get the Bundle object
            val url = bundle?.getString("EdtImg") // Get the value associated with the key
            editedBitmap = url?.let {
                MediaStore.Images.Media.getBitmap(
                    contentResolver,
                    Uri.parse(url)
                )
            }
            editedBitmap?.let { bitmap ->
                // Check orientation
                val imageUri = Uri.parse(url)
                // Same upright-rotation step as in the gallery branch of initView. The corrected
                // bitmap is stored in WallpaperConstants and shown.
                val correctedBitmap = applyExifRotation(bitmap, imageUri)

                // Update WallpaperConstants and UI
                WallpaperConstants.setWallpaperBitmap(correctedBitmap)
                binding.avatarImage.setImageBitmap(correctedBitmap)
            }

        } else if (resultCode == 104 && data != null) {
            val bundle: Bundle? = data.extras // Get the Bundle object
            val url = bundle?.getString("WALLPAPER_PATH") // Get the value associated with the key
            if (url != null) {
                Glide.with(this).load(url)
                    .into(binding.avatarImage)
            }
        }
    }

    // ----------------- helper UI actions -----------------
    private fun highlightTab(selectedIv: ImageView, selectedTv: TextView) {
        // Resets all four tabs: the row (thumbnailOne/titleText), wallpaper
        // (thumbnailTwo/priceText), zipper (thumbnailThree/countText) and theme
        // (thumbnailSix/subtitleText) tabs. It then marks only the chosen pair, which makes
        // earlier manual isSelected changes irrelevant.
        val ivList = arrayOf(binding.thumbnailTwo, binding.thumbnailThree, binding.thumbnailOne, binding.thumbnailSix)
        for (iv in ivList) iv.isSelected = false
        val tvList = arrayOf(binding.priceText, binding.countText, binding.titleText, binding.subtitleText)
        // Unselected labels are set to white_two, and the chosen label to colorAccent below.
        for (tv in tvList) tv.setTextColor(
            ContextCompat.getColor(
                this, R.color.white_two
            )
        )
        selectedIv.isSelected = true
        selectedTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
    }

    private fun applyExifRotation(bitmap: Bitmap, uri: Uri): Bitmap {
        // Only the three pure rotation tags are handled. Mirrored, transposed, normal and
        // undefined orientations all return the original bitmap.
        val orientation = readExifOrientation(uri)

        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270)
            else -> bitmap // No rotation needed
        }
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        // Builds a new bitmap with the rotation applied, with filtering on. For 90 or 270 degrees
        // the size swaps, so a 4000×3000 image becomes 3000×4000.
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Returns ORIENTATION_NORMAL when the tag is absent. It returns ORIENTATION_UNDEFINED when
     * the stream cannot be opened or reading fails. Both cases leave the bitmap unrotated.
     */
    private fun readExifOrientation(uri: Uri): Int {
        try {
            // The return inside apply leaves the whole function, and use closes the stream on the
            // way out. A null stream skips the block and reaches the UNDEFINED return.
            contentResolver?.openInputStream(uri)?.use { inputStream ->
                android.media.ExifInterface(inputStream).apply {
                    return getAttributeInt(
                        android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL
                    )
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ExifInterface.ORIENTATION_UNDEFINED
    }

    /**
     * Sets folderPath, which readCategoryJson needs, so this must run before every read. The
     * parameter shadows the field of the same name. For a non-"en" language the path comes from
     * MyApp.categoryKeys by index, and an index past its end leaves the previous folderPath in
     * place. For "en" it comes from categories, where an out-of-range index throws.
     */
    private fun updateSelectedPath(selectedCatPos: Int) {
        // In see-all mode the index is also stored as photoCount.
        if (WallpaperConstants.openedFrom == "seeall") {
            WallpaperConstants.photoCount = selectedCatPos
        }
        // For any language but English, the folder key comes from MyApp.categoryKeys instead of
        // from the category's folderName.
        if (LanguageHelper.getLanguage(this) != "en") {
            for (i in 0 until MyApp.categoryKeys.size) {
                if (i == selectedCatPos) folderPath = MyApp.categoryKeys[i]
            }
        } else folderPath = categories[selectedCatPos].folderName
    }

    // ----------------- network receiver -----------------
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The connection type is read before the action check, and context must not be null.
            val status = NetworkStatus.getConnectionType(context!!)
            if (ConnectivityManager.CONNECTIVITY_ACTION != intent.action) return

            // A status of 0 hides the editor content and shows the header container. Any other
            // value restores the content and hides that container.
            if (status == 0) {
                // Goes through the companion binding, so it changes the views of whichever editor
                // is in front.
                binding.imageContainer.visibility = View.GONE
                binding.previewBinding.badgeImage.visibility = View.GONE
                binding.bottomLayout.visibility = View.GONE
                binding.optionRowOne.visibility = View.GONE
                binding.headerBinding.container.visibility = View.VISIBLE
            } else {
                binding.previewBinding.badgeImage.visibility = View.VISIBLE
                binding.imageContainer.visibility = View.VISIBLE
                binding.optionRowOne.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.VISIBLE
                binding.headerBinding.container.visibility = View.GONE
            }
        }
    }

    private fun resetState() {}

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(networkReceiver)
    }

    override fun attachBaseContext(base: Context?) {
        // Applies the saved language (default "en") to this activity before onCreate. MyApp.app
        // must already exist at this point.
        super.attachBaseContext(base)
        MyApp.app!!.applyLanguage(
            this,
            CategoryPrefs.getInstance(this)!!.getString("select_language", "en")!!
        )
    }

    override fun onBackPressed() {
        // super is not called, so back does not finish the editor directly. It takes the same
        // ad-gated path home as the back arrow, and navigateNext finishes the editor.
        MyApp.app!!.logEvent("load_custom_wallpaper_back_click", Bundle())

        nextAction = 101
        showInterstitialAd()

    }
}
