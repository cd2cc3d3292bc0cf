/*
 * Wraps three ConnectivityManager calls: looking up a network's capability set, testing one
 * capability in it, and unregistering a callback.
 */
package app.net

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * ConnectivityManager calls used by the network constraint trackers (API 21+).
 */
object NetworkHelper {
    fun getNetworkCapabilities(connectivityManager: ConnectivityManager, network: Network?): NetworkCapabilities? =
        connectivityManager.getNetworkCapabilities(network)

    /**
     * Check the set returned by getNetworkCapabilities for null first, since this takes a non-null
     * set.
     */
    fun hasCapability(capabilities: NetworkCapabilities, capability: Int): Boolean =
        capabilities.hasCapability(capability)

    fun unregister(connectivityManager: ConnectivityManager, callback: ConnectivityManager.NetworkCallback) {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
