package work.constraints

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import app.net.ActiveNetworkHelper
import app.net.NetworkHelper

/**
 * Reads the device's connectivity state: whether it is connected, whether the network is
 * validated, whether it is metered and whether it is not roaming.
 */
object NetworkStateTracker {
    val TAG: String = Logger.tagWithPrefix("NetworkStateTracker")

    /**
     * Returns an instance of [NetworkState] with the device's connectivity state.
     *
     * @param connectivityManager an instance of the [ConnectivityManager]
     * @return instance of [NetworkState] with the connectivity state of the device
     */
    fun getNetworkState(connectivityManager: ConnectivityManager): NetworkState {
        // activeNetworkInfo is null when there is no default network. That case counts as
        // disconnected and not not-roaming.
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null &&
                activeNetworkInfo.isConnected
        var isValidated: Boolean
        // A SecurityException from the capability lookup counts as not validated instead of
        // failing the whole read.
        try {
            val capabilities = NetworkHelper.getNetworkCapabilities(connectivityManager, ActiveNetworkHelper.getActiveNetwork(connectivityManager))
            isValidated = capabilities != null && NetworkHelper.hasCapability(capabilities, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: SecurityException) {
            Logger.get().error(TAG, "Unable to validate active network", e)
            isValidated = false
        }
        // Read straight from ConnectivityManager, even when no network is active.
        val isMetered = connectivityManager.isActiveNetworkMetered
        val isNotRoaming: Boolean
        // With no active network, isNotRoaming is false, so a not-roaming requirement stays unmet.
        if (activeNetworkInfo != null) {
            isNotRoaming = !activeNetworkInfo.isRoaming
        } else {
            isNotRoaming = false
        }
        // Argument order: connected, validated, metered, not roaming.
        return NetworkState(
            isConnected,
            isValidated,
            isMetered,
            isNotRoaming
        )
    }
}
