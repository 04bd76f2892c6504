/*
 * Runs the home screen. It restores the lock toggles from the saved SWITCH flag and loads
 * wallpaper categories from a cache that is refreshed over the network when stale. It also fetches
 * theme categories into a tabbed pager. Each feature tap stores a code in pendingAction;
 * showInterstitialAndNavigate decides whether an interstitial runs first, and
 * navigateToPendingScreen acts on the code afterwards. Screens that need the lock service call
 * isLockEnabled first. When that fails they clear SWITCH, untick both lock toggles and open the
 * permission sheet, whose Done button can replay the pending code. The sheet's switches and the
 * two permission result callbacks write PERMISSION_SWITCH_* flags and restart the service once
 * SWITCH and every permission agree.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import app.theme.ImageAdapter
import app.theme.CategoryPagerAdapter
import adcallback.AdCallback
import app.ads.AdManager
import consent.AdConsent
import adsupport.AdClickCounter
import consent.LockScreenManager
import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.AppConfig
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.Retrofit.ZWAPIInterface
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.AppConstants
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.NetworkChecker
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.TranslationHelper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.ZWAPIClient
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.service.ZWLockScreenService
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.wallpaper.ZWHdWallpaperActivity
import app.ui.binding.MainScreenBinding
import app.ui.binding.PermissionSheetBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import miui.MiuiHelper
import miui.MiuiPermissionChecker
import model.CategoryItem
import model.WallpaperItem
import network.ThemeApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import theme.ThemeCategory
import theme.ThemeResponse
import app.wallpaper.Analytics
import app.wallpaper.AutoStartHelper
import app.wallpaper.NetworkStatus
import app.wallpaper.CategoryPrefs
import app.wallpaper.WallpaperConstants
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * binding, zwePreferences and activityContext, used throughout, come from ZWBaseActivity.
 * initViews, setupListeners and createBinding override its hooks.
 */
class ZWHomeActivityZW : ZWBaseActivity<MainScreenBinding>() {
    /**
     * Created and registered in initHomeState during onCreate and unregistered in onDestroy, so
     * each activity instance pairs one registration with one removal.
     */
    private lateinit var networkChangeReceiver: NetworkChangeReceiver
    /**
     * Refilled by loadCategories with one category's wallpapers on each loop pass, so after the
     * loop it holds the last category's list.
     */
    private var currentWallpapers: ArrayList<WallpaperItem>? =
        null

    /**
     * Created together with permissionSheetBinding in setupListeners. onResume, the permission
     * callbacks and every switch handler dereference them, so they must run after that point.
     */
    private lateinit var permissionSheetDialog: Dialog
    private lateinit var permissionSheetBinding: PermissionSheetBinding
    /**
     * Assigned in initHomeState. fetchWallpapers and loadContent dereference it with !!, so they
     * depend on initHomeState having run first, which onCreate arranges before any load.
     */
    var preferences: CategoryPrefs? = null
        private set
    /**
     * The three request codes route each startActivityForResult or requestPermissions call to its
     * own branch in onActivityResult and onRequestPermissionsResult. They only have to differ from
     * one another.
     */
    private val overlayRequestCode = 1234
    /**
     * Also sent as the channel extra when the notification settings screen opens, and compared
     * against in both result callbacks.
     */
    private val notificationRequestCode = 1235
    /**
     * Shared by the runtime storage request and the app details screen. Either return lands in a
     * storage branch.
     */
    private val storageRequestCode = 1245

    // Operation codes checked through MiuiPermissionChecker
    private val miuiPermission3Code = 10020
    private val miuiPermission2Code = 10021
    /**
     * These codes are only passed to MiuiPermissionChecker.isGranted and compared there. Their
     * meaning is not used anywhere else in this class.
     */
    private val miuiPermission1Code = 24
    /**
     * Checked for the zipAuto switch and included in the all-granted test of isLockEnabled and
     * refreshPermissionSheet.
     */
    private val autoStartPermissionCode = 10022
    private val miscPermissionCode1 = 10023
    private val miscPermissionCode2 = 10024
    /**
     * Elapsed-realtime stamp shared by every one-second debounce here (panel6, toggleLockService,
     * openZipStyle, openRowStyle), so a tap on one blocks the others. Example: a tap at 10,000 ms
     * followed by one at 10,600 ms gives 600 < 1000, and the second is dropped.
     */
    private var lastClickTime: Long = 0
    /**
     * Holds the code of the screen to open after the ad step. It is 0 until a tap sets it, and
     * navigateToPendingScreen opens nothing for codes without a branch.
     */
    private var pendingAction = 0

    /**
     * Overwritten in initHomeState from SHOW_LOCK_DIALOG, which defaults to false there.
     */
    private var showLockDialog = true
    /**
     * Starts true, so the first non-English loadCategories always translates. refreshCategories
     * clears it and each fetchWallpapers sets it again.
     */
    private var wallpaperRefreshNeeded = true
    /**
     * Readable from outside but replaced only inside this class. loadCategories appends the
     * preferred categories followed by the others, and refreshCategories swaps in a new empty
     * list.
     */
    var preferredCategories: ArrayList<CategoryItem> =
        ArrayList<CategoryItem>()
        private set
    /**
     * Holds cached categories that are not in the saved preferred list. loadCategories appends
     * them behind the preferred ones.
     */
    private var otherCategories: ArrayList<CategoryItem> =
        ArrayList<CategoryItem>()
    /**
     * Rebuilt by refreshCategories in category order before the names are joined for translation.
     */
    private var categoryNames: ArrayList<String> = ArrayList<String>()
    // The translated names CategoryTranslator pairs with preferredCategories.
    val convertedCategoryNames: ArrayList<String> = ArrayList<String>()
    /**
     * Receives the translated categories inside the coroutine in refreshCategories, and the same
     * list object is then published as MyApp.wallpaperCategories.
     */
    private var wallpaperList: ArrayList<CategoryItem> =
        ArrayList<CategoryItem>()
    /**
     * Language recorded when translation last ran. initHomeState reads it, and loadCategories
     * compares it with the current language to decide whether saved translations can be reused.
     */
    private var savedLanguage: String? = "en"

