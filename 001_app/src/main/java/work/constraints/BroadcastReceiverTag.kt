package work.constraints

import androidx.work.Logger

/**
 * Log tag of the broadcast receiver constraint tracker.
 */
object BroadcastReceiverTag {
    /**
     * Prefixed tag for broadcast receiver tracker log output.
     */
    val TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
