package lockutils

import android.app.ActivityManager
import android.content.Context
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.service.ZWLockScreenService

object ServiceChecker {
    /**
     * Whether the lock-screen service is running. From API 26 the system lists only this app's
     * own services, which is all this needs. A null context or a failure counts as not running.
     */
    @JvmStatic
    fun isServiceRunning(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return try {
            manager.getRunningServices(Int.MAX_VALUE)
                .any { it.service.className == ZWLockScreenService::class.java.name }
        } catch (e: Exception) {
            false
        }
    }
}
