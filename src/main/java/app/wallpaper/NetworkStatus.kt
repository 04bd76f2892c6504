/*
 * Maps the active network to one of three ints: no network, or one not yet connected, gives 0;
 * Wi-Fi gives 1; any other connected transport gives 2.
 */
package app.wallpaper

import android.content.Context
import android.net.ConnectivityManager

/** The kind of the active network, as the connectivity receivers of the screens read it. */
object NetworkStatus {
    const val TYPE_NOT_CONNECTED = 0
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE = 2

    /** TYPE_WIFI, TYPE_MOBILE, or TYPE_NOT_CONNECTED (0) when no network is connected. */
    @JvmStatic
    fun getConnectionType(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return TYPE_NOT_CONNECTED
        // Ethernet, Bluetooth or VPN links also land on TYPE_MOBILE, since only Wi-Fi is told
        // apart.
        return if (info.type == ConnectivityManager.TYPE_WIFI) TYPE_WIFI else TYPE_MOBILE
    }
}
