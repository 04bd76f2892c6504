package util

import android.content.Context

/** Where the apply screen downloads a wallpaper and then looks for it. */
object UserCacheNamesAndKeys {
    /** The folder's name inside the app's data folder. */
    const val ixreZaDemoPath = "wallpaper_download"

    /** The same folder as the apply screen builds it: /data/data/<package>/<ixreZaDemoPath>. */
    @JvmStatic
    fun getDownloadDir(context: Context): String = "/data/data/" + context.packageName + "/" + ixreZaDemoPath
}
