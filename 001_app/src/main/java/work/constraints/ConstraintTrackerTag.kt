package work.constraints

import androidx.work.Logger

/**
 * Log tag of the constraint tracker.
 */
object ConstraintTrackerTag {
    /**
     * Prefixed tag for general constraint tracker log output.
     */
    val TAG: String = Logger.tagWithPrefix("ConstraintTracker")
}
