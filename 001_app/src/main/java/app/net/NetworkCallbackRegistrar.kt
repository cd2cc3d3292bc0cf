/*
 * Subscribes a caller's NetworkCallback to default-network changes; NetworkHelper.unregister takes
 * the same callback object to stop them.
 */
package app.net

import android.net.ConnectivityManager

/**
 * Registers a callback for changes of the default network (API 24+).
 */
object NetworkCallbackRegistrar {
    fun register(connectivityManager: ConnectivityManager, callback: ConnectivityManager.NetworkCallback) {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }
}
