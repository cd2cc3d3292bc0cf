/*
 * Every getter returns a constant zero. bufferedSegments is one snapshot made at construction with
 * zero audio and zero video segments, so repeated reads return the same object.
 */
package com.valsafen.android.internal.metrics

import com.valsafen.android.api.metrics.BufferedSegments
import com.valsafen.android.api.metrics.Metrics

/**
 * The metrics of a player that has not played anything: every count is zero.
 */
internal class DefaultMetrics : Metrics {
    override val bufferedSegments: BufferedSegments = BufferedSegmentsSnapshot(0L, 0L)

    override fun getCorruptedVideoFrames(): Long = 0L

    override fun getDroppedVideoFrames(): Long = 0L

    override fun getTotalVideoFrames(): Long = 0L

    override fun getTotalBytesLoaded(): Long = 0L

    override fun getCurrentBandwidthEstimate(): Double = 0.0
}
