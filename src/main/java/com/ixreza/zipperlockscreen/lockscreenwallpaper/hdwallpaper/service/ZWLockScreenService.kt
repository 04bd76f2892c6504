/*
 * Keeps a foreground service running that opens ZWLockServiceActivityZW whenever the screen turns
 * off. After startLockService starts it, onStartCommand runs its setup once per instance. That
 * setup creates the notification channel, promotes the service with notification 101, and
 * registers the screen receiver if "SWITCH" is true, or stops the service otherwise. onDestroy
 * unregisters the receiver and removes the notification.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWHomeActivityZW
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWLockServiceActivityZW

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R

import app.wallpaper.CategoryPrefs

class ZWLockScreenService : Service() {

    private lateinit var zwepreferences: CategoryPrefs
    /**
     * Guards onStartCommand so repeated start requests do not rebuild the notification or register
     * the receiver twice.
     */
    private var isForeground = false

    companion object {

        // Start service helper
        fun startLockService(context: Context) {
            val intent = Intent(context, ZWLockScreenService::class.java)

            // On API 26+ a service started this way must call startForeground shortly afterwards,
            // which onStartCommand does before anything else.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        // Stop service helper
        fun stopLockService(context: Context) {
            // stopService leads to onDestroy, which unregisters the receiver and removes the
            // notification.
            val intent = Intent(context, ZWLockScreenService::class.java)
            context.stopService(intent)
        }
    }

    /**
     * Screen-off broadcasts reach only receivers registered at runtime, so this receiver lives in
     * the running service. SCREEN_ON is in the filter but is ignored here.
     */
    private val mStatusScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_SCREEN_OFF) {
                // Launch the lock screen activity
                val launchIntent = Intent(
                    context,
                    ZWLockServiceActivityZW::class.java
                )
                // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP clears
                // anything above an existing instance in its task instead of stacking another one.
                launchIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                try {
                    context.startActivity(launchIntent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("ZWLockScreenService", "ZWLockServiceActivityZW not found!", e)
                }
            }
        }
    }

    // Only build a foreground notification
    private fun createNotification(channelId: String): android.app.Notification {
        // Intent to open the app if user taps notification
        val openAppIntent = Intent(this, ZWHomeActivityZW::class.java).apply {
            // CLEAR_TASK together with NEW_TASK empties the app's existing task first, so a tap
            // opens ZWHomeActivityZW at the root.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Request code 0 with the same intent returns the same PendingIntent on each call;
        // FLAG_IMMUTABLE stops the receiver of the intent from changing it.
        val pendingOpenApp = PendingIntent.getActivity(
            this,
            0,
            openAppIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, channelId).setOngoing(true)
            .setSmallIcon(R.drawable.notification_icon).setContentTitle(getString(R.string.lock_service_title))
            .setContentText("Lock screen service is active")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCategory(android.app.Notification.CATEGORY_SERVICE)
            .setContentIntent(pendingOpenApp) // Tap opens app
            .build()
    }

    /**
     * Before API 26 there are no channels, so only the id is returned. Creating a channel again
     * with an existing id does not reset an importance the user changed, so calling this on each
     * start has no further effect.
     */
    private fun ensureNotificationChannel(): String {
        val channelId = "lock_screen_service"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    channelId,
                    "Lock Screen Service",
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
                    lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE
                }
            val nm = getSystemService(NotificationManager::class.java)
            nm.createNotificationChannel(channel)
        }
        return channelId
    }

    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        try {
            // A registration failure is only logged, and the service stays in the foreground
            // without reacting to screen-off.
            registerReceiver(mStatusScreenReceiver, filter)
        } catch (e: Exception) {
            Log.e("ZWLockScreenService", "Error registering receiver", e)
        }
    }

    private fun unregisterScreenReceiver() {
        try {
            // Throws when the receiver was never registered, as when "SWITCH" was false; the catch
            // lets onDestroy finish.
            unregisterReceiver(mStatusScreenReceiver)
        } catch (e: Exception) {
            Log.e("ZWLockScreenService", "Error unregistering receiver", e)
        }
    }


    override fun onCreate() {
        super.onCreate()
        // The !! throws during creation if the factory returns null.
        zwepreferences = CategoryPrefs.factory.getInstance(this@ZWLockScreenService.applicationContext)!!

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterScreenReceiver()
        // true also removes the ongoing notification.
        stopForeground(true)
        isForeground = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!isForeground) {
            isForeground = true
            val channelId = ensureNotificationChannel()
            val notification = createNotification(channelId)
            try {

                // From Q on, the three-argument overload is used so a foreground service type can
                // be passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        101,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                    )
                } else {
                    startForeground(101, notification)
                }


            } catch (e: Exception) {
                // If promotion fails, the service stops and returns START_NOT_STICKY so the system
                // does not recreate it.
                Log.e("ZWLockScreenService", "Error starting foreground service", e)
                stopSelf()
                return START_NOT_STICKY
            }
            // The preference is read only on the first start of each instance; when it is off, the
            // service stops right after being promoted.
            if (zwepreferences.getBooleanSafe("SWITCH", false)) {
                registerScreenReceiver()
            } else {
                stopSelf()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance starts with isForeground false and runs the setup again.
        return START_STICKY
    }

    /**
     * Returning null means clients cannot bind, so the service runs only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
