package work.constraints

import androidx.work.Logger

/**
 * Log tag of the storage-not-low tracker.
 */
object StorageNotLowTag {
    /**
     * Prefixed tag for storage-not-low tracker log output.
     */
    val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