    /**
     * Reapplies the language stored under select_language, default en, as soon as the base context
     * is attached, so every resource inflated later uses it.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        MyApp.app!!.applyLanguage(
            this,
            CategoryPrefs.getInstance(this)!!.getString("select_language", "en")!!
        )
    }

    /**
     * One dot per carousel page. On each page change, the dot at the selected index gets
     * dot_active and every other dot gets dot_inactive. Example: three dots with position 1 leaves
     * dots 0 and 2 inactive.
     */
    class IndicatorPageListener(private val indicators: ArrayList<ImageView>) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            for (i in indicators.indices) {
                val iv: ImageView = indicators[i]
                if (i == position) {
                    iv.setImageResource(R.drawable.dot_active)
                } else {
                    iv.setImageResource(R.drawable.dot_inactive)
                }
            }
        }
    }

    /**
     * Declared inner so it can reach binding. initHomeState registers it only for the
     * connectivity-change action.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The connection type is read before the action is compared, so it is queried for
            // every broadcast delivered to this receiver.
            val status: Int = NetworkStatus.getConnectionType(context!!)
            if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                // Type 0 hides panel5 and both rows and shows the header container. Any other type
                // shows the content and hides the header container.
                if (status == 0) {
                    binding.panel5.setVisibility(View.GONE)
                    binding.row2.setVisibility(View.GONE)
                    binding.row3.setVisibility(View.GONE)
                    binding.header.container.setVisibility(View.VISIBLE)
                } else {
                    binding.panel5.setVisibility(View.VISIBLE)
                    binding.row2.setVisibility(View.VISIBLE)
                    binding.row3.setVisibility(View.VISIBLE)
                    binding.header.container.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * The rate dialog depends on first_open still being false. That flag is written as true
     * further down, so the dialog is considered only on the very first launch, and is_show_before
     * and is_show_preview must also be false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Publishes this instance on the application object before any other setup step runs.
        MyApp.app!!.homeActivity = this

        // first_open is read here and set to true further down, so only an onCreate that runs
        // before any earlier write can see false.
        if (!AppConfig.getInstance(this)!!.getBoolean("first_open", false)
            && !CategoryPrefs.getInstance(this)!!.getBooleanSafe("is_show_before", false)
            && !CategoryPrefs.getInstance(this)!!.getBooleanSafe("is_show_preview", false)
        ) {
            showRateDialog()
        }
        // Launches whose intent carries from=1 show the three-second loading dialog.
        if (getIntent().getStringExtra("from") == "1") {
            showLoadingDialog()
        }
        MyApp.app!!.hideSystemUi(this)
        // The event carries an empty Bundle, so only the event name is recorded.
        MyApp.app!!.logEvent("home_view", Bundle())

        // Reads the banner_home config and either hides the divider or requests the bottom banner.
        loadBannerAd()

        // Creates preferences, registers the network receiver and runs the first cache load. It
        // must come before anything that reads preferences.
        initHomeState()

        // The request is asynchronous. The pager is built later, from its response callback.
        fetchThemeCategories()
        // Written after the rate-dialog check above, so that check saw the previous value.
        AppConfig.getInstance(this)!!.putBoolean("first_open", true)

        // Runs only when connected and app_update_dialog is not 0.
        checkAppUpdate()

        // Gradient overlay for heading color.
        val startColor = ContextCompat.getColor(this, R.color.title_gradient_start)
        val endColor = ContextCompat.getColor(this, R.color.title_gradient_end)
        // The gradient spans the title's current text width, so later text changes keep the old
        // span.
        applyTextGradient(binding.title, startColor, endColor)

        // Remote config ui_pin_lock = 0 hides panel3. Any other value, including the default 1,
        // shows it.
        if (AppConfig.getInstance(this)!!.getString("ui_pin_lock", "1") == "0") {
            binding.panel3.setVisibility(View.GONE)
        } else {
            binding.panel3.setVisibility(View.VISIBLE)
        }

        // Committed synchronously, so the log line right after reads back true.
        CategoryPrefs.getInstance(this)!!.putBooleanCommit("IS_OPEN_APP_SECOND_TIME", true)
        Log.i(
            "IS_OPEN_APP_SECOND_TIME",
            "Set From Home Screen IS_OPEN_APP_SECOND_TIME = " + CategoryPrefs.getInstance(
                this
            )!!.getBooleanSafe("IS_OPEN_APP_SECOND_TIME", false)
        )

    }

    /**
     * Shows a non-cancelable loading dialog with a transparent window. Because the user cannot
     * close it, the delayed runnable is its only way out.
     */
    fun showLoadingDialog() {
        // Inflated without a parent because the dialog supplies the window.
        val dialogView: View = LayoutInflater.from(activityContext).inflate(R.layout.dialog_loading, null)

        val dialog: AlertDialog = AlertDialog.Builder(activityContext)
            .setView(dialogView)
            .setCancelable(false).create()

        // Handler() binds to the calling thread's looper, here the main thread. It dismisses the
        // dialog 3000 ms after posting, before show() below has even run.
        Handler().postDelayed(Runnable { dismissDialogDelayed(dialog) }, 3000)

        // The transparent window background lets the custom layout's own shape show through.
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!
                .setBackgroundDrawableResource(android.R.color.transparent)
        }

        dialog.show()
    }

    /**
     * Rechecks every permission each time the screen returns, because the user may have changed
     * them in system settings meanwhile.
     */
    override fun onResume() {
        super.onResume()

        // A pending lock refresh goes to LockScreenManager. Otherwise the application marks
        // startup as done.
        if (MyApp.lockRefreshPending) {
            LockScreenManager.getInstance().refresh()
        } else {
            MyApp.app!!.setStartupDone(this)
        }

        val isOverlayEnabled: Boolean =
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_OVERLAY", false)
        val isNotificationEnabled: Boolean =
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_NOTI", false)
        val isStorageEnabled: Boolean =
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_STORAGE", false)
        val isMiui1Enabled: Boolean =
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI1", false)
        val isMiui2Enabled: Boolean =
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI2", false)
        val isMiui3Enabled: Boolean =
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI3", false)
        val isAutoStartEnabled: Boolean =
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_AUTO_START", false)

        // Recomputes the Done button before the switches are set. It calls
        // hasNotificationPermission, which also sets the notification row's visibility.
        refreshPermissionSheet()

        // Switch states come from live checks, not from the saved PERMISSION_SWITCH flags. Once
        // showPermissionSheet has attached listeners, a switch that flips to checked here also
        // runs its change handler.
        permissionSheetBinding.overlaySwitch.setChecked(hasOverlayPermission())
        permissionSheetBinding.notificationSwitch.setChecked(hasNotificationPermission())
        permissionSheetBinding.storageSwitch.setChecked(hasStoragePermission())

        // The three MIUI switches follow MiuiPermissionChecker directly on every resume.
        permissionSheetBinding.zipMiUi1.setChecked(
            MiuiPermissionChecker.isGranted(this@ZWHomeActivityZW, miuiPermission1Code)
        )
        permissionSheetBinding.zipMiUi2.setChecked(
            MiuiPermissionChecker.isGranted(this@ZWHomeActivityZW, miuiPermission2Code)
        )
        permissionSheetBinding.zipMiUi3.setChecked(
            MiuiPermissionChecker.isGranted(this@ZWHomeActivityZW, miuiPermission3Code)
        )
    }

    /**
     * Acts only when switched on. If AutoStartHelper already reports enabled, the flag is
     * committed and the switch is locked on. Otherwise the auto-start settings screen opens and
     * AutoStartHelper is marked enabled, while the switch stays off and clickable so the next tap
     * rechecks.
     */
    private fun onAutoStartSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (AutoStartHelper.isEnabled(activityContext!!)) {
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_AUTO_START", true
                )
                permissionSheetBinding.zipAuto.setChecked(true)
                permissionSheetBinding.zipAuto.setClickable(false)
            } else {
                openAutoStartSettings(activityContext!!)
                AutoStartHelper.setEnabled(activityContext!!, true)
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_AUTO_START", true
                )
                permissionSheetBinding.zipAuto.setChecked(false)
                permissionSheetBinding.zipAuto.setClickable(true)
            }
        }
    }

    /**
     * Acts only when switched on. A granted code commits true and locks the switch on. A missing
     * code opens the overlay dialog, commits false and unchecks the switch; unchecking reruns this
     * handler with isChecked false, which does nothing.
     */
    private fun onMiui1SwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (MiuiPermissionChecker.isGranted(this@ZWHomeActivityZW, miuiPermission1Code)) {
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_MIUI1", true
                )
                permissionSheetBinding.zipMiUi1.setChecked(true)
                permissionSheetBinding.zipMiUi1.setClickable(false)
            } else {
                showOverlayPermissionDialog()
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_MIUI1", false
                )
                permissionSheetBinding.zipMiUi1.setChecked(false)
                permissionSheetBinding.zipMiUi1.setClickable(true)
            }
        }
    }

    /**
     * Same flow as onMiui1SwitchChanged, checked against miuiPermission2Code and saved under
     * PERMISSION_SWITCH_MIUI2.
     */
    private fun onMiui2SwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (MiuiPermissionChecker.isGranted(this@ZWHomeActivityZW, miuiPermission2Code)) {
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_MIUI2", true
                )
                permissionSheetBinding.zipMiUi2.setChecked(true)
                permissionSheetBinding.zipMiUi2.setClickable(false)
            } else {
                showOverlayPermissionDialog()
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_MIUI2", false
                )
                permissionSheetBinding.zipMiUi2.setChecked(false)
                permissionSheetBinding.zipMiUi2.setClickable(true)
            }
        }
    }

    /**
     * Same flow as onMiui1SwitchChanged, checked against miuiPermission3Code and saved under
     * PERMISSION_SWITCH_MIUI3.
     */
    private fun onMiui3SwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (MiuiPermissionChecker.isGranted(this@ZWHomeActivityZW, miuiPermission3Code)) {
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_MIUI3", true
                )
                permissionSheetBinding.zipMiUi3.setChecked(true)
                permissionSheetBinding.zipMiUi3.setClickable(false)
            } else {
                showOverlayPermissionDialog()
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_MIUI3", false
                )
                permissionSheetBinding.zipMiUi3.setChecked(false)
                permissionSheetBinding.zipMiUi3.setClickable(true)
            }
        }
    }

    /**
     * Pairs with the registerReceiver call in initHomeState for the same receiver object.
     */
    public override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * Wires the home controls. The two lock toggles mirror each other and the SWITCH flag. Every
     * feature button stores a pendingAction code and goes through showInterstitialAndNavigate,
     * except settings, which navigates directly after a debounce.
     */
    override fun initViews() {
        // pin_switch follows the toggle. While no PIN is saved, any change, on or off, opens
        // PinLockActivity.
        binding.toggle1.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            zwePreferences.putBooleanCommit(
                "pin_switch", isChecked
            )
            if (zwePreferences.getString("saved_pin_password", "") == "") {
                MyApp.app?.logEvent("home_click_set_pin_lock", Bundle())
                startActivity(Intent(this@ZWHomeActivityZW, PinLockActivity::class.java))
            }
        }

        binding.toggle2.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            MyApp.app?.logEvent("home_click_status", Bundle())

            if (isChecked) {
                MyApp.app!!.logEvent("load_home_activity_lock_on", Bundle())
                // Turning the lock on succeeds only if isLockEnabled confirms every required
                // permission. SWITCH is committed before the service starts, so later permission
                // results and relaunches see it.
                if (isLockEnabled()) {
                    zwePreferences.putBooleanCommit(
                        "SWITCH", true
                    )

                    MyApp.app!!.splashActive = false
                    // The animation is hidden while the lock is on and shown again when it is
                    // turned off.
                    binding.animation.setVisibility(View.GONE)

                    // On Android 13+ without notification permission this requests the permission
                    // instead. The grant result then starts the service through
                    // startServiceIfEnabled.
                    startLockServiceInternal()
                } else {
                    zwePreferences.putBooleanCommit(
                        "SWITCH", false
                    )
                    // Unchecking from inside this listener runs it again with isChecked false, which also
                    // stops the service and shows the disabled message before the permission sheet
                    // opens.
                    binding.toggle2.setChecked(false)
                    binding.toggle3.setChecked(false)
                    // Syncs the MIUI switches and opens the permission sheet with Done set only to
                    // close it.
                    resetPermissionSwitches()
                }
            } else {
                MyApp.app!!.logEvent("load_home_activity_lock_off", Bundle())
                // Turning off commits SWITCH false, brings the animation back, marks splash active
                // and stops the service.
                zwePreferences.putBooleanCommit(
                    "SWITCH", false
                )
                binding.animation.setVisibility(View.VISIBLE)
                MyApp.app!!.splashActive = true
                ZWLockScreenService.stopLockService(this@ZWHomeActivityZW)

                // The snackbar is anchored on toggle2 for both lock toggles.
                Snackbar.make(
                    binding.toggle2, "Zip Service Disabled.", BaseTransientBottomBar.LENGTH_SHORT
                ).show()
            }
        }

        // Closes the lock hint panel. The animation reappears only while permissions are still
        // missing.
        binding.panel2.setOnClickListener { view: View? ->
            MyApp.app!!.splashActive = false
            binding.panel2.setVisibility(View.GONE)

            if (!isLockEnabled()) {
                binding.animation.setVisibility(View.VISIBLE)
            }
        }

        // Repeats toggle2's logic and also hides the hint panel. Checking toggle2 below runs
        // toggle2's listener when its state changes, so the service start can run from both
        // listeners.
        binding.toggle3.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            MyApp.app?.logEvent("home_click_status", Bundle())

            if (isChecked) {
                binding.panel2.setVisibility(View.GONE)
                MyApp.app!!.logEvent("load_home_activity_lock_on", Bundle())
                if (isLockEnabled()) {
                    zwePreferences.putBooleanCommit(
                        "SWITCH", true
                    )

                    // Keeps the two toggles in step when the lock turns on from this control.
                    binding.toggle2.setChecked(true)

                    MyApp.app!!.splashActive = false
                    startLockServiceInternal()
                } else {
                    zwePreferences.putBooleanCommit(
                        "SWITCH", false
                    )
                    // Unticking both toggles runs their own listeners with isChecked false, which
                    // stop the service and show the disabled snackbar before the sheet opens.
                    binding.toggle2.setChecked(false)
                    binding.toggle3.setChecked(false)
                    resetPermissionSwitches()
                }
            } else {
                MyApp.app!!.logEvent("load_home_activity_lock_off", Bundle())
                zwePreferences.putBooleanCommit(
                    "SWITCH", false
                )
                MyApp.app!!.splashActive = true
                // Turning off here leaves the animation as it is, unlike toggle2.
                ZWLockScreenService.stopLockService(this@ZWHomeActivityZW)

                Snackbar.make(
                    binding.toggle2, "Zip Service Disabled.", BaseTransientBottomBar.LENGTH_SHORT
                ).show()
            }
        }

        binding.icon1.setOnClickListener { v: View? -> }


        binding.icon2.setOnClickListener { v: View? ->
            MyApp.app!!.logEvent("home_click_wallpaper", Bundle())
            // PREF_WALLPAPER false marks this entry. The carousel's first page reaches the same
            // wallpaper screen with it set to true.
            CategoryPrefs.getInstance(this@ZWHomeActivityZW)?.putBooleanApply("PREF_WALLPAPER", false)

            // Must be set before showInterstitialAndNavigate, which reads it only after the ad
            // step. 101 opens the wallpaper screen.
            pendingAction = 101
            showInterstitialAndNavigate()
        }

        // Theme Creator
        binding.icon3.setOnClickListener { v: View? ->
            MyApp.app!!.logEvent("home_click_theme_style", Bundle())
            pendingAction = 102
            MyApp.app!!.fromApiKey == ""
            // Both WallpaperConstants flags are cleared before the ad step for code 102, which
            // leads to openThemeCreator.
            WallpaperConstants.isLoading = false
            WallpaperConstants.isSyncing = false
            showInterstitialAndNavigate()
        }

        binding.icon4.setOnClickListener { v: View? ->
            MyApp.app!!.logEvent("home_click_zip_style", Bundle())
            // 103 leads to openZipStyle, which still checks permissions and debounces after the ad
            // step.
            pendingAction = 103
            showInterstitialAndNavigate()
        }

        binding.icon5.setOnClickListener { v: View? ->
            MyApp.app!!.logEvent("home_click_row_style", Bundle())
            // 104 leads to openRowStyle, which applies the same debounce and permission gate.
            pendingAction = 104
            showInterstitialAndNavigate()
        }

        binding.panel4.setOnClickListener { v: View? ->
            MyApp.app!!.logEvent("home_click_preview", Bundle())
            // 105 leads to toggleLockService, which opens the lock service screen or the
            // permission sheet.
            pendingAction = 105
            showInterstitialAndNavigate()
        }

        // Settings skips the ad entirely. A second tap within 1000 ms of lastClickTime returns
        // early.
        binding.panel6.setOnClickListener { v: View? ->
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            MyApp.app!!.logEvent("home_click_setting", Bundle())
            pendingAction = 106
            navigateToPendingScreen()
        }
    }

    /**
     * Builds the carousel and its dot indicator, creates the permission sheet, and restores the
     * lock toggles from the saved SWITCH flag, starting or stopping the service to match.
     */
    override fun setupListeners() {
        val carouselImages: List<Int> = listOf(
            R.drawable.carousel_wallpaper,
            R.drawable.carousel_pin_lock,
            R.drawable.carousel_gallery
        )
        // The adapter reports the tapped page index to onCarouselItemClick.
        val carouselAdapter = ImageAdapter(carouselImages) { position: Int -> onCarouselItemClick(position) }
        binding.pager.setAdapter(carouselAdapter)
        addPageIndicatorsForCarousel(binding.pager, binding.tabContainer, carouselImages.size)
        // Created here, so onResume and every permission callback that touches
        // permissionSheetBinding depend on this having run.
        permissionSheetDialog = Dialog(this, R.style.PermissionSheetDialog)
        permissionSheetBinding = PermissionSheetBinding.inflate(getLayoutInflater())
        // SWITCH decides the restored state. true ticks both toggles, hides the animation and
        // starts the service. false unticks them and stops the service.
        val isSwitchOn: Boolean = zwePreferences.getBoolean("SWITCH", false)
        if (!isLockEnabled()) {
            binding.animation.setVisibility(View.VISIBLE)
        }
        if (isSwitchOn) {
            binding.toggle2.setChecked(true)
            binding.toggle3.setChecked(true)
            binding.animation.setVisibility(View.GONE)
            // Goes through the same Android 13+ notification check as a toggle tap.
            startLockServiceInternal()
        } else {
            binding.toggle2.setChecked(false)
            binding.toggle3.setChecked(false)
            // The hint panel shows only when shouldShowLockHint is true and permissions are
            // missing. setLockHintPending(false) runs before it appears.
            if (MyApp.app!!.shouldShowLockHint() && !isLockEnabled()) {
                MyApp.app!!.setLockHintPending(false)
                binding.panel2.setVisibility(View.VISIBLE)
                binding.animation.setVisibility(View.GONE)
            } else {
                binding.panel2.setVisibility(View.GONE)
            }
            // Stop is called even if no service is running, keeping the state aligned with SWITCH
            // = false.
            ZWLockScreenService.stopLockService(this)
        }
    }

    /**
     * Maps carousel pages to pending codes: 0 goes to the wallpaper editor (12), 1 to the PIN
     * screen (10), and 2 to the gallery (11). Any other position does nothing.
     */
    private fun onCarouselItemClick(position: Int) {
        when (position) {
            0 -> {
                MyApp.app!!.logEvent("home_click_wallpaper", Bundle())
                // true here, unlike the icon2 entry, which stores false before opening the same
                // screen.
                CategoryPrefs.getInstance(this@ZWHomeActivityZW)?.putBooleanApply("PREF_WALLPAPER", true)
                pendingAction = 12
                showInterstitialAndNavigate()
            }

            1 -> {
                MyApp.app!!.logEvent("home_click_set_pin_lock", Bundle())
                pendingAction = 10
                showInterstitialAndNavigate()
            }

            2 -> {
                MyApp.app!!.logEvent("home_click_your_gallery", Bundle())
                // packageTag is set before the ad step, so the gallery sees CUSTOM_WALLPAPER
                // whether or not an ad appears.
                MyApp.app!!.packageTag = "CUSTOM_WALLPAPER"
                pendingAction = 11
                showInterstitialAndNavigate()
            }
        }
    }

    /**
     * Handles code 105. With all permissions granted plus overlay and notification, it opens the
     * lock service screen with SHOW=false. Otherwise it clears SWITCH, unticks the toggles and
     * opens the permission sheet, whose Done replays this code.
     */
    private fun toggleLockService() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // Consent is requested before the permission check, and the failing branch below resets
        // it.
        AdConsent.requestConsent(activityContext!!, false)

        val hasOverlay: Boolean = hasOverlayPermission()
        val hasNotification: Boolean = hasNotificationPermission()

        if (isLockEnabled()) {
            if (hasOverlay && hasNotification) {
                val intent: Intent = Intent(this, ZWLockServiceActivityZW::class.java)
                intent.putExtra("SHOW", "false")
                startActivity(intent)
            } else if (hasOverlay) {
                Toast.makeText(
                    this, getString(R.string.notification_permission_required), Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            zwePreferences.putBooleanCommit("SWITCH", false)
            binding.toggle2.setChecked(false)
            binding.toggle3.setChecked(false)
            AdConsent.resetConsent()
            // Syncing the MIUI switches can open the sheet once with plain Done. The
            // showPermissionSheet(true) call after it replaces that listener, so Done does replay
            // the action.
            updatePermissionSwitches(
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI1", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI2", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI3", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_AUTO_START", false)
            )
            showPermissionSheet(true)
        }
    }

    /**
     * Requests the category and wallpaper payload, stores the load time and the parsed data, then
     * reloads through loadContent with isReload false so no second request starts.
     */
    private fun fetchWallpapers() {
        val apiInterface: ZWAPIClient.ApiInterface = ZWAPIClient.getClient(this@ZWHomeActivityZW)
            .create<ZWAPIClient.ApiInterface>(ZWAPIClient.ApiInterface::class.java)
        // A new download means translations must be redone, so the next non-English loadCategories
        // calls refreshCategories.
        wallpaperRefreshNeeded = true

        val call: Call<JsonElement?>? =
            apiInterface.getWallPaper("5", "0")
        call!!.enqueue(object : Callback<JsonElement?> {
            override fun onResponse(
                call: Call<JsonElement?>,
                response: Response<JsonElement?>
            ) {
                Log.e("Test", "onResponse")
                Log.e("RetrofitResponce", "" + response.body())
                if (response.isSuccessful()) {
                    Log.e("Test", "onResponse Successful")
                    val obj: JSONObject?
                    try {
                        // The Gson tree is serialized and reparsed as an org.json object. A
                        // JSONException here is rethrown as a RuntimeException.
                        obj = JSONObject(Gson().toJson(response.body()))
                        Log.i("viewallWallpaperRes", obj.toString())
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }

                    // The timestamp is saved before parsing, so the loadContent call below sees an
                    // age of 0 minutes and reads the fresh cache.
                    val latestTimestamp: String =
                        System.currentTimeMillis().toString()
                    preferences!!.putString(
                        "pref_last_load_wallpaper",
                        latestTimestamp
                    )

                    parseAndSaveCategories(obj)

                    // With isReload false, every outcome, success or failure, ends in
                    // loadCategories when a cache exists and can never start another fetch.
                    loadContent(false, 1)
                } else {
                    // An unsuccessful status, like a network failure, still falls back to whatever
                    // cache is present.
                    loadContent(false, 2)
                }
            }

            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                loadContent(false, 3)
            }
        })
    }

    /**
     * Chooses between cache and network. With a cache, a stale cache plus isReload fetches again,
     * and every other case loads from cache. Without a cache, isReload plus a connection fetches,
     * no connection shows a toast, and a connected call with isReload false does nothing.
     */
    private fun loadContent(isReload: Boolean, loadState: Int) {
        if (CategoryCache.getCachedCategories(this) != null) {
            // galleryThumbs is reset here and refilled by loadCategories.
            MyApp.app!!.galleryThumbs = ArrayList()
            MyApp.app!!.galleryThumbs!!.clear()

            val loadWallpaperTime = System.currentTimeMillis().toString()
            val lastLoadWallpaper: String? = preferences!!.getString(
                "pref_last_load_wallpaper",
                "1570007491990"
            )

            // Both values are epoch milliseconds, so the difference is the cache age in
            // milliseconds.
            val ageMillis: Long = Date(loadWallpaperTime.toLong()).getTime() -
                    Date(lastLoadWallpaper!!.toLong()).getTime()

            // The age is converted to minutes before it is compared with MyApp.refreshIntervalMinutes.
            // Example: a load 90 minutes ago gives 5,400,000 ms, which becomes 90, so the cache is
            // stale if the interval is 90 or less.
            if (TimeUnit.MILLISECONDS.toMinutes(ageMillis) >= MyApp.refreshIntervalMinutes) {
                // Only the initial call from initHomeState passes isReload true, so only it can
                // trigger a refetch of a stale cache.
                if (isReload) {
                    fetchWallpapers()
                } else {
                    loadCategories()
                }
            } else {
                loadCategories()
            }
        } else if (NetworkChecker.isConnected(this)) {
            // With no cache, a connected call without isReload falls through and loads nothing.
            if (isReload) {
                fetchWallpapers()
            }
        } else {
            Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rebuilds the category list from the cache. Each category gets a random thumbnail from its
     * own wallpapers, preferred categories move to the front, and MyApp.categoryKeys is rebuilt.
     * The list is then published as is for English, or through saved or fresh translations for
     * other languages.
     */
    private fun loadCategories() {
        val tabJsonBeans = CategoryCache.getCachedCategories(this)

        Log.e("offlineCat", "offlineCat : $tabJsonBeans")
        if (tabJsonBeans != null) {
            // The cached JSON is parsed into category beans once. Each bean's wallpapers are
            // looked up by its name below.
            val displayCategoryBeans = CategoryCache.parseCategories(tabJsonBeans)
            val savedPreferredNames = zwePreferences.getString(
                CategoryPrefs.getCatArrayListKey(), ""
            )!!
            // The saved list is a bracketed, comma-space separated string. Example: "[Nature,
            // Cars]" becomes "Nature, Cars" and then [Nature, Cars]. An empty saved string splits
            // to a single empty entry, which dropLastWhile removes, so no names match.
            val replacedString = savedPreferredNames.replace("[", "").replace("]", "")

            val split: Array<String> =
                replacedString.split(", ".toRegex()).dropLastWhile({ it.isEmpty() })
                    .toTypedArray()
            val targetList: ArrayList<String> =
                ArrayList<String>(listOf<String>(*split))
            if (displayCategoryBeans != null) {
                for (i in displayCategoryBeans.indices) {
                    val categoryJson =
                        CategoryCache.getCategoryJson(this, displayCategoryBeans[i].getName())
                    // galleryImages is replaced for each category, so after the loop it holds only
                    // the last category's wallpapers.
                    MyApp.app!!.galleryImages = ArrayList()

                    MyApp.app!!.galleryImages!!.addAll(
                        CategoryCache.parseWallpapers(
                            categoryJson, displayCategoryBeans[i].getName()
                        )
                    )
                    // The category's wallpapers are parsed a second time into currentWallpapers, a
                    // separate list from galleryImages.
                    currentWallpapers = ArrayList()

                    currentWallpapers!!.addAll(
                        CategoryCache.parseWallpapers(
                            categoryJson, displayCategoryBeans[i].getName()
                        )
                    )

                    val rand = Random()
                    // nextInt throws IllegalArgumentException for a bound of 0, so a category with
                    // no cached wallpaper keeps no thumbnail. The thumbnail is a random wallpaper
                    // path, so it can differ on every load.
                    if (MyApp.app!!.galleryImages!!.isNotEmpty()) {
                        val randomIndex = rand.nextInt(MyApp.app!!.galleryImages!!.size)
                        displayCategoryBeans[i].setImageUrl(
                            MyApp.app!!.galleryImages!!.get(randomIndex).getPath()
                        )
                    }

                    // Each category is added to galleryThumbs whether or not it received a
                    // thumbnail.
                    MyApp.app!!.galleryThumbs!!.add(displayCategoryBeans[i])
                }
                Log.d("CAT_NAME", "Convert -- dataCategory -- " + Gson().toJson(MyApp.app!!.galleryThumbs))
                val thumbsSize = MyApp.app!!.galleryThumbs!!.size
                // Preferred categories keep their cache order, not the saved order. Example: cache
                // order A, B, C with C and B saved yields C before A? No: B, C, A after the addAll
                // below.
                for (index in 0 until thumbsSize) {
                    if (targetList.contains(
                            MyApp.app!!.galleryThumbs!!.get(index).getName()
                        )
                    ) {
                        this.preferredCategories.add(
                            MyApp.app!!.galleryThumbs!!.get(
                                index
                            )
                        )
                    } else {
                        this.otherCategories.add(
                            MyApp.app!!.galleryThumbs!!.get(
                                index
                            )
                        )
                    }
                }
                Log.d("CAT_NAME", "Convert ---  tempArrayList  ---" + Gson().toJson(this.otherCategories))
                this.preferredCategories.addAll(this.otherCategories)
                // categoryKeys is cleared first so it mirrors the reordered list exactly, one name
                // per category.
                MyApp.categoryKeys.clear()
                for (item in this.preferredCategories) MyApp.categoryKeys.add(item.getName())

                if (LanguageHelper.getLanguage(this@ZWHomeActivityZW) == "en") {
                    // The same list object is shared with MyApp, so later changes to it are
                    // visible there too.
                    MyApp.wallpaperCategories = this.preferredCategories
                } else {
                    Log.d("CAT_NAME", "Convert " + Gson().toJson(this.preferredCategories))
                    val sortedCategories: ArrayList<CategoryItem>? =
                        LanguageHelper.getSavedTranslations(
                            this@ZWHomeActivityZW
                        )

                    // Saved translations are reused only when no refresh is pending, the language
                    // matches savedLanguage and translations exist. Every other case translates
                    // again.
                    if (!wallpaperRefreshNeeded) {
                        if (LanguageHelper.getLanguage(this@ZWHomeActivityZW) == savedLanguage) {
                            Log.d("DATA", "Same Language")
                            if (sortedCategories != null) {
                                MyApp.wallpaperCategories = sortedCategories
                            } else {
                                refreshCategories(this.preferredCategories)
                            }
                        } else {
                            Log.d("DATA", "Different Language")
                            refreshCategories(this.preferredCategories)
                        }
                    } else {
                        Log.d("DATA", "ZWData Refresh")
                        refreshCategories(this.preferredCategories)
                    }
                }
            } else {
                Log.e("tabJsonBeans", "tabJsonBeans == null")
            }
        } else Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show()
    }

    /**
     * Records the current language, collects the category names and translates them in the
     * background. preferredCategories and the two name lists become new empty lists before the
     * coroutine starts.
     */
    private fun refreshCategories(categories: ArrayList<CategoryItem>) {
        wallpaperRefreshNeeded = false
        // Storing the language here is what initHomeState later reads into savedLanguage, enabling
        // reuse of saved translations on a later launch.
        LanguageHelper.putStringPref(
            this, AppConstants.languageKey, LanguageHelper.getLanguage(this)
        )
        categoryNames = ArrayList()
        wallpaperList = ArrayList()
        preferredCategories = ArrayList()

        // Names are gathered in the same order as categories before being joined into one string.
        var i = 0
        val categoriesSize = categories.size
        while (i < categoriesSize) {
            categoryNames.add(categories.get(i).getName()!!)
            i++
        }

        Log.d("CAT_NAME", "Convert -- rullingDataArray -- " + Gson().toJson(categoryNames))

        // The joined string is the input passed to translateCategories together with the original
        // category list.
        val joinedNames = TranslationHelper.convertListToString(categoryNames)

        // The translated list is published from a coroutine. Until it finishes,
        // MyApp.wallpaperCategories keeps whatever value it had before.
        GlobalScope.launch {
            // Translates the joined category names and publishes the translated list
            val translatedCategories: ArrayList<CategoryItem> =
                TranslationHelper.translateCategories(this@ZWHomeActivityZW, joinedNames, categories)
            // wallpaperList was replaced before launch, so this adds only the results of this
            // translation.
            wallpaperList.addAll(translatedCategories)
            MyApp.wallpaperCategories = wallpaperList
        }
    }

    /**
     * True only when an active network exists and reports itself connected. Used by
     * checkAppUpdate.
     */
    private fun isNetworkConnected(): Boolean {
        val cm: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.getActiveNetworkInfo()
        return activeNetwork != null && activeNetwork.isConnected()
    }

    /**
     * Splits the response. Each category's id, name and wallpaper_count go into a compact array
     * saved with saveCategories. Each category's wallpaper array, with its thumbnail names turned
     * into full paths, is saved under that category's name.
     */
    fun parseAndSaveCategories(obj: JSONObject) {
        try {
            // getString throws when a key is missing, which lands in the catch and skips the whole
            // save.
            val categoryImagePath: String? = obj.getString("category_image_path")
            val bigImagePath: String? = obj.getString("big_image_path")
            val smallImagePath: String? = obj.getString("small_image_path")

            val dataArrayList: JSONArray? = obj.getJSONArray("data")
            Log.e("setNewJsonData", "" + dataArrayList)

            val data: JSONArray = JSONArray()

            val dataArrayListSize = dataArrayList!!.length()

            // A JSONException partway through leaves wallpapers saved for earlier categories, but
            // no category list is saved, since saveCategories runs only after the loop.
            for (j in 0 until dataArrayListSize) {
                val bean: JSONObject = dataArrayList.getJSONObject(j)

                val id: String = bean.getString("id")
                val name: String = bean.getString("name")
                val wallpaperCount: Int = bean.getInt("wallpaper_count")

                // A new object holds just the three summary fields, so the wallpaper array stays
                // out of the saved category list.
                val categoryJson: JSONObject = JSONObject()

                categoryJson.put("id", id)
                categoryJson.put("name", name)
                categoryJson.put("wallpaper_count", wallpaperCount)

                data.put(categoryJson)

                val wallpapers: JSONArray? = bean.getJSONArray("wallpaper")
                Log.e("TotalTheme", wallpapers.toString())

                // Prefix the thumbnail names with their base paths
                val wallpapersSize = wallpapers!!.length()
                for (k in 0 until wallpapersSize) {
                    // getJSONObject returns the object held in the array, so the put calls below
                    // change what wallpapers.toString() saves. Example: base path p/big/ plus
                    // a.jpg gives p/big/a.jpg.
                    val wallpaperBean: JSONObject = wallpapers.getJSONObject(k)
                    val bigThumb: String = wallpaperBean.getString("big_thumb")
                    val smallThumb: String = wallpaperBean.getString("small_thumb")
                    wallpaperBean.put("big_thumb", bigImagePath + bigThumb)
                    wallpaperBean.put("small_thumb", smallImagePath + smallThumb)
                }
                // Saved under the category name, which is the key loadCategories passes to
                // getCategoryJson.
                CategoryCache.saveWallpapers(
                    this, wallpapers.toString(), name
                )
            }
            CategoryCache.saveCategories(
                this, data.toString()
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs during onCreate. It registers the connectivity receiver, loads preferences and the
     * saved language, starts the first cache or network load, and restores toggle1.
     */
    private fun initHomeState() {
        networkChangeReceiver = NetworkChangeReceiver()
        this.registerReceiver(
            networkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
        preferences = CategoryPrefs.getInstance(this)

        showLockDialog = preferences!!.getBooleanSafe("SHOW_LOCK_DIALOG", false)
        // Read before loadContent runs, so the language saved by an earlier refreshCategories is
        // already known here.
        savedLanguage = LanguageHelper.getStringPreference(
            this, AppConstants.languageKey
        )

        // Reset here, then reset again inside loadContent when a cache exists.
        MyApp.app!!.galleryThumbs = ArrayList()

        // isReload true lets a stale or missing cache trigger fetchWallpapers.
        loadContent(true, 0)

        // Without a saved PIN the switch is forced off before toggle1 is restored, so it never
        // starts checked without a PIN.
        if (zwePreferences.getString("saved_pin_password", "") == "") {
            zwePreferences.putBooleanApply("pin_switch", false)
        }

        binding.toggle1.setChecked(zwePreferences.getBoolean("pin_switch", false))
    }

    /**
     * Defaults to five stars with the high preview. stars is captured by the star
     * listeners, so the rate button reads the last star tapped.
     */
    private fun showRateDialog() {
        // Five is the starting value, so pressing rate without tapping a star counts as five.
        var stars: Int = 5

        val dialogView: View =
            LayoutInflater.from(activityContext).inflate(R.layout.dialog_rate, null)
        val dialog: AlertDialog = AlertDialog.Builder(activityContext)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        val btnRate: Button = dialogView.findViewById<Button>(R.id.btn_rate)
        val closeBtn: ImageView = dialogView.findViewById<ImageView>(R.id.iv_rate_close)

        val s1: ImageView = dialogView.findViewById<ImageView>(R.id.iv_star1)
        val s2: ImageView = dialogView.findViewById<ImageView>(R.id.iv_star2)
        val s3: ImageView = dialogView.findViewById<ImageView>(R.id.iv_star3)
        val s4: ImageView = dialogView.findViewById<ImageView>(R.id.iv_star4)
        val s5: ImageView = dialogView.findViewById<ImageView>(R.id.iv_star5)
        val previewTitle: TextView = dialogView.findViewById<TextView>(R.id.tv_rate_title)
        val previewBtn: ImageView = dialogView.findViewById<ImageView>(R.id.iv_rate_icon)
        val preview: ShapeableImageView = dialogView.findViewById<ShapeableImageView>(R.id.iv_rate_preview)

        // All stars start selected to match the five-star default and the high preview loaded
        // below.
        s1.isSelected = true
        s2.isSelected = true
        s3.isSelected = true
        s4.isSelected = true
        s5.isSelected = true

        Glide.with(this).asDrawable()
            .load(R.drawable.rating_preview_high).into(
                preview
            )

        // The close button only dismisses. is_show_before is not written on this path.
        closeBtn.setOnClickListener { v: View? -> dismissDialogView(dialog, v) }
        s1.setOnClickListener { v: View? ->
            stars = 1
            applyPreviewStyle1(
                preview, s1, s2, s3, s4, s5, v,
            )
        }
        s2.setOnClickListener { v: View? ->
            stars = 2
            applyPreviewStyle2(
                preview, s1, s2, s3, s4, s5, v,
            )
        }
        s3.setOnClickListener { v: View? ->
            stars = 3
            applyPreviewStyle3(
                preview, s1, s2, s3, s4, s5, v,
            )
        }
        s4.setOnClickListener { v: View? ->
            stars = 4
            applyPreviewStyle4(
                preview, s1, s2, s3, s4, s5, v,
            )
        }
        s5.setOnClickListener { v: View? ->
            stars = 5
            applyPreviewStyle5(
                preview, s1, s2, s3, s4, s5, v,
            )
        }
        // The rate handler reads stars when clicked, so the last star tapped wins.
        btnRate.setOnClickListener { v: View? ->
            onRateDialogClick(
                dialog, stars, v,
            )
        }

        // The transparent background lets the custom layout's own shape show.
        if (dialog.getWindow() != null) {
            dialog.getWindow()!!
                .setBackgroundDrawableResource(android.R.color.transparent)
        }

        dialog.show()
    }

    /**
     * Handles returns from the overlay, notification and storage settings screens. Each branch
     * rechecks the live permission and syncs the switch and PERMISSION_SWITCH flag. On success it
     * calls startServiceIfEnabled; on denial it shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == overlayRequestCode) {
            if (hasOverlayPermission()) {
                permissionSheetBinding.overlaySwitch.setChecked(true)
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_OVERLAY", true
                )
                // Starts the service only if SWITCH is saved true and every other permission is
                // granted as well.
                startServiceIfEnabled()
            } else {
                permissionSheetBinding.overlaySwitch.setChecked(false)
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_OVERLAY", false
                )
                Toast.makeText(
                    this@ZWHomeActivityZW, "Overlay permission denied", Toast.LENGTH_SHORT
                ).show()
            }
        } else if (requestCode == notificationRequestCode) {
            if (hasNotificationPermission()) {
                permissionSheetBinding.notificationSwitch.setChecked(true)
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_NOTI", true
                )
                startServiceIfEnabled()
            } else {
                permissionSheetBinding.notificationSwitch.setChecked(false)
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_NOTI", false
                )
                Toast.makeText(
                    this@ZWHomeActivityZW, "Notification permission denied", Toast.LENGTH_SHORT
                ).show()
            }
        } else if (requestCode == storageRequestCode) {
            if (hasStoragePermission()) {
                permissionSheetBinding.storageSwitch.setChecked(true)
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_STORAGE", true
                )
                startServiceIfEnabled()
            } else {
                permissionSheetBinding.storageSwitch.setChecked(false)
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_STORAGE", false
                )
                Toast.makeText(
                    this@ZWHomeActivityZW, "Storage permission denied", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Handles runtime prompts for notification and storage. Only the first result is read, since
     * each request asks for a single permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == notificationRequestCode) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionSheetBinding.notificationSwitch.setChecked(true)
                zwePreferences.putBooleanCommit("PERMISSION_SWITCH_NOTI", true)
                startServiceIfEnabled()
            } else {
                permissionSheetBinding.notificationSwitch.setChecked(false)
                zwePreferences.putBooleanCommit("PERMISSION_SWITCH_NOTI", false)
                // A denied prompt leads to the dialog that offers the app's notification settings.
                showNotificationPermissionDialog()
            }
        } else if (requestCode == storageRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionSheetBinding.storageSwitch.setChecked(true)
                zwePreferences.putBooleanCommit("PERMISSION_SWITCH_STORAGE", true)
                startServiceIfEnabled()
            } else {
                permissionSheetBinding.storageSwitch.setChecked(false)
                zwePreferences.putBooleanCommit("PERMISSION_SWITCH_STORAGE", false)
                // The denied dialog opens when either rationale call returns false. Only one of
                // the two storage permissions is requested on a given SDK level.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                ) {
                    showPermissionDeniedDialog()
                }
            }
        }
    }

    /**
     * Read live from Settings on every call, so a change made in system settings shows
     * immediately.
     */
    private fun hasOverlayPermission(): Boolean {
        return Settings.canDrawOverlays(this)
    }

    /**
     * Below Android 13 nothing is requested, since POST_NOTIFICATIONS is a runtime permission only
     * from that level on. The answer arrives in onRequestPermissionsResult.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                notificationRequestCode
            )
        }
    }

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity is started. MiuiHelper.openPermissionEditor launches it, and its result goes to
     * onPermissionResultRefresh.
     */
    private var overlayPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> onPermissionResultRefresh(result) }

    /**
     * Passed to AdManager.checkForAppUpdate. Its result is only logged in onLauncherResult.
     */
    private val updateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result: ActivityResult -> onLauncherResult(result) }


    /**
     * Enabled sets the enabled drawable and text color, makes Done clickable and ticks zipAuto,
     * which runs its listener if that changes the switch. Disabled only swaps the drawable and
     * blocks clicks.
     */
    private fun setContinueButtonEnabled(enabled: Boolean) {
        if (enabled) {
            permissionSheetBinding.continueSection.continueButton.setBackgroundResource(R.drawable.bg_continue_enabled)
            permissionSheetBinding.continueSection.continueButton.setTextColor(
                getColor(R.color.continue_text_enabled)
            )
            permissionSheetBinding.continueSection.continueButton.setClickable(true)
            permissionSheetBinding.zipAuto.setChecked(true)
        } else {
            permissionSheetBinding.continueSection.continueButton.setBackgroundResource(R.drawable.bg_continue_disabled)
            permissionSheetBinding.continueSection.continueButton.setClickable(false)
        }
    }

    /**
     * Applies the saved language again and re-attaches all listeners on every call. isIntentClick
     * decides whether Done resumes the pending navigation. overlayState stays "0" while the
     * sheet is open and is set to "1" by Done.
     */
    private fun showPermissionSheet(isIntentClick: Boolean = false) {
        MyApp.app!!.logEvent("permission_view", Bundle())
        // The language is reapplied on every open so the sheet's strings match the current choice.
        val selectedLang: String = CategoryPrefs.getInstance(
            this@ZWHomeActivityZW
        )!!.getString("select_language", "en")!!
        MyApp.app!!.applyLanguage(this@ZWHomeActivityZW, selectedLang)
        MyApp.app!!.overlayState = "0"
        permissionSheetDialog.setContentView(permissionSheetBinding.root)
        // Done keeps this call's isIntentClick. A later showPermissionSheet replaces the listener,
        // so the last call decides.
        permissionSheetBinding.continueSection.continueButton.setOnClickListener { v: View? ->
            onPermissionSheetDone(
                isIntentClick, v
            )
        }
        // Cancelable, so closing the sheet from outside skips both Done and Back handling.
        permissionSheetDialog.setCancelable(true)
        permissionSheetBinding.continueSection.backButton.setVisibility(View.VISIBLE)
        permissionSheetBinding.continueSection.sheetTitle.setText(getString(R.string.permission_sheet_title))
        permissionSheetBinding.continueSection.continueButton.setVisibility(View.VISIBLE)
        permissionSheetBinding.continueSection.continueButton.setText(
            getString(R.string.done)
        )

        // Listeners are reattached on every show, replacing any earlier ones on the same binding.
        permissionSheetBinding.overlaySwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onOverlaySwitchChanged(
                buttonView, isChecked
            )
        }
        permissionSheetBinding.continueSection.backButton.setOnClickListener { v: View? ->
            onPermissionSheetBack(
                v
            )
        }
        permissionSheetBinding.notificationSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onNotificationSwitchChanged(
                buttonView, isChecked
            )
        }
        permissionSheetBinding.storageSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onStorageSwitchChanged(
                buttonView, isChecked
            )
        }
        permissionSheetBinding.zipMiUi1.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onMiui1SwitchChanged(
                buttonView, isChecked
            )
        }
        permissionSheetBinding.zipMiUi2.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onMiui2SwitchChanged(
                buttonView, isChecked
            )
        }
        permissionSheetBinding.zipMiUi3.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onMiui3SwitchChanged(
                buttonView, isChecked
            )
        }
        permissionSheetBinding.zipAuto.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onAutoStartSwitchChanged(
                buttonView, isChecked
            )
        }
        // Showing an already visible dialog again leaves a single sheet on screen.
        permissionSheetDialog.show()
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity, then the dialog is dismissed.
     */
    private fun onExitConfirmed(dialog: AlertDialog, v: View?) {
        finishAffinity()
        dialog.dismiss()
    }

    /**
     * Opens this package's store page with ACTION_VIEW, then dismisses the dialog.
     */
    private fun onExitRateClicked(dialog: AlertDialog, v: View?) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())
            )
        )
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: AlertDialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * Star one selects only the first star and loads the low preview. Styles two and three also
     * use the low image, and four and five use the high one. Each style selects the stars up to
     * its own number.
     */
    private fun applyPreviewStyle1(
        preview: ShapeableImageView,
        s1: ImageView,
        s2: ImageView,
        s3: ImageView,
        s4: ImageView,
        s5: ImageView,
        v: View?
    ) {
        Glide.with(this)
            .asDrawable().load(R.drawable.rating_preview_low)
            .into(preview)

        s1.isSelected = true
        s2.isSelected = false
        s3.isSelected = false
        s4.isSelected = false
        s5.isSelected = false
    }

    /**
     * Two stars: the first two are selected and the low preview is shown.
     */
    private fun applyPreviewStyle2(
        preview: ShapeableImageView,
        s1: ImageView,
        s2: ImageView,
        s3: ImageView,
        s4: ImageView,
        s5: ImageView,
        v: View?
    ) {
        Glide.with(this)
            .asDrawable().load(R.drawable.rating_preview_low)
            .into(preview)

        s1.isSelected = true
        s2.isSelected = true
        s3.isSelected = false
        s4.isSelected = false
        s5.isSelected = false
    }

    /**
     * Three stars: the first three are selected. This is the highest count that still shows the
     * low preview and leads to the feedback mail.
     */
    private fun applyPreviewStyle3(
        preview: ShapeableImageView,
        s1: ImageView,
        s2: ImageView,
        s3: ImageView,
        s4: ImageView,
        s5: ImageView,
        v: View?
    ) {
        Glide.with(this)
            .asDrawable().load(R.drawable.rating_preview_low)
            .into(preview)

        s1.isSelected = true
        s2.isSelected = true
        s3.isSelected = true
        s4.isSelected = false
        s5.isSelected = false
    }

    /**
     * Four stars: the high preview and four selections. This is the lowest count that opens the
     * store on rate.
     */
    private fun applyPreviewStyle4(
        preview: ShapeableImageView,
        s1: ImageView,
        s2: ImageView,
        s3: ImageView,
        s4: ImageView,
        s5: ImageView,
        v: View?
    ) {
        Glide.with(this).asDrawable()
            .load(R.drawable.rating_preview_high).into(
                preview
            )

        s1.isSelected = true
        s2.isSelected = true
        s3.isSelected = true
        s4.isSelected = true
        s5.isSelected = false
    }

    /**
     * Five stars: every star is selected, the same state the dialog opens with.
     */
    private fun applyPreviewStyle5(
        preview: ShapeableImageView,
        s1: ImageView,
        s2: ImageView,
        s3: ImageView,
        s4: ImageView,
        s5: ImageView,
        v: View?
    ) {
        Glide.with(this).asDrawable()
            .load(R.drawable.rating_preview_high).into(
                preview
            )

        s1.isSelected = true
        s2.isSelected = true
        s3.isSelected = true
        s4.isSelected = true
        s5.isSelected = true
    }

    /**
     * Runs from showLoadingDialog's delayed runnable.
     */
    private fun dismissDialogDelayed(dialog: AlertDialog?) {
        dialog!!.dismiss()
    }

    /**
     * is_show_before is committed before leaving, so the rate dialog is not offered again. Four
     * or five stars open the store app, falling back to the web page when no app handles the
     * market scheme.
     */
    private fun onRateDialogClick(dialog: AlertDialog?, stars: Int, v: View?) {
        // Dismissed first so the dialog is gone before another screen opens.
        dialog!!.dismiss()
        CategoryPrefs.getInstance(this@ZWHomeActivityZW)!!
            .putBooleanCommit("is_show_before", true)

        // Four or five stars go to the store, fewer open the feedback mail
        if (stars > 3) {
            // The market scheme is tried first. ActivityNotFoundException means no app handles it,
            // so the web page opens instead.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + getPackageName()
                        )
                    )
                )
            }
        } else {
            // Three stars or fewer send a feedback mail with empty text and the chosen count.
            // Example: three stars puts Rate Star: 3 in the body.
            sendFeedbackEmail(this, "", stars)
        }
    }

    /**
     * Builds a mailto intent whose subject holds the app name and the current millis, and whose
     * body lists the rating, device brand and model, OS release and feedback text. The chooser
     * call is wrapped, so a device without a mail app shows a toast instead.
     */
    private fun sendFeedbackEmail(context: Context, feedback: String, rating: Int) {
        val subject: String =
            context.getString(R.string.app_name) + "_4.5_" + System.currentTimeMillis() + "_UserFeedback"
        val deviceName: String = Build.BRAND + " " + Build.MODEL
        val osVersion: String = Build.VERSION.RELEASE
        val body: String = "App Name: " + context.getString(R.string.app_name) +
                "\nVersion: 4.5\nRate Star: " + rating +
                "\nDevice Model Name :" + deviceName +
                "\nOS :" + osVersion +
                "\nFeedback : " + feedback
        val intent: Intent = Intent(Intent.ACTION_SENDTO)
        // The empty mailto URI with ACTION_SENDTO limits the chooser to mail apps.
        intent.setData(Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        try {
            context.startActivity(Intent.createChooser(intent, "send feedback"))
        } catch (e: Exception) {
            Toast.makeText(context, "no email found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a non-cancelable dialog with rate, exit and close actions. Each handler dismisses it.
     */
    private fun showExitDialog() {
        val dialogView: View =
            LayoutInflater.from(activityContext).inflate(R.layout.dialog_exit, null)
        val dialog: AlertDialog = AlertDialog.Builder(activityContext)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        val rateUs: Button = dialogView.findViewById<Button>(R.id.btn_rate_us)
        val exitApp: Button = dialogView.findViewById<Button>(R.id.btn_exit)
        val close: ImageView = dialogView.findViewById<ImageView>(R.id.iv_exit_close)

        rateUs.setOnClickListener { v: View? -> onExitRateClicked(dialog, v) }
        exitApp.setOnClickListener { v: View? -> onExitConfirmed(dialog, v) }
        close.setOnClickListener { v: View? ->
            dismissDialog(
                dialog, v
            )
        }

        if (dialog.getWindow() != null) {
            dialog.getWindow()!!
                .setBackgroundDrawableResource(android.R.color.transparent)
        }

        dialog.show()
    }

    /**
     * Allow runs requestStoragePermission, which dismisses this dialog and issues the runtime
     * request answered in onRequestPermissionsResult.
     */
    private fun showStorageRationaleDialog() {
        AlertDialog.Builder(this@ZWHomeActivityZW)
            .setTitle(getString(R.string.storage_permission_title))
            .setMessage(getString(R.string.storage_permission_message))
            .setPositiveButton(
                R.string.allow
            ) { dialog: DialogInterface?, which: Int ->
                requestStoragePermission(
                    dialog!!, which
                )
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog: DialogInterface?, which: Int ->
                dialog!!.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Settings opens the app's notification settings for a result under notificationRequestCode.
     * Cancel runs onLockDialogCancel, which also commits SWITCH false.
     */
    private fun showNotificationPermissionDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@ZWHomeActivityZW)
        builder.setTitle(getString(R.string.notification_permission_title))
        builder.setMessage(getString(R.string.notification_permission_message))
        builder.setPositiveButton(
            getString(R.string.settings)
        ) { dialog: DialogInterface?, which: Int ->
            val intent: Intent =
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                    .putExtra(Settings.EXTRA_CHANNEL_ID, notificationRequestCode)
            startActivityForResult(intent, notificationRequestCode)
            dialog!!.dismiss()
        }

        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog: DialogInterface?, which: Int -> onLockDialogCancel(dialog!!, which) }
        builder.show()
    }

    /**
     * Shared by the overlay switch and the three MIUI switches. Allow goes to
     * onOverlayPermissionDialogOk.
     */
    private fun showOverlayPermissionDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@ZWHomeActivityZW)
        builder.setTitle(getString(R.string.overlay_permission_title))
        builder.setMessage(getString(R.string.overlay_permission_message))
        builder.setPositiveButton(
            getString(R.string.allow)
        ) { dialog: DialogInterface?, which: Int -> onOverlayPermissionDialogOk(dialog!!, which) }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog: DialogInterface?, which: Int -> dialog!!.dismiss() }
        builder.show()
    }

    /**
     * Shown after a storage denial. Settings opens the app details screen through
     * onSettingsPermissionOk.
     */
    private fun showPermissionDeniedDialog() {
        AlertDialog.Builder(activityContext)
            .setTitle(getString(R.string.storage_denied_title))
            .setMessage(getString(R.string.storage_denied_message))
            .setPositiveButton(getString(R.string.settings)) { dialog: DialogInterface?, which: Int ->
                onSettingsPermissionOk(dialog, which)
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, which: Int ->
                dialog!!.dismiss()
            }
            .setCancelable(false)
            .show()
    }

    private fun onSettingsPermissionOk(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        openAppSettings()
    }

    /**
     * Opened under storageRequestCode, so returning reruns the storage branch of onActivityResult.
     */
    private fun openAppSettings() {
        val intent: Intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", activityContext!!.getPackageName(), null))
        startActivityForResult(intent, storageRequestCode)
    }

    /**
     * Tries the named auto-start component first and falls back to the app details screen when
     * nothing resolves it. Any exception shows a toast instead.
     */
    fun openAutoStartSettings(context: Context) {
        try {
            val intent: Intent = Intent()
            intent.setComponent(
                ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"
                )
            )
            // resolveActivity returns null when no installed app provides that component.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent)
            } else {
                val fallbackIntent: Intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                fallbackIntent.setData(
                    Uri.fromParts(
                        "package", context.getPackageName(), null
                    )
                )
                context.startActivity(fallbackIntent)
            }
        } catch (e: Exception) {
            Toast.makeText(
                context, "Unable to open Auto-Start settings.", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Android 13 and above request READ_MEDIA_IMAGES, which both upper branches ask for. Lower
     * levels request READ_EXTERNAL_STORAGE. hasStoragePermission checks the same choice.
     */
    private fun requestStoragePermission(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                storageRequestCode
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                storageRequestCode
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                storageRequestCode
            )
        }
    }

    /**
     * Returns true below Android 13, where no runtime notification permission exists. It also sets
     * the notification row's visibility and, on 13+, commits PERMISSION_SWITCH_NOTI true before
     * checking. refreshPermissionSheet relies on that visibility.
     */
    private fun hasNotificationPermission(): Boolean {
        var isEnabled: Boolean = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionSheetBinding.notificationPermissionRow.setVisibility(View.VISIBLE)
            zwePreferences.putBooleanCommit("PERMISSION_SWITCH_NOTI", true)
            isEnabled = checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            permissionSheetBinding.notificationPermissionRow.setVisibility(View.GONE)
        }
        return isEnabled
    }

    /**
     * Checks the one storage permission that applies to the running SDK. Any entry not granted
     * returns false.
     */
    private fun hasStoragePermission(): Boolean {
        val permission: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permission = Manifest.permission.READ_MEDIA_IMAGES
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE
        }
        val permissions = arrayOf<String?>(permission)

        for (permission: String? in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission!!
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Starts the service only when every permission is granted and SWITCH is saved true. Both
     * toggles are ticked and the animation hidden first. Start errors are logged rather than
     * rethrown.
     */
    private fun startServiceIfEnabled() {
        if (isLockEnabled() && zwePreferences.getBoolean("SWITCH", false)) {
            binding.toggle2.setChecked(true)
            binding.toggle3.setChecked(true)

            binding.animation.setVisibility(View.GONE)

            MyApp.app!!.splashActive = false
            try {
                ZWLockScreenService.startLockService(this)
            } catch (e: Exception) {
                Log.e("ZWHomeActivityZW", "Error starting service: $e")
            }
        }
    }

    /**
     * banner_home = 0 hides the divider and skips the banner. Any other value, default 1, loads
     * the banner at the bottom.
     */
    private fun loadBannerAd() {
        val bannerHome: String? = AppConfig.getInstance(this)!!.getString("banner_home", "1")
        if (bannerHome == "0") {
            binding.divider.setVisibility(View.GONE)
        } else {
            AdManager.getInstance().loadBanner(
                this, MyApp.bannerHomeId, "bottom",
                AdCallback()
            )
        }
    }

    /**
     * Two rule sets. When MiuiHelper.isMiui is true, the four checker codes plus storage must
     * pass, and the overlay and notification results are ignored. Otherwise overlay, notification
     * and storage must all pass. Every call queries live state, and hasNotificationPermission's
     * side effects run on both paths.
     */
    private fun isLockEnabled(): Boolean {
        val overlay: Boolean = hasOverlayPermission()
        val notification: Boolean = hasNotificationPermission()
        val storage: Boolean = hasStoragePermission()
        if (MiuiHelper.isMiui()) {
            val allGranted: Boolean = MiuiPermissionChecker.isGranted(this, miuiPermission1Code)
                    && MiuiPermissionChecker.isGranted(this, miuiPermission2Code)
                    && MiuiPermissionChecker.isGranted(this, autoStartPermissionCode)
                    && MiuiPermissionChecker.isGranted(this, miuiPermission3Code)
            return allGranted && storage
        } else {
            return overlay && notification && storage
        }
    }

    /**
     * Called from a network callback, so it returns early if the activity is finishing or
     * destroyed. Clearing the adapter before setting the new one drops the old pages. Each call
     * also registers another ThemeClickTracker.
     */
    private fun setupCategoryViewPager(categories: ArrayList<ThemeCategory>) {
        if (isFinishing() || isDestroyed()) return

        val adapter: CategoryPagerAdapter =
            CategoryPagerAdapter(this, categories)
        val viewPager: ViewPager2 = binding.pager2

        viewPager.setAdapter(null)
        viewPager.setAdapter(adapter)
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT)
        binding.pager2.registerOnPageChangeCallback(ThemeClickTracker())

        // The mediator gives each category one tab, with a custom view showing its catName.
        TabLayoutMediator(
            binding.tabs,
            binding.pager2
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(
                createTabView(
                    position,
                    categories.get(position).catName
                )
            )
            Log.e("TAG", "setupViewPager: " + categories.get(position).catName)
        }.attach()
    }

    /**
     * Inflated without a parent. The tab attaches it when it is set as the custom view.
     */
    private fun createTabView(position: Int, name: String?): View {
        val view: View =
            LayoutInflater.from(this@ZWHomeActivityZW).inflate(R.layout.item_tab, null)
        val tv: TextView = view.findViewById<TextView>(R.id.tv_tab_name)
        tv.setText(name)
        return view
    }

    override fun createBinding(): MainScreenBinding {
        return MainScreenBinding.inflate(getLayoutInflater())
    }

    /**
     * Fetches theme categories. On success it stores them and the three base paths on MyApp and
     * builds the pager. Failures are only printed.
     */
    private fun fetchThemeCategories() {
        val apiInterface: ZWAPIInterface = ThemeApiClient.getClient().create<ZWAPIInterface>(
            ZWAPIInterface::class.java
        )

        // The three string arguments are passed to loadThemes unchanged.
        val call: Call<ThemeResponse?>? = apiInterface.loadThemes("169", "0", "415")
        call!!.enqueue(object : Callback<ThemeResponse?> {
            override fun onResponse(
                call: Call<ThemeResponse?>,
                response: Response<ThemeResponse?>
            ) {
                if (response.isSuccessful()) {
                    val tResponse: ThemeResponse? = response.body()

                    Log.e(
                        "ZWHomeActivityZW", "onResponse -> thumb_small_path = " +
                                tResponse?.thumbSmallPath
                    )
                    Log.e(
                        "ZWHomeActivityZW", "onResponse -> thumb_big_path = " +
                                tResponse?.thumbBigPath
                    )
                    Log.e(
                        "ZWHomeActivityZW", "onResponse -> bundle_path = " +
                                tResponse?.bundlePath
                    )

                    val themeCategories: ArrayList<ThemeCategory>? = tResponse?.data

                    // MyApp receives the list and paths before the pager is built, so pages
                    // created by the adapter can read them.
                    MyApp.app!!.selectedItems = themeCategories!!
                    MyApp.app!!.themeThumbSmallPath = tResponse!!.thumbSmallPath
                    MyApp.app!!.themeThumbBigPath = tResponse.thumbBigPath
                    MyApp.app!!.themeBundlePath = tResponse.bundlePath
                    setupCategoryViewPager(themeCategories)
                } else {
                    System.out.println("Response failed with code: " + response.code())
                }
            }

            override fun onFailure(call: Call<ThemeResponse?>, t: Throwable) {
                System.out.println("Request failed: " + t.message)
            }
        })
    }

    /**
     * Adds count dots with 8 px side margins, marks the first one active and hands the list to
     * IndicatorPageListener. Example: three carousel images give three dots, with dot 0 active.
     */
    private fun addPageIndicatorsForCarousel(
        viewPager: ViewPager2, layout: LinearLayout, count: Int
    ) {
        val indicators = ArrayList<ImageView>()
        for (i in 0 until count) {
            val dot: ImageView = ImageView(this)
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.setMargins(8, 0, 8, 0)
            dot.setLayoutParams(params)
            dot.setImageResource(R.drawable.dot_inactive)

            layout.addView(dot)
            indicators.add(dot)
        }

        // The check avoids indexing an empty list when count is 0.
        if (!indicators.isEmpty()) {
            indicators.get(0).setImageResource(R.drawable.dot_active)
        }
        viewPager.registerOnPageChangeCallback(IndicatorPageListener(indicators))
    }

    private fun dismissDialogView(dialog: AlertDialog?, v: View?) {
        dialog!!.dismiss()
    }

    /**
     * Back resets consent and closes the sheet without navigating, unlike Done.
     */
    private fun onPermissionSheetBack(v: View?) {
        MyApp.app!!.logEvent("permission_click_back", Bundle())
        AdConsent.resetConsent()
        permissionSheetDialog.dismiss()
    }

    /**
     * zipStyleHomeKey is set before the debounce check, so it changes even when the tap is
     * dropped. With all permissions it preloads the zip-style ad and opens the style screen.
     * Otherwise it clears SWITCH and opens the sheet so Done can replay code 103.
     */
    private fun openZipStyle() {
        MyApp.app!!.zipStyleHomeKey = "ZIP_STYLE_HOME"
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (isLockEnabled()) {
            WallpaperConstants.openedFrom = "HOME"
            MyApp.app!!.currentScreenName = "ZWWallpaper"
            MyApp.app!!.preloadZipStyleAd(this@ZWHomeActivityZW)
            startActivity(Intent(this@ZWHomeActivityZW, ZWZipperStyleActivityZW::class.java))
        } else {
            zwePreferences.putBooleanCommit("SWITCH", false)
            binding.toggle2.setChecked(false)
            binding.toggle3.setChecked(false)

            updatePermissionSwitches(
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI1", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI2", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI3", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_AUTO_START", false)
            )
            showPermissionSheet(true)
        }
    }

    /**
     * On Android 13+ without POST_NOTIFICATIONS, the permission is requested first.
     * onRequestPermissionsResult then starts the service through startServiceIfEnabled if SWITCH
     * is set. Start failures are only logged.
     */
    private fun startLockServiceInternal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestNotificationPermission()
        } else {
            try {
                ZWLockScreenService.startLockService(this)
            } catch (e: Exception) {
                Log.e("ZWHomeActivityZW", "Error starting service: $e")
            }
        }
    }

    /**
     * Opens the sheet with isIntentClick false, so Done just closes it. Used when a lock toggle
     * fails its permission check.
     */
    private fun resetPermissionSwitches() {
        updatePermissionSwitches(
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI1", false),
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI2", false),
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI3", false),
            zwePreferences.getBooleanSafe("PERMISSION_SWITCH_AUTO_START", false)
        )
        showPermissionSheet()
    }

    /**
     * The remote config inter_home_show decides whether an interstitial runs before
     * navigateToPendingScreen. 1 means time-gated, 2 or 3 alternates by click count, and any other
     * value navigates at once.
     */
    private fun showInterstitialAndNavigate() {
        val interConfig: String? = AppConfig.getInstance(this)!!.getString("inter_home_show", "1")

        if (interConfig == "1") {
            Log.d("inter_home", "tagCheck --> 1")
            val lastShowTime: Long = CategoryPrefs.getInstance(this)!!
                .getLong("saved_time_interval", 0L)
            val currentTime: Long = System.currentTimeMillis()
            // The ad shows only after time_interval, default 35000 ms, has passed since
            // saved_time_interval. Example: last shown at 100,000 with now 130,000 gives 135,000 <
            // 130,000, which is false, so navigation is immediate. At 140,000 the ad shows.
            if (lastShowTime + AppConfig.getInstance(this)!!.getLong("time_interval", 35000L) < currentTime) {
                Analytics.logEvent("AdClick")
                AdManager.getInstance().showInterstitial(
                    this,
                    MyApp.homeInterstitialId, MyApp.homeInterstitialBackupId,
                    object : AdCallback() {
                        // On this path only onNextAction navigates. Closing the ad and a failure
                        // to show only restamp saved_time_interval.
                        override fun onAdFailedToLoad(ads: LoadAdError?) {
                            super.onAdFailedToLoad(ads)
                            Log.d("inter_home", ads!!.getMessage())
                        }

                        override fun onAdFailedToShow(ads: AdError?) {
                            super.onAdFailedToShow(ads)
                            Log.d("inter_home", ads!!.getMessage())
                            Analytics.logEvent("AdClose")
                            CategoryPrefs.getInstance(
                                this@ZWHomeActivityZW
                            )!!
                                .putLong(
                                    "saved_time_interval", System.currentTimeMillis()
                                )
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            Analytics.logEvent("AdClose")
                            CategoryPrefs.getInstance(
                                this@ZWHomeActivityZW
                            )!!
                                .putLong(
                                    "saved_time_interval", System.currentTimeMillis()
                                )
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        // The time is restamped before navigating, so the next interval counts
                        // from this moment.
                        override fun onNextAction() {
                            super.onNextAction()
                            CategoryPrefs.getInstance(
                                this@ZWHomeActivityZW
                            )!!.putLong(
                                "saved_time_interval", System.currentTimeMillis()
                            )
                            navigateToPendingScreen()
                        }
                    }
                )
            } else {
                navigateToPendingScreen()
            }
        } else if (interConfig == "2" || interConfig == "3") {
            // Show the interstitial on every second tap
            AdClickCounter.getInstance().clickCount++
            if (AdClickCounter.getInstance().clickCount % 2 == 0) {
                // Even counts land here and skip the ad. Example: if the counter was 0, the next
                // tap makes it 1 and shows the ad, and the tap after makes it 2 and lands here.
                Log.d("inter_home", "functionCallNextActivity")
                Analytics.logEvent("AdClose")
                navigateToPendingScreen()
            } else {
                Analytics.logEvent("AdClick")
                Log.d("inter_home", "TIME IF")
                // On this path saved_time_interval is restamped only in onNextAction, which is
                // also the only callback that navigates.
                AdManager.getInstance().showInterstitial(
                    this,
                    MyApp.homeInterstitialId, MyApp.homeInterstitialBackupId,
                    object : AdCallback() {
                        override fun onAdFailedToLoad(ads: LoadAdError?) {
                            super.onAdFailedToLoad(ads)
                            Log.d("inter_home", ads!!.getMessage())
                        }

                        override fun onAdFailedToShow(ads: AdError?) {
                            super.onAdFailedToShow(ads)
                            Log.d("inter_home", ads!!.getMessage())
                            Analytics.logEvent("AdClose")
                        }

                        override fun onAdClicked() {
                            super.onAdClicked()
                            Analytics.logEvent("AdClick")
                        }

                        override fun onNextAction() {
                            super.onNextAction()
                            Analytics.logEvent("AdClose")
                            CategoryPrefs.getInstance(
                                this@ZWHomeActivityZW
                            )!!.putLong(
                                "saved_time_interval", System.currentTimeMillis()
                            )
                            navigateToPendingScreen()
                        }
                    }
                )
            }
        } else {
            // Any config value other than 1, 2 or 3, including an absent key's null, navigates
            // without an ad.
            Log.d("inter_home", "functionCallNextActivity_main")
            Analytics.logEvent("AdClose")
            navigateToPendingScreen()
        }
    }

    /**
     * Same debounce and permission gate as openZipStyle. It opens the row style screen and
     * preloads no ad.
     */
    private fun openRowStyle() {
        MyApp.app!!.zipStyleHomeKey = "ROW_STYLE_HOME"
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (isLockEnabled()) {
            WallpaperConstants.openedFrom = "HOME"
            startActivity(Intent(this@ZWHomeActivityZW, ZWRowStyleActivityZW::class.java))
        } else {
            zwePreferences.putBooleanCommit("SWITCH", false)
            binding.toggle2.setChecked(false)
            binding.toggle3.setChecked(false)

            updatePermissionSwitches(
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI1", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI2", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI3", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_AUTO_START", false)
            )
            showPermissionSheet(true)
        }
    }

    /**
     * Sets selectedPath to wallpaper and both tags to CUSTOM_WALLPAPER, then opens
     * ZWHdWallpaperActivity with SCREEN=ZWWallpaper. No permission check is made.
     */
    private fun openWallpaperEditor() {
        WallpaperConstants.selectedPath = "wallpaper"
        MyApp.app!!.fromApiKey = "CUSTOM_WALLPAPER"
        MyApp.app!!.packageTag = "CUSTOM_WALLPAPER"
        startActivity(
            Intent(this@ZWHomeActivityZW, ZWHdWallpaperActivity::class.java)
                .putExtra(
                    "SCREEN",
                    "ZWWallpaper"
                )
        )
    }

    /**
     * selectedPath create marks this path. The theme screen opens only when every lock permission
     * is granted; otherwise SWITCH is cleared and the sheet opens so Done can replay code 102.
     */
    private fun openThemeCreator() {
        WallpaperConstants.selectedPath = "create"
        MyApp.app!!.fromApiKey = "CUSTOM_WALLPAPER"
        MyApp.app!!.packageTag = "CUSTOM_WALLPAPER"
        if (isLockEnabled()) {
            startActivity(Intent(this@ZWHomeActivityZW, ZWThemeStyleActivity::class.java))
        } else {
            zwePreferences.putBooleanCommit("SWITCH", false)
            binding.toggle2.setChecked(false)
            binding.toggle3.setChecked(false)

            updatePermissionSwitches(
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI1", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI2", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_MIUI3", false),
                zwePreferences.getBooleanSafe("PERMISSION_SWITCH_AUTO_START", false)
            )
            showPermissionSheet(true)
        }
    }

    /**
     * Target of code 101. The icon2 tap has already stored PREF_WALLPAPER false.
     */
    private fun openWallpaperScreen() {
        WallpaperConstants.selectedPath = "wallpaper"
        MyApp.app!!.fromApiKey = "CUSTOM_WALLPAPER"
        MyApp.app!!.packageTag = "CUSTOM_WALLPAPER"
        startActivity(
            Intent(this@ZWHomeActivityZW, ZWHdWallpaperActivity::class.java)
                .putExtra(
                    "SCREEN",
                    "ZWWallpaper"
                )
        )
    }

    /**
     * finish removes this home screen, so leaving settings does not return to this instance.
     */
    private fun openSettings() {
        startActivity(Intent(this@ZWHomeActivityZW, ZWSettingsActivityZW::class.java))
        finish()
    }

    /**
     * The single dispatcher for pendingAction. Codes without a branch, such as the initial 0, open
     * nothing. It also runs from the sheet's Done, so gated screens recheck permissions on replay.
     */
    private fun navigateToPendingScreen() {
        Analytics.logEvent("AdClose")
        when (pendingAction) {
            11 -> startActivity(Intent(this@ZWHomeActivityZW, ZWGalleryMainActivityZW::class.java))
            12 -> openWallpaperEditor()
            10 -> startActivity(Intent(this@ZWHomeActivityZW, PinLockActivity::class.java))
            101 -> openWallpaperScreen()
            102 -> openThemeCreator()
            103 -> openZipStyle()
            104 -> openRowStyle()
            106 -> openSettings()
            105 -> toggleLockService()
        }
    }

    /**
     * Navigates before dismissing, so with isIntentClick true a still-failing permission check can
     * reopen the sheet. overlayState becomes 1 and consent is reset in both cases.
     */
    private fun onPermissionSheetDone(isIntentClick: Boolean, v: View?) {
        MyApp.app!!.logEvent("permission_click_done", Bundle())
        if (isIntentClick) {
            navigateToPendingScreen()
        }
        permissionSheetDialog.dismiss()
        MyApp.app!!.overlayState = "1"
        AdConsent.resetConsent()
    }

    /**
     * Done is enabled only when every permission the platform needs is granted. With
     * MiuiHelper.isMiui that is the four checker codes plus storage; otherwise overlay and
     * storage, plus notification when its row is visible.
     */
    private fun refreshPermissionSheet() {
        val storageEnabled: Boolean = hasStoragePermission()
        if (MiuiHelper.isMiui()) {
            val allEnabled: Boolean = MiuiPermissionChecker.isGranted(this, miuiPermission1Code)
                    && MiuiPermissionChecker.isGranted(this, miuiPermission2Code)
                    && MiuiPermissionChecker.isGranted(this, autoStartPermissionCode)
                    && MiuiPermissionChecker.isGranted(this, miuiPermission3Code)

            val shouldEnable: Boolean = allEnabled && storageEnabled
            setContinueButtonEnabled(shouldEnable)
        } else {
            val overlayEnabled: Boolean = hasOverlayPermission()
            val notificationEnabled: Boolean =
                hasNotificationPermission()
            val allEnabled: Boolean
            // hasNotificationPermission has just set this row's visibility, so GONE here means the
            // SDK is below Android 13.
            if (permissionSheetBinding.notificationPermissionRow.getVisibility() == View.GONE) {
                allEnabled = overlayEnabled && storageEnabled
            } else {
                allEnabled = overlayEnabled && notificationEnabled && storageEnabled
            }

            setContinueButtonEnabled(allEnabled)
        }
    }

    /**
     * Acts only when switched on. A granted overlay commits true and locks the switch on.
     * Otherwise the overlay dialog opens, the flag is committed false and the switch goes back off
     * and clickable.
     */
    private fun onOverlaySwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            val overlayEnabled: Boolean = hasOverlayPermission()

            if (overlayEnabled) {
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_OVERLAY", true
                )
                permissionSheetBinding.overlaySwitch.setChecked(true)
                permissionSheetBinding.overlaySwitch.setClickable(false)
            } else {
                showOverlayPermissionDialog()
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_OVERLAY", false
                )
                permissionSheetBinding.overlaySwitch.setChecked(false)
                permissionSheetBinding.overlaySwitch.setClickable(true)
            }
        }
    }

    /**
     * Same flow as the overlay switch, but a missing permission opens the notification settings
     * dialog.
     */
    private fun onNotificationSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            val notificationEnabled: Boolean =
                hasNotificationPermission()
            if (notificationEnabled) {
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_NOTI", true
                )
                permissionSheetBinding.notificationSwitch.setChecked(true)
                permissionSheetBinding.notificationSwitch.setClickable(false)
            } else {
                showNotificationPermissionDialog()
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_NOTI", false
                )
                permissionSheetBinding.notificationSwitch.setChecked(false)
                permissionSheetBinding.notificationSwitch.setClickable(true)
            }
        }
    }

    /*
     * When the switch is turned on, keep it on if storage permission is granted;
     * otherwise ask for the permission and turn it off.
     */
    private fun onStorageSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            val storageEnabled: Boolean = hasStoragePermission()
            if (storageEnabled) {
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_STORAGE", true
                )
                permissionSheetBinding.storageSwitch.setChecked(true)
                permissionSheetBinding.storageSwitch.setClickable(false)
            } else {
                // The rationale dialog's Allow issues the runtime request, and its answer updates
                // this switch in onRequestPermissionsResult.
                showStorageRationaleDialog()
                zwePreferences.putBooleanCommit(
                    "PERMISSION_SWITCH_STORAGE", false
                )
                permissionSheetBinding.storageSwitch.setChecked(false)
                permissionSheetBinding.storageSwitch.setClickable(true)
            }
        }
    }

    /**
     * Cancel on the notification dialog also commits SWITCH false, so startServiceIfEnabled will
     * not start the service afterwards.
     */
    private fun onLockDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        zwePreferences.putBooleanCommit("SWITCH", false)
    }

    /**
     * A missing code forces the switch off and reopens the sheet with plain Done. A granted code
     * sets the switch to the saved value passed in.
     */
    private fun syncMiuiSwitch(sw: Switch, checked: Boolean, permissionCode: Int) {
        if (!MiuiPermissionChecker.isGranted(this, permissionCode)) {
            sw.setChecked(false)
            showPermissionSheet()
        } else {
            sw.setChecked(checked)
        }
    }

    /**
     * Acts only when MiuiHelper.isMiui is true. It shows the overlay, notification, storage and
     * MIUI rows, hides autoStartGroup, and syncs each MIUI switch and zipAuto against its code. On
     * other devices it changes nothing.
     */
    private fun updatePermissionSwitches(
        miuiEnabled: Boolean,
        miuiEnabled2: Boolean,
        miuiEnabled3: Boolean,
        autoStartEnabled: Boolean
    ) {
        if (MiuiHelper.isMiui()) {
            permissionSheetBinding.overlayRow.setVisibility(View.VISIBLE)
            permissionSheetBinding.notificationGroup.setVisibility(View.VISIBLE)
            permissionSheetBinding.storageRow.setVisibility(View.VISIBLE)
            permissionSheetBinding.miuiGroup.setVisibility(View.VISIBLE)
            permissionSheetBinding.autoStartGroup.setVisibility(View.GONE)

            syncMiuiSwitch(permissionSheetBinding.zipMiUi1, miuiEnabled, miuiPermission1Code)
            syncMiuiSwitch(permissionSheetBinding.zipMiUi2, miuiEnabled2, miuiPermission2Code)
            syncMiuiSwitch(permissionSheetBinding.zipMiUi3, miuiEnabled3, miuiPermission3Code)
            syncMiuiSwitch(permissionSheetBinding.zipAuto, autoStartEnabled, autoStartPermissionCode)
        }
    }

    /**
     * Runs when the editor opened by MiuiHelper.openPermissionEditor returns. Each missing code
     * unticks its switch and reopens the sheet, so several missing codes call showPermissionSheet
     * several times.
     */
    private fun onPermissionResultRefresh(result: ActivityResult) {
        if (MiuiHelper.isMiui()) {
            permissionSheetBinding.miuiGroup.setVisibility(View.VISIBLE)
            permissionSheetBinding.overlayRow.setVisibility(View.VISIBLE)
            permissionSheetBinding.notificationGroup.setVisibility(View.VISIBLE)
            permissionSheetBinding.storageRow.setVisibility(View.VISIBLE)
            permissionSheetBinding.autoStartGroup.setVisibility(View.GONE)

            if (!MiuiPermissionChecker.isGranted(this, miuiPermission1Code)) {
                permissionSheetBinding.zipMiUi1.setChecked(false)
                permissionSheetBinding.zipMiUi1.setClickable(true)
                showPermissionSheet()
            } else {
                permissionSheetBinding.zipMiUi1.setChecked(true)
            }

            if (!MiuiPermissionChecker.isGranted(this, miuiPermission2Code)) {
                permissionSheetBinding.zipMiUi2.setChecked(false)
                permissionSheetBinding.zipMiUi2.setClickable(true)
                showPermissionSheet()
            } else {
                permissionSheetBinding.zipMiUi2.setChecked(true)
            }

            if (!MiuiPermissionChecker.isGranted(this, miuiPermission3Code)) {
                permissionSheetBinding.zipMiUi3.setChecked(false)
                permissionSheetBinding.zipMiUi3.setClickable(true)
                showPermissionSheet()
            } else {
                permissionSheetBinding.zipMiUi3.setChecked(true)
            }

            if (!MiuiPermissionChecker.isGranted(this, autoStartPermissionCode)) {
                permissionSheetBinding.zipAuto.setChecked(false)
                permissionSheetBinding.zipAuto.setClickable(true)
                showPermissionSheet()
            } else {
                permissionSheetBinding.zipAuto.setChecked(true)
            }
        }
    }

    /**
     * On MIUI the permission editor opens through overlayPermissionLauncher. Elsewhere this
     * package's overlay settings open under overlayRequestCode, falling back to the app details
     * screen if that intent throws.
     */
    private fun onOverlayPermissionDialogOk(dialog: DialogInterface, which: Int) {
        if (MiuiHelper.isMiui()) {
            MiuiHelper.openPermissionEditor(this, overlayPermissionLauncher)
        } else {
            try {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())
                )
                startActivityForResult(intent, overlayRequestCode)
            } catch (e: Exception) {
                e.printStackTrace()
                val fallbackIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                fallbackIntent.data = Uri.parse("package:" + getPackageName())
                startActivityForResult(fallbackIntent, overlayRequestCode)
            }
        }
    }

    /**
     * Only logs the result of the update flow.
     */
    private fun onLauncherResult(result: ActivityResult) {
        Log.e("ZWHomeActivityZW", "updateLauncher -> called :::")
        result.resultCode
    }

    /**
     * app_update_dialog = 0 or no connection skips the check. A value of 2 passes false to
     * checkForAppUpdate, and any other value passes true.
     */
    private fun checkAppUpdate() {
        val appUpdateDialog: String? = AppConfig.getInstance(this)!!
            .getString("app_update_dialog", "0")
        if (isNetworkConnected() && appUpdateDialog != "0") {
            if (appUpdateDialog == "2") {
                AdManager.getInstance().checkForAppUpdate(
                    this, false, updateLauncher
                )
            } else {
                AdManager.getInstance().checkForAppUpdate(this, true, updateLauncher)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showExitDialog()
    }


    /**
     * The shader runs from (0,0) to (text width, text size) with CLAMP, so colors past the end
     * stay solid. The width is measured once, so later text changes keep the old span.
     */
    private fun applyTextGradient(v: TextView, startColor: Int, endColor: Int) {
        val width: Float = v.getPaint().measureText(v.getText().toString())
        val textShader = LinearGradient(
            0f, 0f, width, v.getTextSize(), intArrayOf(startColor, endColor), null,
            Shader.TileMode.CLAMP
        )
        v.getPaint().setShader(textShader)
    }
}
