/*
 * An immutable interval of doubles that implements TimeRange and has a flag for whether each
 * endpoint belongs to it. The containment checks honour those flags, and shift and
 * toAllPointsInclusive return changed copies.
 */
package com.valsafen.android.internal.timerange

import com.valsafen.android.api.timerange.TimeRange

/**
 * By default a range is half-open, [start, end).
 */
data class TimeRangeImpl @JvmOverloads constructor(@JvmField val start: Double, @JvmField val end: Double, @JvmField val includeStart: Boolean = true, @JvmField val includeEnd: Boolean = false) : TimeRange {

    fun contains(timestamp: Double): Boolean {
        // For example, [0,5) contains 0 but not 5.
        return (if (includeStart) start <= timestamp else start < timestamp)
                && (if (includeEnd) timestamp <= end else timestamp < end)
    }

    fun contains(range: TimeRange): Boolean {
        // Equality is disinguished by range endpoint exclusion/inclusion
        if (range is TimeRangeImpl && start == range.start && !includeStart && range.includeStart) {
            return false;
        }
        if (range is TimeRangeImpl && end == range.end && !includeEnd && range.includeEnd) {
            return false
        }

        // An argument that is not TimeRangeImpl must lie strictly inside at each end this range
        // excludes.
        var result = (if (includeStart || range is TimeRangeImpl) start <= range.start else start < range.start)
        result = result && (if (includeEnd || range is TimeRangeImpl) range.end <= end else range.end < end)
        return result
    }

    fun shift(offset: Double): TimeRangeImpl {
        // The endpoint flags are kept.
        return copy(start = start + offset, end = end + offset)
    }

    fun toAllPointsInclusive(): TimeRangeImpl {
        // Infinite endpoints stay excluded, as checkNormalized requires.
        return copy(includeStart = start != Double.NEGATIVE_INFINITY, includeEnd = end != Double.POSITIVE_INFINITY)
    }

    override fun getEnd(): Double {
        return end
    }

    override fun getStart(): Double {
        return start
    }

    override fun toString(): String {
        val startBr = if (includeStart) "[" else "("
        val endBr = if (includeEnd) "]" else ")"
        return "TimeRangeImpl{$startBr$start, $end$endBr}"
    }
}
