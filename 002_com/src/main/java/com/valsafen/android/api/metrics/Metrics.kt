/*
 * Read-only playback counters: frame counts and bytes loaded as Long, buffered segment counts
 * through bufferedSegments, and the bandwidth estimate as Double.
 */
package com.valsafen.android.api.metrics

/**
 * Playback statistics of the player.
 */
interface Metrics {
    val bufferedSegments: BufferedSegments

    fun getCorruptedVideoFrames(): Long

    fun getDroppedVideoFrames(): Long

    fun getTotalVideoFrames(): Long

    fun getTotalBytesLoaded(): Long

    /**
     * The estimated bandwidth in bits per second.
     */
    fun getCurrentBandwidthEstimate(): Double
}
