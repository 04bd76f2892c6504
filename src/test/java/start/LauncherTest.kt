/*
 * Checks the launch sequence: the manifest sends MAIN/LAUNCHER to the splash, whose timers open
 * the language screen within six seconds. Backing out early must cancel those timers so nothing
 * opens once the splash is gone.
 */
package start

import android.content.Intent
import android.os.Looper
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWLanguageActivity
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWSplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherSplashLeadsOnToTheLanguageScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        assertEquals(ZWSplashScreenActivity::class.java.name, info.name)

        val splash = Robolectric.buildActivity(ZWSplashScreenActivity::class.java, launch).setup().get()
        // Six seconds of main-looper time is enough for the splash's delayed start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(ZWLanguageActivity::class.java.name, next.component!!.className)
        // The language screen learns where it was opened from through this extra.
        assertEquals("SplashScreenActivity", next.getStringExtra("fromActivity"))
        assertEquals(true, splash.isFinishing)
    }

    @Test
    fun backInTheSplashsFirstSecondsLeavesNoTimerToOpenTheLanguageScreen() {
        ShadowChoreographer.setPaused(true) // else the 15 s progress animation runs the clock past the timers at once
        val c = Robolectric.buildActivity(ZWSplashScreenActivity::class.java).setup()
        // Back is pressed while the splash's timers are still pending.
        c.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(c.get().isFinishing)
        // The test drives the rest of the lifecycle so the splash's teardown runs before the clock
        // moves on.
        c.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(shadowOf(c.get()).nextStartedActivity)
    }
}
