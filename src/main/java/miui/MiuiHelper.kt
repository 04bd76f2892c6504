package miui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/** MIUI (Xiaomi) devices and their own permission screen. */
object MiuiHelper {
    @JvmStatic
    fun isMiui(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    /**
     * Opens MIUI's "other permissions" editor for this app, where the lock-screen and
     * background-window switches are; where it is missing, the app's details screen.
     */
    @JvmStatic
    fun openPermissionEditor(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            .putExtra("extra_pkgname", activity.packageName)
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            launcher.launch(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
