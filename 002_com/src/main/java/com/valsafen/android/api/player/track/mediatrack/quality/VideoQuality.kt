/*
 * Adds picture size and frame rate to the shared Quality fields.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

/**
 * A video encoding.
 */
interface VideoQuality : Quality {
    val width: Int
    val height: Int
    val frameRate: Double
    val firstFrame: Double
}
