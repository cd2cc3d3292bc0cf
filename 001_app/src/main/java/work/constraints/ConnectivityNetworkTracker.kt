/*
 * Tracks network connectivity as a WorkManager constraint: the base ConstraintTracker calls
 * readSystemState for the current value and startTracking or stopTracking around observation. One
 * ConnectivityManager and one callback are created at construction and reused, so unregistering
 * acts on the same callback object that was registered. Reading the state itself is left to
 * NetworkStateTracker.getNetworkState.
 */
package work.constraints

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.Logger
import androidx.work.impl.constraints.NetworkState
import app.net.NetworkCallbackRegistrar
import app.net.NetworkHelper
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.constraints.trackers.ConstraintTracker
import network.ConnectivityNetworkCallback

class ConnectivityNetworkTracker(
    context: Context,
    taskExecutor: TaskExecutor,
) : ConstraintTracker<NetworkState>(context, taskExecutor) {

    private val connectivityManager: ConnectivityManager
    private val networkCallback: ConnectivityNetworkCallback
    init {
        // appContext comes from the base class, so the service is fetched from the application
        // context.
        val systemService = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager = systemService
        networkCallback = ConnectivityNetworkCallback(this, 1)
    }


    override fun readSystemState(): NetworkState {
        return NetworkStateTracker.getNetworkState(connectivityManager)
    }

    override fun startTracking() {
        try {
            Logger.get()
            NetworkCallbackRegistrar.register(connectivityManager, networkCallback)
        } catch (e: IllegalArgumentException) {
            Logger.get().error(NetworkStateTracker.TAG, "Received exception while registering network callback", e)
        } catch (e: SecurityException) {
            Logger.get().error(NetworkStateTracker.TAG, "Received exception while registering network callback", e)
        }
    }

    override fun stopTracking() {
        try {
            Logger.get()
            NetworkHelper.unregister(connectivityManager, networkCallback)
        } catch (e: IllegalArgumentException) {
            Logger.get().error(NetworkStateTracker.TAG, "Received exception while unregistering network callback", e)
        } catch (e: SecurityException) {
            Logger.get().error(NetworkStateTracker.TAG, "Received exception while unregistering network callback", e)
        }
    }


}
