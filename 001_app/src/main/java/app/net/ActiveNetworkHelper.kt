/*
 * Returns the current default network from a ConnectivityManager, null when there is none.
 */
package app.net

import android.net.ConnectivityManager
import android.net.Network

/**
 * The device's default network (API 23+).
 */
object ActiveNetworkHelper {
    fun getActiveNetwork(connectivityManager: ConnectivityManager): Network? = connectivityManager.activeNetwork
}
