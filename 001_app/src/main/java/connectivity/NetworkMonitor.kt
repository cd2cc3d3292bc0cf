/*
 * Holds the last seen connectivity state together with a listener record, and offers a static
 * check of the active network. isConnected asks ConnectivityManager for the active network. If
 * that read throws, it falls back to true.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager

/**
 * Follows network connectivity for the image loader: [connected] is the last state seen and
 * [listener] restarts the image requests under its lock when the network comes back.
 */
class NetworkMonitor(val listener: Listener, var connected: Boolean) {
    /**
     * The request tracker ([delegate]) to restart and the lock guarding it.
     */
    class Listener(val lock: Any, val delegate: Any)

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return try {
                // The == true comparison makes a null active network count as disconnected.
                manager.activeNetworkInfo?.isConnected == true
            } catch (e: RuntimeException) {
                // Without ACCESS_NETWORK_STATE the state cannot be read; assume connected.
                true
            }
        }
    }
}
