/*
 * Shows the zipper lock screen as an overlay window on top of other apps. setupListeners logs the
 * preview, tells LockScreenManager the lock opened, and picks the background from the SWITCH,
 * pin_switch and ui_pin_lock settings before calling initWindow. initWindow builds window params
 * for the running SDK, inflates lock_screen into the shared lockLayout, adds it through
 * WindowManager and starts the game. closeService undoes this and may then open the PIN screen.
 * The companion state (lockLayout, zipsLoaded) is shared by every instance, and closeLockService
 * reaches the live instance through Dimensions.lockContext.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZWBaseActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.ZipperViews.canvaszipper.adapters.ZWGameAdapter
import consent.AdConsent
import app.config.Dimensions
import lockutils.ServiceChecker
import zipper.ZipperTouchListener
import consent.LockScreenManager
import app.ui.binding.DrawerLayoutBinding
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

class ZWLockServiceActivityZW : ZWBaseActivity<DrawerLayoutBinding>() {
    /**
     * Holds the "SHOW" extra, "true" when the extra is absent.
     */
    private var showFlag: String = "true"
    private var windowManager: WindowManager? = null
    /**
     * Changed only by closeLockService: reset to 0 when a running lock service is found, or
     * increased by one when none is running.
     */
    private var retryCount = 0
    fun setRetryCount(count: Int) {
        retryCount = count
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    private fun initWindow() {
        try {
            // Registers this instance as the current lock screen. isRunning, closeLockService and
            // onDestroy rely on it.
            Dimensions.lockContext = this
            val params: WindowManager.LayoutParams?

            // Overlay window type and flags depend on the Android version
            when (Build.VERSION.SDK_INT) {
                in Int.MIN_VALUE..24 ->
                    params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_TOAST,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                        PixelFormat.TRANSLUCENT
                    )

                // SDK 25 matches neither this branch nor the ranges around it, so it falls to the
                // else branch and uses TYPE_SYSTEM_ERROR. Only SDK 24 and below, and SDK 26, add
                // FLAG_SHOW_WHEN_LOCKED.
                26 ->
                    params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                        PixelFormat.TRANSLUCENT
                    )

                in 27..Int.MAX_VALUE ->
                    params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT
                    )

                else ->
                    params = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                        PixelFormat.TRANSLUCENT
                    )
            }
            // Overlay views are added through the application context's WindowManager, and
            // removeLockView later removes them through the same manager.
            windowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
            // lockLayout is a companion field, so a newer instance overwrites it. onDestroy
            // therefore checks lockContext before removing it.
            lockLayout = RelativeLayout(baseContext)

            lockLayout!!.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // The activity's own window gets the same overlay params as the view added below.
            window.attributes = params
            window.navigationBarColor = resources.getColor(R.color.navigation_bar, theme)
            View.inflate(this, R.layout.lock_screen, lockLayout)
            windowManager?.addView(lockLayout, params)
            // The game starts only after the overlay is attached. Any exception before this point
            // skips it and goes to the catch.
            ZWGameAdapter.startGame()
            AdConsent.onWindowSetupFinished()
        } catch (e: Exception) {
            // Both paths call onWindowSetupFinished, so AdConsent is told the setup ended even on
            // failure, and then the activity closes.
            Log.e("ZWLockServiceActivityZW", "Error in initialWindowAndObjects", e)
            AdConsent.onWindowSetupFinished()
            finish()
        }
    }

    override fun initViews() {

    }

    override fun onBackAction() {
        super.onBackAction()
        MyApp.get()!!.logEvent(
            "load_lock_zip_service_back_click",
            Bundle()
        )
        // Back does not just finish. It goes through closeService so the game stops and the
        // overlay is removed first.
        closeService()
    }

    /**
     * The steps run in a set order: stop the game, remove the overlay, then clear zipsLoaded so
     * the next lock screen's onResume builds the scene again.
     */
    fun closeService() {
        ZWGameAdapter.closeGame()
        removeLockView()
        zipsLoaded = false

        val switchIsOn = zwePreferences.getBooleanSafe("SWITCH", true)
        val pinIsOn = zwePreferences.getBooleanSafe("pin_switch", false)
        // The PIN screen opens only when both SWITCH and pin_switch are on, and ui_pin_lock is "1"
        // or missing.
        if (switchIsOn && pinIsOn) {

            if (SlideshowPrefs.open(this)!!.getString("ui_pin_lock", "1")
                    .equals("1")
            ) {
                startActivity(Intent(this, CustomPinLockActivity::class.java))
            }
        }


        // This screen always finishes, whether or not the PIN screen was started.
        finish()
    }

    override fun createBinding() = DrawerLayoutBinding.inflate(layoutInflater)

    fun removeLockView() {
        try {
            if (windowManager != null) {
                // removeView throws if lockLayout was never added or was already removed, so the
                // catch makes repeated calls harmless.
                windowManager!!.removeView(lockLayout)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        // Only the overlay this instance added; a newer lock screen may have replaced lockLayout.
        if (Dimensions.lockContext === this) removeLockView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // zipsLoaded is shared, so the scene is built on the first resume after closeService and
        // not again on later resumes.
        if (!zipsLoaded) {
            ZWGameAdapter.initScene()
            zipsLoaded = true
        }

        // Every resume marks startup as done before openNextScreen runs.
        MyApp.markStartupDone()
        MyApp.get()!!.openNextScreen(this)
    }


    companion object {
        /**
         * Shared overlay root that initWindow fills and removeLockView detaches.
         */
        var lockLayout: RelativeLayout? = null

        private var zipsLoaded = false
        private var serviceRunning = false
        fun isRunning(): Boolean {
            // True when serviceRunning is set or ServiceChecker reports a service for the current
            // lock context.
            return serviceRunning || ServiceChecker.isServiceRunning(Dimensions.lockContext)
        }

        fun closeLockService() {
            Log.e("CLOSE", "Close LOCK SCREEN SERVICE")
            // This requires Dimensions.lockContext to be a ZWLockServiceActivityZW, and the cast
            // throws otherwise.
            val lockActivity = Dimensions.lockContext as ZWLockServiceActivityZW
            MyApp.isLockScreenShown = false
            // Closes whether the lock service runs or not; only the retry count differs.
            if (isRunning()) {
                lockActivity.setRetryCount(0)
                lockActivity.closeService()
            } else if (!ServiceChecker.isServiceRunning(Dimensions.lockContext)) {
                lockActivity.setRetryCount(lockActivity.getRetryCount() + 1)
                lockActivity.closeService()
            }
            // ZipperTouchListener.mediaPlayer must not be null here. The player is paused, not
            // released.
            val player = ZipperTouchListener.mediaPlayer!!

            if (player.isPlaying()) {
                player.pause()
            }
        }
    }

    /**
     * The "SHOW" flag is read, but it does not change what initWindow does.
     */
    override fun setupListeners() {
        MyApp.get()!!.logEvent("preview_lock_screen", Bundle())
        MyApp.get()!!.overlayState = "0"
        LockScreenManager.getInstance().onLockScreenOpened()

        val switchIsOn = zwePreferences.getBooleanSafe("SWITCH", true)
        val pinIsOn = zwePreferences.getBooleanSafe("pin_switch", false)
        if (switchIsOn && pinIsOn) {
            if (SlideshowPrefs.open(this)!!.getString("ui_pin_lock", "1")
                    .equals("1")
            ) {
                // The PIN background is shown under the same three conditions that make
                // closeService open CustomPinLockActivity.
                binding.drawer.background = resources.getDrawable(R.drawable.lock_background_pin)
            } else {
                binding.drawer.background = resources.getDrawable(R.drawable.lock_background)
            }
        } else {
            binding.drawer.background = resources.getDrawable(R.drawable.lock_background)
        }

        showFlag = intent.getStringExtra("SHOW") ?: "true"

        if (showFlag == "false") {
        }

        // initWindow comes last, so the drawer background is already set when the overlay is
        // built.
        initWindow()
    }
}
