/*
 * Static accessor for the current Logger of the WorkManager library.
 */
package health

import androidx.work.Logger

/**
 * The background work logger.
 */
object HealthMonitor {
    @JvmStatic
    fun getInstance(): Logger = Logger.get()
}
