/*
 * Estimates bitrate as a weighted median over a sliding window of the 30 most recent samples. The
 * estimate is first computed once three samples exist and is recomputed on each later sample;
 * until then it stays at its previous value. reset clears the window, the weight sum and the
 * estimate.
 */
package com.valsafen.android.internal.upstream

import kotlin.time.Duration

internal class SlidingBitrateEstimator {

    var estimate: Long = 0
        private set
    private var sum: Int = 0
    private val samples = mutableListOf<BandwidthSample>()

    fun addEstimate(size: Int, duration: Duration) {
        // Durations shorter than one whole microsecond are skipped to avoid dividing by zero.
        if (duration.inWholeMicroseconds != 0L) {
            val sample: BandwidthSample =
                BandwidthSample((size * 8_000_000L / duration.inWholeMicroseconds), size)
            samples.add(sample)
            sum += sample.weight
            // Dropping the oldest sample also subtracts its weight, so sum always matches the
            // window's contents.
            if (samples.size > MAX_SLIDING_WINDOW_SAMPLES) {
                val removed = samples.removeAt(0)
                sum -= removed.weight
            }
            if (samples.size >= MIN_SLIDING_WINDOW_SAMPLES) {
                var fraction = 0.0
                // Walks samples by rising bitrate, adding weight fractions; the first bitrate at
                // which the total reaches one half wins. Example: weights 10, 30 and 10 at 1000,
                // 2000 and 3000 bps give fractions 0.2 then 0.8, so the estimate is 2000.
                for (sample in samples.sortedWith(BitrateComparator())) {
                    fraction += sample.weight.toDouble() / sum
                    estimate = sample.bitRate
                    if (fraction >= PERCENTILE_FRACTION) {
                        break;
                    }
                }
            }
        }
    }

    fun reset() {
        this.estimate = 0
        this.sum = 0
        this.samples.clear()
    }

    private class BitrateComparator : Comparator<BandwidthSample> {
        override fun compare(o1: BandwidthSample, o2: BandwidthSample): Int {
            return compareValues(o1.bitRate, o2.bitRate)
        }
    }

    companion object {
        private const val MIN_SLIDING_WINDOW_SAMPLES = 3
        private const val MAX_SLIDING_WINDOW_SAMPLES = 30
        private const val PERCENTILE_FRACTION = 0.5
    }
}
