/*
 * Keeps a connectivity tracker's state current by listening for default-network changes and
 * replacing the state with a fresh system read each time.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Logger
import work.constraints.ConnectivityNetworkTracker
import work.constraints.NetworkStateTracker

/**
 * Default-network callback of a [ConnectivityNetworkTracker]: every capability change or loss of
 * the network re-reads the connectivity state into the tracker.
 */
class ConnectivityNetworkCallback(
    private val tracker: ConnectivityNetworkTracker,
    @JvmField val kind: Int,
) : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        Logger.get().debug(NetworkStateTracker.TAG, "Network capabilities changed: $capabilities")
        // Re-reads the whole state instead of deriving it from [capabilities], so the tracker
        // stores what the system reports; the capabilities are only logged.
        tracker.state = tracker.readSystemState()
    }

    override fun onLost(network: Network) {
        Logger.get().debug(NetworkStateTracker.TAG, "Network connection lost")
        // Loss takes the same re-read path as a capability change.
        tracker.state = tracker.readSystemState()
    }
}
