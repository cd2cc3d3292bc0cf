/*
 * Adds a duration, as Int and as Double, and the ad's media files.
 */
package com.valsafen.android.api.ads

/**
 * An ad that takes over the content for its [duration] in seconds.
 */
interface LinearAd : Ad {
    val duration: Int
    val durationAsDouble: Double
    val mediaFiles: List<MediaFile>
}
