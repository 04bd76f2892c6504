/*
 * Drives the lock-screen flow under Robolectric: the foreground service and its screen-off
 * receiver, the boot receiver, the overlay activity with the zipper scene, dragging the pull, and
 * the PIN pad and forgot-PIN screen that come after it. Tests set switches in CategoryPrefs or
 * another shared preference file, build the component, then advance the paused main looper in 16
 * ms steps so frame callbacks and delayed work run. Touches are raw MotionEvents sent to views
 * found in the overlay or among the window manager's views. Results are read from shadows (started
 * activities and services, receivers, toasts) and from view state.
 */
package flows

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.config.Dimensions
import app.ui.binding.PinLockBinding
import app.ui.binding.SearchHeaderBinding
import app.wallpaper.CategoryPrefs
import app.wallpaper2.WallpaperCache
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWDrawer
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWGameAdapter
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.CustomPinLockActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ForgotPasswordActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWLockServiceActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.service.ZWBootReceiver
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.service.ZWLockScreenService
import game.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import shapes.ZipperPart
import zipper.ZipperTouchListener
import java.time.Duration

/** The lock service, boot, the screen-off zipper overlay, unlock and the PIN after it. */
@RunWith(RobolectricTestRunner::class)
class LockScreenFlowTest {
    /**
     * The Robolectric application that every test, preference read and broadcast in this class
     * uses.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so getInstance is called again on every read, and a null instance fails the test
     * at once through the !!.
     */
    private val prefs get() = CategoryPrefs.getInstance(app)!!
    /**
     * Set only by openLock, so tests that build the overlay some other way are not touched by the
     * teardown.
     */
    private var lock: ZWLockServiceActivityZW? = null

    @Before
    fun fresh() {
        // The slide sound plays as any media would on a device.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // The scene redraws every frame: frames come as the clock moves, one each 16 ms.
        ShadowChoreographer.setPaused(true)
        // idle steps the looper by this same 16 ms, so each step of idle yields exactly one frame;
        // changing one value without the other changes how many frames a test sees.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun closeLeftOpen() {
        // A test that ends with the lock still open, including one that fails mid-drag, has the
        // activity's own closeService run on it.
        lock?.let { if (!it.isFinishing) it.closeService() }
    }

