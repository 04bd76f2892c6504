package miui

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

/**
 * Reads an app-op of this app by its number, which covers MIUI's own ops (10020 and up) that
 * have no public name. checkOpNoThrow(int, int, String) is not public API, so it is called by
 * reflection; where it fails, the op counts as not granted.
 */
object MiuiPermissionChecker {
    @JvmStatic
    fun isGranted(context: Context, opCode: Int): Boolean {
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            method.invoke(appOps, opCode, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }
    }
}
