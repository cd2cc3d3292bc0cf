/*
 * Reports whether the SDK's application context has an active Wi-Fi or Ethernet network; cellular
 * and other transports give false.
 */
package app.commands

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.compat.AppContextHolder

/**
 * Network state checks of the second-screen SDK, on the SDK's application context.
 */
object NetworkUtils {
    /** Whether the active network is Wi-Fi or Ethernet; false without a context or network. */
    @JvmStatic
    fun isWifiOrLanConnected(): Boolean {
        val context = AppContextHolder.appContext ?: return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // If the active network has no capabilities, the result is false rather than an exception.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