    /** Lets [ms] pass a frame at a time. */
    private fun idle(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /**
     * Builds the overlay activity through setup and records it in lock. idle(50) then runs three
     * 16 ms steps, 48 ms in all, because idle drops the remainder of 50 / 16.
     */
    private fun openLock(intent: Intent = Intent(app, ZWLockServiceActivityZW::class.java)) =
        Robolectric.buildActivity(ZWLockServiceActivityZW::class.java, intent).setup().get().also { lock = it; idle(50) }

    /**
     * Coordinates are relative to the view. The zipper geometry is in Double, so both values are
     * narrowed to Float here.
     */
    private fun touch(v: View, action: Int, x: Double, y: Double) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x.toFloat(), y.toFloat(), 0))

    /** Presses the zipper pull, moves it to [toY] (checking the halves then) and lets go. */
    private fun dragZipper(toY: Double, whileHeld: () -> Unit = {}) {
        // The overlay comes from the static lockLayout. The drawer is taken as the last child of
        // main_layout, so the cast fails if any other view is added after it.
        val main = ZWLockServiceActivityZW.lockLayout!!.findViewById<ViewGroup>(R.id.main_layout)!!
        val drawer = main.getChildAt(main.childCount - 1) as ZWDrawer
        // x is the horizontal centre of the pull, and each of the three events below uses it.
        val zip = ZipperTouchListener.getZipper()!!
        val x = zip.getX() + zip.getWidth() / 2
        // The press lands at half the pull's height and ignores its Y, which relies on the pull
        // starting at Y 0, as the overlay test asserts.
        touch(drawer, MotionEvent.ACTION_DOWN, x, zip.getHeight() / 2)
        touch(drawer, MotionEvent.ACTION_MOVE, x, toY)
        // whileHeld runs after the move and before the release, so its checks see the wallpaper
        // halves while the pull is still held.
        whileHeld()
        touch(drawer, MotionEvent.ACTION_UP, x, toY)
        // 3000 / 16 gives 187 frames, 2992 ms, for the zipper either to finish opening and close
        // the overlay or to spring back.
        idle(3000)
    }

    /**
     * Returns the first ZipperPart among the root layer's children. The tests expect its width to
     * be half the screen at rest and less while the zipper is pulled open.
     */
    private fun firstLeftPart() = ZWGameAdapter.rootLayer!!.getChildren().first { it is ZipperPart }

    /**
     * With SWITCH on, the service runs in the foreground and opens the overlay on screen-off.
     * Destroying it leaves no screen-off receiver. With SWITCH off, it stops itself and registers
     * nothing.
     */
    @Test
    fun serviceGoesForegroundAndListensForScreenOffOnlyWhileSwitchOn() {
        prefs.putBooleanCommit("SWITCH", true)
        val on = Robolectric.buildService(ZWLockScreenService::class.java).create().startCommand(0, 1)
        val n = shadowOf(on.get()).lastForegroundNotification
        assertEquals("lock_screen_service", n.channelId)
        assertEquals(app.getString(R.string.lock_service_title), n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(ZWHomeActivityZW::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // One frame lets the broadcast reach the receiver on the main looper before the started
        // activity is read.
        idle(16)
        assertEquals(ZWLockServiceActivityZW::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The stop request is only recorded by the shadow, so the service is destroyed by hand
        // below to run its teardown.
        ZWLockScreenService.stopLockService(app)
        assertEquals(ZWLockScreenService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        on.destroy()
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF) })

        prefs.putBooleanCommit("SWITCH", false)
        val off = Robolectric.buildService(ZWLockScreenService::class.java).create().startCommand(0, 1)
        assertTrue(shadowOf(off.get()).isStoppedBySelf)
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF) })
    }

    /**
     * Three boots in turn: with the switch off nothing starts, with the switch on but no
     * POST_NOTIFICATIONS nothing starts, and with both the service starts. Each read of
     * nextStartedService consumes the entry it returns.
     */
    @Test
    fun bootStartsTheServiceOnlyWhenSwitchOnAndNotificationsAllowed() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        ZWBootReceiver().onReceive(app, boot)
        assertNull(shadowOf(app).nextStartedService)
        prefs.putBooleanCommit("SWITCH", true)
        ZWBootReceiver().onReceive(app, boot)
        assertNull(shadowOf(app).nextStartedService)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ZWBootReceiver().onReceive(app, boot)
        assertEquals(ZWLockScreenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    /**
     * With nothing saved, the overlay still loads a wallpaper bitmap and places the pull at the
     * top.
     */
    @Test
    fun screenOffOverlayShowsTheZipperSceneFromTheBundledDefaults() {
        openLock()
        val overlay = ZWLockServiceActivityZW.lockLayout!!
        assertTrue(overlay.isAttachedToWindow)
        assertNotNull(WallpaperCache.backgroundBitmap)
        assertEquals(0.0, ZipperTouchListener.getZipper()!!.getY(), 0.0)
        // 40 left and 41 right halves of the wallpaper plus the pull.
        assertEquals(82, ZWGameAdapter.rootLayer!!.getChildren().size)
    }

    @Test
    fun theSavedWallpaperIsTheOneUnzipped() {
        // A 12 x 34 PNG is written into filesDir and its path is stored under CUSTOM_WALLPAPER.
        // The odd size tells the decoded file apart from the bundled default.
        val file = java.io.File(app.filesDir, "chosen.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(12, 34, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
        prefs.putString(Dimensions.CUSTOM_WALLPAPER, file.path)
        openLock()
        assertEquals(12 to 34, WallpaperCache.backgroundBitmap!!.let { it.width to it.height })
    }

    /**
     * A drag to 60% of the screen height narrows the halves while held. After release and three
     * seconds, the overlay is detached and the activity is finishing.
     */
    @Test
    fun draggingPastItsPointUnzipsAndTheOverlayCloses() {
        val activity = openLock()
        val overlay = ZWLockServiceActivityZW.lockLayout!!
        dragZipper(Screen.height * 0.6) {
            assertTrue(firstLeftPart().getWidth() < Screen.width / 2)
        }
        assertFalse(overlay.isAttachedToWindow)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun destroyedWithoutClosingTheOverlayGoesWithIt() {
        // Built without openLock, so lock stays null and the teardown leaves this activity alone.
        val controller = Robolectric.buildActivity(ZWLockServiceActivityZW::class.java).setup()
        idle(50)
        val overlay = ZWLockServiceActivityZW.lockLayout!!
        // The activity goes through pause, stop and destroy without closeService. closeGame and
        // one frame follow before the overlay is checked.
        controller.pause().stop().destroy()
        ZWGameAdapter.closeGame()
        idle(16)
        assertFalse(overlay.isAttachedToWindow)
    }

    @Test
    fun releasedEarlyThePullGoesBackInThePreview() {
        // SHOW is passed as "false". A drag to one eighth of the height is let go, and the pull
        // returns to Y 0 with the part back at half width, within one pixel.
        val activity = openLock(Intent(app, ZWLockServiceActivityZW::class.java).putExtra("SHOW", "false"))
        dragZipper(Screen.height / 8)
        assertEquals(0.0, ZipperTouchListener.getZipper()!!.getY(), 0.0)
        assertEquals(Screen.width / 2, firstLeftPart().getWidth(), 1.0)
        assertFalse(activity.isFinishing)
    }

    /**
     * With both switches on, back finishes the overlay and starts the PIN pad.
     */
    @Test
    fun backClosesTheLockAndThePinPadFollows() {
        prefs.putBooleanCommit("SWITCH", true)
        prefs.putBooleanCommit("pin_switch", true)
        val activity = openLock()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(CustomPinLockActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withThePinPadSwitchedOffRemotelyBackUnlocksWithoutIt() {
        prefs.putBooleanCommit("pin_switch", true)
        // ui_pin_lock set to "0" in the slideshow_pref file outweighs pin_switch, so back finishes
        // the overlay and starts nothing.
        app.getSharedPreferences("slideshow_pref", 0).edit().putString("ui_pin_lock", "0").commit()
        val activity = openLock()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Saves the PIN unless it is null, then builds the pad. The pad's views are found among the
     * window manager's views rather than in its content view, taking the last one that holds
     * lockFooter.
     */
    private fun pinPad(pin: String? = "1234"): Pair<CustomPinLockActivity, PinLockBinding> {
        pin?.let { prefs.putString("saved_pin_password", it) }
        val activity = Robolectric.buildActivity(CustomPinLockActivity::class.java).setup().get()
        idle(50)
        val wm = activity.getSystemService(WindowManager::class.java)
        val views = Shadow.extract<ShadowWindowManagerImpl>(wm).views
        return activity to PinLockBinding.bind(views.last { it.findViewById<View>(R.id.lockFooter) != null })
    }

    /**
     * Keys are found by tag: digits 1 to 9 use their own value and 0 uses 11. For example, "1235"
     * presses tags 1, 2, 3 and 5.
     */
    private fun type(b: PinLockBinding, digits: String) = digits.forEach { d ->
        val key = b.footer.findViewWithTag<View>(if (d == '0') 11 else d - '0')
        // A down then an up at (1, 1), inside the key's bounds, makes one key press.
        touch(key, MotionEvent.ACTION_DOWN, 1.0, 1.0)
        touch(key, MotionEvent.ACTION_UP, 1.0, 1.0)
    }

    @Test
    fun pinPadAfterUnlockOpensOnTheRightPinOnly() {
        val (activity, b) = pinPad()
        assertEquals(View.GONE, b.helpText.visibility)
        assertEquals(View.GONE, b.input.visibility)   // the dots stand for the digits
        type(b, "1235")
        // After the fourth wrong digit the entry is cleared and the help text is shown.
        assertEquals("", b.input.text.toString())
        assertEquals(View.VISIBLE, b.helpText.visibility)
        assertFalse(activity.isFinishing)
        type(b, "1234")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoPinSavedThePadOpensAtTheFirstKey() {
        val (activity, b) = pinPad(null)
        type(b, "1")
        assertTrue(activity.isFinishing)
    }

    /**
     * The pad's cancel text starts the forgot screen. The forgot screen is then built by hand,
     * since only the start is recorded. An empty answer gives a toast, a wrong one shows label3,
     * and the saved answer shows the PIN in label4.
     */
    @Test
    fun forgotPinRevealsItForTheSavedAnswer() {
        prefs.putString("answer_of_security_ques", "rex")
        val (activity, b) = pinPad()
        b.cancelText.performClick()
        assertEquals(ForgotPasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // The binding is made from the first child of the content view.
        val f = SearchHeaderBinding.bind(forgot.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertEquals(View.GONE, f.label3.visibility)
        assertEquals(View.GONE, f.label4.visibility)
        f.leftIcon.performClick()
        assertEquals("Please Write Your Answer", ShadowToast.getTextOfLatestToast())
        f.searchInput.setText("cat")
        f.leftIcon.performClick()
        assertEquals(View.VISIBLE, f.label3.visibility)
        f.searchInput.setText("rex")
        f.leftIcon.performClick()
        assertEquals("Password is: 1234", f.label4.text.toString())
    }
}
