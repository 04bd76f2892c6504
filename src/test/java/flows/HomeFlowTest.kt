/*
 * Drives the home screen and the screens it leads to: the carousel and buttons, the pin and lock
 * switches, the permission sheet, the offline view, the category cache, the rate and exit dialogs,
 * settings and the theme-style hub. Most checks read the next activity or service started, and the
 * RANDOM_PICKER and slideshow_pref preferences written. idle advances the main looper by seconds
 * of fake time so delayed work runs. field reads private members by reflection where the sheet has
 * no public handle. Permissions are granted through the shadow application before the screens that
 * need them run.
 */
package flows

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PermissionSheetBinding
import app.wallpaper.AppSettings
import app.wallpaper.CategoryPrefs
import adsupport.AdClickCounter
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.CategoryCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.*
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.service.ZWLockScreenService
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.wallpaper.ZWHdWallpaperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** Home, its permission sheet, settings and the theme-style hub. */
@RunWith(RobolectricTestRunner::class)
class HomeFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private fun prefs(name: String) = app.getSharedPreferences(name, 0)
    /**
     * Advances the looper clock by s seconds (2 by default), so posts delayed within that span run
     * too, not only those due now.
     */
    private fun idle(s: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    /**
     * Each call pops one started activity, so tests call it once per expected start.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    private fun nextName(a: Activity) = next(a).component!!.className

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(o: Any, name: String): T {
        var c: Class<*>? = o.javaClass
        while (c != null) {
            try { return c.getDeclaredField(name).apply { isAccessible = true }.get(o) as T } catch (e: NoSuchFieldException) { c = c.superclass }
        }
        throw NoSuchFieldException(name)
    }

    @Before fun fresh() {
        prefs("slideshow_pref").edit().putBoolean("first_open", true).commit() // no rate dialog unless asked
    }

    private fun grantAll() {
        // The two runtime permissions and the draw-over-apps setting match the three switches the
        // permission sheet shows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES)
        ShadowSettings.setCanDrawOverlays(true)
    }

    /**
     * Home gets two seconds of looper time after setup, so startup posts have run before any tap.
     */
    private fun homeController(): ActivityController<ZWHomeActivityZW> =
        Robolectric.buildActivity(ZWHomeActivityZW::class.java).setup().also { idle() }
    private fun home() = homeController().get()
    /**
     * The sheet's binding and dialog are private fields of home, read by reflection.
     */
    private fun sheet(h: ZWHomeActivityZW) = field<PermissionSheetBinding>(h, "permissionSheetBinding")
    private fun sheetDialog(h: ZWHomeActivityZW) = field<Dialog>(h, "permissionSheetDialog")

    /**
     * Jumps the pager to pos without animation, waits, then clicks the holder at pos in the
     * pager's inner RecyclerView, its first child.
     */
    private fun carousel(h: ZWHomeActivityZW, pos: Int) {
        h.binding.pager.setCurrentItem(pos, false); idle()
        (h.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        idle()
    }

    private fun tap(v: View) { v.performClick(); idle() }

    @Test
    fun carouselAndButtonsReachTheirScreensThroughTheUnfilledInterstitial() {
        grantAll()
        val h = home()
        carousel(h, 0)
        // The first card opens the wallpaper screen with SCREEN ZWWallpaper and sets
        // PREF_WALLPAPER true. icon2 later opens the same screen and sets it false.
        next(h).let { assertEquals(ZWHdWallpaperActivity::class.java.name, it.component!!.className); assertEquals("ZWWallpaper", it.getStringExtra("SCREEN")) }
        assertTrue(prefs("RANDOM_PICKER").getBoolean("PREF_WALLPAPER", false))
        carousel(h, 1); assertEquals(PinLockActivity::class.java.name, nextName(h))
        carousel(h, 2); assertEquals(ZWGalleryMainActivityZW::class.java.name, nextName(h))
        tap(h.binding.icon2); assertEquals(ZWHdWallpaperActivity::class.java.name, nextName(h))
        assertFalse(prefs("RANDOM_PICKER").getBoolean("PREF_WALLPAPER", true))
        tap(h.binding.icon3); assertEquals(ZWThemeStyleActivity::class.java.name, nextName(h))
        tap(h.binding.icon4); assertEquals(ZWZipperStyleActivityZW::class.java.name, nextName(h))
        tap(h.binding.icon5); assertEquals(ZWRowStyleActivityZW::class.java.name, nextName(h))
        tap(h.binding.panel4); next(h).let { assertEquals(ZWLockServiceActivityZW::class.java.name, it.component!!.className); assertEquals("false", it.getStringExtra("SHOW")) }
        // Settings is reached with home finishing behind it.
        tap(h.binding.panel6); assertEquals(ZWSettingsActivityZW::class.java.name, nextName(h)); assertTrue(h.isFinishing)
    }

    @Test
    fun interHomeShowTwoAndThreeCountEveryTapAndStillNavigate() {
        grantAll()
        // For both ad modes, each of two taps must add one to the click counter and still open the
        // theme screen.
        for (mode in listOf("2", "3")) {
            prefs("slideshow_pref").edit().putString("inter_home_show", mode).commit()
            val h = home()
            // The counter is a singleton shared across runs, so only the difference is checked.
            val before = AdClickCounter.getInstance().clickCount
            tap(h.binding.icon3); assertEquals(ZWThemeStyleActivity::class.java.name, nextName(h))
            tap(h.binding.icon3); assertEquals(ZWThemeStyleActivity::class.java.name, nextName(h))
            assertEquals(before + 2, AdClickCounter.getInstance().clickCount)
        }
    }

    @Test
    fun pinSwitchOnWithoutASavedPinOpensPinLockAndStoresTheSwitch() {
        // With no saved pin, switching toggle1 on stores pin_switch and opens pin setup; a second
        // tap clears it.
        val h = home()
        tap(h.binding.toggle1)
        assertTrue(prefs("RANDOM_PICKER").getBoolean("pin_switch", false))
        assertEquals(PinLockActivity::class.java.name, nextName(h))
        tap(h.binding.toggle1)
        assertFalse(prefs("RANDOM_PICKER").getBoolean("pin_switch", true))
    }

    @Test
    fun lockSwitchStartsTheServiceWithPermissionsAndStopsItWithASnackbar() {
        grantAll()
        val h = home()
        // Services started during home's setup are cleared, so the next started service is the one
        // toggle2 starts.
        shadowOf(app).clearStartedServices()
        tap(h.binding.toggle2)
        assertTrue(prefs("RANDOM_PICKER").getBoolean("SWITCH", false))
        assertEquals(ZWLockScreenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        tap(h.binding.toggle2)
        assertFalse(prefs("RANDOM_PICKER").getBoolean("SWITCH", true))
        assertEquals(ZWLockScreenService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // The snackbar is found by its exact text anywhere in the window.
        assertNotNull(findText(h.window.decorView, "Zip Service Disabled."))
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; returns null when none
     * matches.
     */
    private fun findText(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findText(g.getChildAt(it), text) } }

    @Test
    fun lockSwitchWithoutPermissionsOpensTheSheetAndLeavesSwitchOff() {
        val h = home()
        // Without permissions, neither lock switch ends up checked and the permission sheet shows
        // instead.
        tap(h.binding.toggle3)
        assertFalse(prefs("RANDOM_PICKER").getBoolean("SWITCH", true))
        assertFalse(h.binding.toggle2.isChecked || h.binding.toggle3.isChecked)
        assertTrue(sheetDialog(h).isShowing)
    }

    @Test
    fun permissionSheetRowsOpenTheirScreensFollowGrantsAndDoneGoesOn() {
        val c = homeController(); val h = c.get()
        tap(h.binding.icon3) // theme style needs the permissions: the sheet opens
        assertTrue(sheetDialog(h).isShowing)
        val s = sheet(h)
        // Each switch raises a confirm dialog. Its positive button (-1) opens the matching
        // settings screen.
        tap(s.overlaySwitch)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(-1).performClick(); idle()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next(h).action)
        tap(s.notificationSwitch)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(-1).performClick(); idle()
        // Started for a result in this task: a new task would answer at once, cancelled, before any change.
        next(h).let { assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action); assertEquals(0, it.flags and Intent.FLAG_ACTIVITY_NEW_TASK) }
        tap(s.storageSwitch)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(-1).performClick(); idle()
        // The storage row requests only READ_MEDIA_IMAGES at runtime.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(h).lastRequestedPermission.requestedPermissions.toList())

        grantAll()
        // After the grants, a pause and resume must turn all three switches on.
        c.pause().resume(); idle()
        assertTrue(s.overlaySwitch.isChecked && s.notificationSwitch.isChecked && s.storageSwitch.isChecked)
        // Continue starts theme style, the screen that asked for the permissions, and closes the
        // sheet.
        tap(s.continueSection.continueButton)
        assertEquals(ZWThemeStyleActivity::class.java.name, nextName(h))
        assertFalse(sheetDialog(h).isShowing)
    }

    @Test
    fun goingOfflineShowsTheNoInternetViewAndOnlineRestoresThePanels() {
        val h = home()
        // The shadow reports the chosen network state, then the legacy connectivity broadcast is
        // sent and the looper runs.
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        fun send(connected: Boolean) {
            cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
            app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE")); idle()
        }
        send(false)
        // Offline, the header container shows and panel5 hides. Online, the header hides and row2
        // shows.
        assertEquals(View.VISIBLE, h.binding.header.container.visibility)
        assertEquals(View.GONE, h.binding.panel5.visibility)
        send(true)
        assertEquals(View.GONE, h.binding.header.container.visibility)
        assertEquals(View.VISIBLE, h.binding.row2.visibility)
    }

    @Test
    fun aCachedCategoryWithoutWallpapersLoadsWithTheOthers() {
        CategoryCache.saveWallpapers(app, """[{"big_thumb":"http://h/big/a.jpg","small_thumb":"http://h/small/a.jpg"}]""", "Nature")
        CategoryCache.saveCategories(app, """[{"id":"3","name":"Nature","wallpaper_count":1},{"id":"7","name":"Cars","wallpaper_count":0}]""")
        // The last-load time is stamped now, so home is expected to work from the two cached
        // categories.
        prefs("RANDOM_PICKER").edit().putString("pref_last_load_wallpaper", System.currentTimeMillis().toString()).commit()
        home()
        // Both come back in order, including Cars with no wallpapers, and Nature's imageUrl is its
        // first wallpaper's big_thumb.
        assertEquals(listOf("Nature", "Cars"), MyApp.wallpaperCategories.map { it.name })
        assertEquals("http://h/big/a.jpg", MyApp.wallpaperCategories[0].imageUrl)
    }

    private fun rateDialog(): Dialog {
        // first_open false lets home show the rate dialog, which is then the latest dialog.
        prefs("slideshow_pref").edit().putBoolean("first_open", false).commit()
        home()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun rateDialogStarsChangeThePreviewAndHighGoesToTheStoreLowToMail() {
        var d = rateDialog()
        // Two stars leave the third unselected. Rating then saves is_show_before and opens a
        // chooser around a mailto: intent.
        d.findViewById<View>(R.id.iv_star2)!!.performClick()
        assertFalse(d.findViewById<View>(R.id.iv_star3)!!.isSelected)
        d.findViewById<View>(R.id.btn_rate)!!.performClick(); idle()
        assertTrue(prefs("RANDOM_PICKER").getBoolean("is_show_before", false))
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        assertEquals("mailto:", mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString())

        // The prefs singleton and file are reset so the dialog shows again. Four stars then open
        // the store details URI.
        CategoryPrefs.setInstance(null); prefs("RANDOM_PICKER").edit().clear().commit()
        d = rateDialog()
        d.findViewById<View>(R.id.iv_star4)!!.performClick()
        d.findViewById<View>(R.id.btn_rate)!!.performClick(); idle()
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.data.toString())
    }

    @Test
    fun exitDialogOnBackClosesRatesOrExits() {
        val h = home()
        // Back opens the exit dialog. Close dismisses it and keeps home, rate us opens the store
        // page, and exit finishes home.
        fun exitDialog(): Dialog { h.onBackPressed(); idle(); return ShadowDialog.getLatestDialog() }
        var d = exitDialog(); d.findViewById<View>(R.id.iv_exit_close)!!.performClick()
        assertFalse(d.isShowing); assertFalse(h.isFinishing)
        d = exitDialog(); d.findViewById<View>(R.id.btn_rate_us)!!.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", next(h).data.toString())
        d = exitDialog(); d.findViewById<View>(R.id.btn_exit)!!.performClick()
        assertTrue(h.isFinishing)
    }

    @Test
    fun settingsSwitchesAndRowsDoWhatTheyName() {
        val s = Robolectric.buildActivity(ZWSettingsActivityZW::class.java).setup().get()
        val b = s.binding
        // Sound and vibration both start on.
        assertTrue(b.firstSwitch.isChecked && b.secondSwitch.isChecked)
        tap(b.firstSwitch); assertFalse(AppSettings.soundEnabled)
        tap(b.secondSwitch); assertFalse(AppSettings.vibrationEnabled)
        // Both off are stored, and a new process's app, reading them afresh, shows them off.
        assertFalse(prefs("RANDOM_PICKER").getBoolean("sound_switch", true) || prefs("RANDOM_PICKER").getBoolean("vibration_switch", true))
        CategoryPrefs.setInstance(null)
        Robolectric.buildActivity(ZWSettingsActivityZW::class.java).setup().get().binding.let { assertFalse(it.firstSwitch.isChecked || it.secondSwitch.isChecked) }
        // With no saved pin, the pin switch and the fourth row open pin setup. Once a pin is
        // saved, the fourth row opens pin editing.
        tap(b.thirdSwitch)
        assertTrue(prefs("RANDOM_PICKER").getBoolean("pin_switch", false)); assertEquals(PinLockActivity::class.java.name, nextName(s))
        tap(b.fourthRow); assertEquals(PinLockActivity::class.java.name, nextName(s))
        prefs("RANDOM_PICKER").edit().putString("saved_pin_password", "1234").commit()
        tap(b.fourthRow); assertEquals(EditPinLockActivity::class.java.name, nextName(s))
        // The fifth row opens the store, the sixth wraps ACTION_SEND in a chooser, and back starts
        // home with from 2 and finishes settings.
        tap(b.fifthRow); assertEquals("market://details?id=${app.packageName}", next(s).data.toString())
        tap(b.sixthRow); assertEquals(Intent.ACTION_SEND, next(s).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        tap(b.footer.backButton)
        next(s).let { assertEquals(ZWHomeActivityZW::class.java.name, it.component!!.className); assertEquals("2", it.getStringExtra("from")) }
        assertTrue(s.isFinishing)
    }

    @Test
    fun themeStyleHubOpensPinGalleryAndWallpapersAndBackFinishes() {
        val t = Robolectric.buildActivity(ZWThemeStyleActivity::class.java).setup().get(); idle()
        val b = t.binding
        // With no saved pin, panel2 opens pin setup. With a pin, the primary button opens pin
        // editing.
        tap(b.panel2); assertEquals(PinLockActivity::class.java.name, nextName(t))
        prefs("RANDOM_PICKER").edit().putString("saved_pin_password", "1234").commit()
        tap(b.primaryButton); assertEquals(EditPinLockActivity::class.java.name, nextName(t))
        // Without permissions, the secondary button's dialog leads to app details settings. After
        // the grants, panel3 opens the gallery, the tertiary button opens wallpapers with FROM
        // THEME, and the footer thumbnail finishes the hub.
        tap(b.secondaryButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick(); idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(t).action)
        grantAll()
        tap(b.panel3); assertEquals(ZWGalleryMainActivityZW::class.java.name, nextName(t))
        tap(b.tertiaryButton); next(t).let { assertEquals(ZWHdWallpaperActivity::class.java.name, it.component!!.className); assertEquals("THEME", it.getStringExtra("FROM")) }
        tap(b.footerSection.thumbnailImage); assertTrue(t.isFinishing)
    }
}
