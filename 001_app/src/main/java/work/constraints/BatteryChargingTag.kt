package work.constraints

import androidx.work.Logger

/**
 * Log tag of the battery charging tracker.
 */
object BatteryChargingTag {
    /**
     * Built through Logger.tagWithPrefix, so it carries the shared tracker prefix.
     */
    val TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
}
