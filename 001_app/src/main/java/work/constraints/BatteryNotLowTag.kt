package work.constraints

import androidx.work.Logger

/**
 * Log tag of the battery-not-low tracker.
 */
object BatteryNotLowTag {
    /**
     * Prefixed tag for battery-not-low tracker log output.
     */
    val TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
}
