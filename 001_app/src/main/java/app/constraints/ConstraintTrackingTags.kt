/*
 * Holds one shared log tag built with the WorkManager logger's prefix.
 */
package app.constraints

import androidx.work.Logger

object ConstraintTrackingTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
