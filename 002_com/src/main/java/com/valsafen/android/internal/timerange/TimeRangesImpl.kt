package com.valsafen.android.internal.timerange

import com.valsafen.android.api.timerange.TimeRange
import com.valsafen.android.api.timerange.TimeRanges
import java.util.Collections
import kotlin.math.abs

/**
 * Most operations assume the list is sorted and disjoint, as checkNormalized describes; the
 * constructor does not enforce this.
 */
data class TimeRangesImpl(
    private val timeRanges: List<TimeRangeImpl>
) : TimeRanges, Iterable<TimeRange> {

    /**
     * Returns a copy of the contained timeranges, with overlapping and adjacent ranges joined together.
     * @param tolerance The maximum the distance between adjoining
     * datapoints for them to be observed as contiguous.
     */
    fun mergeOverlaps(tolerance: Double = 0.0): TimeRangesImpl {
        return TimeRangesImpl(mergeOverlapping(timeRanges, tolerance))
    }

    /**
     * Clips the provided [timestamp] to one of the interval end points.
     */
    fun clipToNearest(timestamp: Double): Double {
        // An empty collection has no endpoints to clip to, so 0.0 is returned.
        if (isEmpty()) {
            return 0.0
        }
        // Timestamps before the first range or after the last one clip to the outer endpoints
        // without scanning.
        if (timestamp <= getStart(0)) {
            return getStart(0)
        }
        if (timestamp >= getEnd(length() - 1)) {
            return getEnd(length() - 1)
        }

        var minDelta = Double.POSITIVE_INFINITY
        var nearestTimestamp = 0.0
        for (range in timeRanges) {
            if (range.contains(timestamp)) {
                // Value is within a range already, not need to clip
                return timestamp
            }
            // On equal distances the earlier endpoint wins because only a strictly smaller delta
            // replaces it, e.g. 5 between [0, 4) and [6, 8) gives 4.
            var newDelta = abs(timestamp.minus(range.start))
            if (newDelta < minDelta) {
                minDelta = newDelta
                nearestTimestamp = range.start
            }
            newDelta = abs(timestamp.minus(range.end))
            if (newDelta < minDelta) {
                minDelta = newDelta
                nearestTimestamp = range.end
            }
        }
        return nearestTimestamp
    }

    /**
     * @returns true if any of the time ranges contains the specified timestamp.
     */
    fun contains(timestamp: Double): Boolean {
        return timeRanges.any { it.contains(timestamp) }
    }

    /**
     * @returns the index of the first time range that contains the timestamp.
     */
    fun indexOf(timestamp: Double): Int {
        return timeRanges.indexOfFirst { it.contains(timestamp) }
    }

    /**
     * @returns the first time range that contains the timestamp.
     */
    fun find(timestamp: Double): TimeRangeImpl? {
        return timeRanges.find { it.contains(timestamp) }
    }

    fun firstRange(): TimeRangeImpl? {
        return timeRanges.firstOrNull()
    }

    override fun getEnd(index: Int): Double {
        return timeRanges[index].end
    }

    override fun getStart(index: Int): Double {
        return timeRanges[index].start
    }

    /**
     * Returns a new TimeRanges with a time range added to it.
     */
    fun insert(timeRange: TimeRangeImpl) : TimeRangesImpl {
        return union(TimeRangesImpl(listOf(timeRange)))
    }

    /**
     * Returns new TimeRanges which contain only regions that are contained in both of the
     * originals' ranges.
     */
    fun intersect(other: TimeRangesImpl): TimeRangesImpl {
        val result = mutableListOf<TimeRangeImpl>();
        var i = 0;
        var j = 0;
        // Two-pointer walk over both sorted lists; it runs in time linear in their combined
        // lengths.
        while (i < length() && j < other.length()) {
            val range1 = timeRanges[i];
            val range2 = other.timeRanges[j];
            val newStart = maxOf(range1.start, range2.start);
            val newEnd = minOf(range1.end, range2.end);
            // On equal starts the point is kept only if both include it; otherwise the later start
            // decides.
            val newIncludeStart = if (range1.start.compareTo(range2.start) == 0) {
                range1.includeStart && range2.includeStart
            } else if (range1.start.compareTo(range2.start) > 0) {
                range1.includeStart
            } else {
                range2.includeStart
            }
            val newIncludeEnd = if (range1.end.compareTo(range2.end) == 0) {
                range1.includeEnd && range2.includeEnd
            } else if (range1.end.compareTo(range2.end) < 0) {
                range1.includeEnd
            } else {
                range2.includeEnd
            }

            // Empty results are dropped, and a single point is kept only when both ends include
            // it.
            if (newStart < newEnd || (newIncludeStart && newIncludeEnd && newStart == newEnd)) {
                result.add(TimeRangeImpl(newStart, newEnd, newIncludeStart, newIncludeEnd));
            }
            // Move to the next range in the list that has the earliest end time
            val diffOfEnds = range1.end.compareTo(range2.end);
            // The range that ends first cannot overlap anything later in the other list, so only
            // it is advanced; on equal ends both are.
            if (diffOfEnds == 0) {
                i++;
                j++;
            } else if (diffOfEnds < 0) {
                i++;
            } else {
                j++;
            }
        }

        return TimeRangesImpl(result);
    }

    /**
     * Returns a TimeRanges containing all of the time ranges that are _not_ in
     * the originals, up to the maximum extent (+/-Infinity) of the requested
     * timespan.
     */
    fun invert(): TimeRangesImpl {
        // The complement of nothing is the whole line, (-Infinity, +Infinity).
        if (isEmpty()) {
            return infinite()
        }

        val newTimeRanges = mutableListOf<TimeRangeImpl>()
        var lastRangeEnd = timeRanges[0].start
        var includeStart = timeRanges[0].includeStart

        // Handle beginning of time
        if (lastRangeEnd != Double.NEGATIVE_INFINITY) {
            // A gap shares the endpoint of its neighbour with flipped inclusion, e.g. [2, 5)
            // yields (-Infinity, 2).
            newTimeRanges.add(TimeRangeImpl(Double.NEGATIVE_INFINITY, lastRangeEnd, false, !includeStart))
        }

        for (i in 0 until (length() - 1)) {
            val defineRangeStart = timeRanges[i]
            val defineRangeEnd = timeRanges[i + 1]

            val startTime = defineRangeStart.end
            val startInclusive = !defineRangeStart.includeEnd
            val endTime = defineRangeEnd.start
            val endInclusive = !defineRangeEnd.includeStart

            // Gaps between sorted, disjoint ranges; e.g. [0, 2) and [5, 8) give [2, 5).
            newTimeRanges.add(TimeRangeImpl(startTime, endTime, startInclusive, endInclusive))
        }

        // Handle end of time
        lastRangeEnd = timeRanges.last().end
        if (lastRangeEnd != Double.POSITIVE_INFINITY) {
            val includeEnd = !timeRanges.last().includeEnd
            newTimeRanges.add(TimeRangeImpl(lastRangeEnd, Double.POSITIVE_INFINITY, includeEnd, false))
        }

        return TimeRangesImpl(newTimeRanges)
    }

    /**
     * Check if these time ranges are empty.
     */
    fun isEmpty(): Boolean {
        return timeRanges.isEmpty()
    }

    /**
     * Check if these time ranges are not empty.
     */
    fun isNotEmpty(): Boolean {
        return timeRanges.isNotEmpty()
    }

    override fun iterator(): Iterator<TimeRange> {
        // The iterator cannot remove elements from the backing list.
        return Collections.unmodifiableList(timeRanges).iterator()
    }

    fun lastRange(): TimeRangeImpl? {
        return timeRanges.lastOrNull()
    }

    override fun length(): Int {
        return timeRanges.size;
    }

    /**
     * Given a timestamp, finds the next TimeRange that starts after the timestamp.
     */
    fun nextRange(timestamp: Double): TimeRangeImpl? {
        for (range in this.timeRanges) {
            // Ranges ending before the timestamp are skipped, as are ranges containing it, so a
            // range the timestamp is in is never returned.
            if (range.end < timestamp) {
                continue
            }
            if (range.contains(timestamp)) {
                continue
            }
            if (range.start > timestamp) {
                return range
            }
        }

        return null
    }

    /**
     * Given a timestamp, finds the last TimeRange that ends before the timestamp,
     * or null if the timestamp lies after all ranges.
     */
    fun previousRange(timestamp: Double): TimeRangeImpl? {
        var previousRange: TimeRangeImpl? = null

        for (range in this.timeRanges) {
            // Relies on ascending order: the last range ending before the timestamp is kept.
            if (range.end < timestamp) {
                // We have a new previous range
                previousRange = range
                continue
            }
            if (range.contains(timestamp)) {
                // We have (or already had) our previous range
                return previousRange
            }
            if (range.start > timestamp) {
                // We have passed our timestamp
                return previousRange
            }
        }

        // Reached only when no range contains or follows the timestamp.
        return null
    }

    /**
     * Shifts the given timeRanges by the given amount.
     * @param offset the amount to shift forwards or backwards.
     */
    fun shift(offset: Double): TimeRangesImpl {
        // A zero offset or no ranges gives back this same instance.
        if (isEmpty() || offset == 0.0) {
            return this
        }
        return TimeRangesImpl(timeRanges.map { it.shift(offset) })
    }

    fun subRange(index: Int): TimeRangeImpl {
        return timeRanges[index];
    }

    fun toAllPointsInclusive(): TimeRangesImpl {
        return TimeRangesImpl(timeRanges.map { it.toAllPointsInclusive() })
    }

    /**
     * Returns new TimeRanges which contain all of the TimeRanges contained in the two originals.
     */
    fun union(other: TimeRangesImpl): TimeRangesImpl {
        // An empty side returns the other instance unchanged, without merging.
        if (this.isEmpty()) {
            return other;
        }
        if (other.isEmpty()) {
            return this;
        }

        // Both lists must already be sorted so mergeSorted yields sorted input for
        // mergeOverlapping.
        return TimeRangesImpl(mergeOverlapping(mergeSorted(timeRanges, other.timeRanges), 0.0))
    }

    /**
     * @returns the first time range that contains the provided time range (or only a subset).
     */
    fun find(range: TimeRange): TimeRangeImpl? {
        return timeRanges.find { it.contains(range) }
    }

    /**
     * @returns whether any of the time ranges contains the provided time range (or only a subset).
     */
    fun contains(range: TimeRange): Boolean {
        return timeRanges.any { it.contains(range) }
    }

    /**
     * @returns the index of the first time range that contains the provided time range (or only a subset).
     */
    fun indexOf(range: TimeRange): Int {
        return timeRanges.indexOfFirst { it.contains(range) }
    }

    companion object {
        /**
         * Shared instances are fine because the list is never modified after construction.
         */
        private val emptyTimeRanges = TimeRangesImpl(emptyList())

        @JvmStatic
        fun empty(): TimeRangesImpl {
            return emptyTimeRanges
        }

        private val infiniteTimeRanges = TimeRangesImpl(
            listOf(
                TimeRangeImpl(
                    Double.NEGATIVE_INFINITY,
                    Double.POSITIVE_INFINITY,
                    includeStart = false,
                    includeEnd = false
                )
            )
        )

        @JvmStatic
        fun infinite(): TimeRangesImpl {
            return infiniteTimeRanges
        }
    }
}
