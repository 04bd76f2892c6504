/*
 * Restarts the lock screen service after the device finishes booting. It does so only when the
 * saved "SWITCH" preference is true, the service is not already listed as running, and, on Android
 * 13 and later, notification permission has been granted. A failure to start is logged rather than
 * thrown.
 */
package com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.service

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import app.wallpaper.CategoryPrefs

class ZWBootReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "ZWBootReceiver"

    }

    /**
     * Compares class names against ActivityManager's running-service list; since API 26 that list
     * holds only this app's own services, which is all this check needs. Any exception counts as
     * not running, so the start is still attempted.
     */
    private fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return try {
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) return true
            }
            false
        } catch (e: Exception) {
            Log.e(TAG, "Error checking service status: ${e.message}", e)
            false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            val prefs = CategoryPrefs.factory.getInstance(context)
            // A null prefs object counts as lock disabled.
            val isLockEnabled = prefs?.getBoolean("SWITCH", false) ?: false

            if (isLockEnabled && !isServiceRunning(
                    context,
                    ZWLockScreenService::class.java
                )
            ) {
                // On API 33+ without POST_NOTIFICATIONS the receiver returns without starting the
                // service, and nothing here retries later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.w(TAG, "Cannot start service: POST_NOTIFICATIONS permission not granted")
                    return
                }

                // Any exception from the start call is logged instead of escaping onReceive.
                try {
                    ZWLockScreenService.Companion.startLockService(context)
                    Log.i(TAG, "Started ZWLockScreenService after boot")
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to start ZWLockScreenService: ${e.message}", e)
                }
            } else {
                Log.i(TAG, "Service not started: Lock disabled or already running")
            }
        }
    }
}
