/*
 * Immutable set of six live latency settings, compared by value. Instances are made directly or
 * through Builder, whose defaults fill any setting left unset. buildUpon turns an existing
 * instance back into a Builder, so one field can change while the rest are copied.
 */
package com.valsafen.android.api.latency

/**
 * Live latency targets, in seconds, and the playback rates used to keep playback between them.
 * Past [forceSeekOffset] the player seeks back to the live point instead of speeding up.
 */
class LatencyConfiguration(
    val minimumOffset: Double,
    val maximumOffset: Double,
    val targetOffset: Double,
    val forceSeekOffset: Double?,
    val minimumPlaybackRate: Double,
    val maximumPlaybackRate: Double,
) {
    /**
     * Copies all six fields, including a null forceSeekOffset. So
     * config.buildUpon().setTargetOffset(6.0).build() differs from config only in targetOffset,
     * and a null forceSeekOffset stays null rather than taking the Builder default of 10.0.
     */
    fun buildUpon(): Builder = Builder()
        .setMinimumOffset(minimumOffset)
        .setMaximumOffset(maximumOffset)
        .setTargetOffset(targetOffset)
        .setForceSeekOffset(forceSeekOffset)
        .setMinimumPlaybackRate(minimumPlaybackRate)
        .setMaximumPlaybackRate(maximumPlaybackRate)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatencyConfiguration) return false
        return minimumOffset == other.minimumOffset &&
            maximumOffset == other.maximumOffset &&
            targetOffset == other.targetOffset &&
            forceSeekOffset == other.forceSeekOffset &&
            minimumPlaybackRate == other.minimumPlaybackRate &&
            maximumPlaybackRate == other.maximumPlaybackRate
    }

    /**
     * Hashes the same six values, in the same order that equals compares them, through
     * List.hashCode.
     */
    override fun hashCode(): Int = listOf(
        minimumOffset, maximumOffset, targetOffset, forceSeekOffset, minimumPlaybackRate, maximumPlaybackRate
    ).hashCode()

    class Builder {
        // Defaults are 4.5 to 5.5 seconds around a 5.0 target, a forced seek at 10.0, and rates
        // from 0.92 to 1.08, that is, at most 8% slower or faster than normal.
        private var minimumOffset: Double = 4.5
        private var maximumOffset: Double = 5.5
        private var targetOffset: Double = 5.0
        private var forceSeekOffset: Double? = 10.0
        private var minimumPlaybackRate: Double = 0.92
        private var maximumPlaybackRate: Double = 1.08

        // Each setter returns this Builder through apply, so calls chain and a repeated setter
        // keeps the last value.
        fun setMinimumOffset(minimumOffset: Double) = apply { this.minimumOffset = minimumOffset }

        fun setMaximumOffset(maximumOffset: Double) = apply { this.maximumOffset = maximumOffset }

        fun setTargetOffset(targetOffset: Double) = apply { this.targetOffset = targetOffset }

        fun setForceSeekOffset(forceSeekOffset: Double?) = apply { this.forceSeekOffset = forceSeekOffset }

        fun setMinimumPlaybackRate(minimumPlaybackRate: Double) = apply { this.minimumPlaybackRate = minimumPlaybackRate }

        fun setMaximumPlaybackRate(maximumPlaybackRate: Double) = apply { this.maximumPlaybackRate = maximumPlaybackRate }

        fun build(): LatencyConfiguration = LatencyConfiguration(
            minimumOffset, maximumOffset, targetOffset, forceSeekOffset, minimumPlaybackRate, maximumPlaybackRate
        )
    }
}
