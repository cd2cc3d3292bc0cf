/*
 * Converts public TimeRange and TimeRanges values to the internal implementation types, returning
 * the argument itself when it already is one.
 */
package com.valsafen.android.internal.timerange

import com.valsafen.android.api.timerange.TimeRange
import com.valsafen.android.api.timerange.TimeRanges

internal fun TimeRange.toInternal(): TimeRangeImpl {
    if (this is TimeRangeImpl) {
        return this
    } else {
        // Only start and end are copied, so the result gets the constructor defaults: start
        // included, end excluded.
        return TimeRangeImpl(start, end)
    }
}

internal fun TimeRanges.toInternal(): TimeRangesImpl {
    if (this is TimeRangesImpl) {
        return this
    } else {
        // Elements are converted one by one, with no merging or checking.
        return TimeRangesImpl(this.map { it.toInternal() })
    }
}

/**
 * The same as [TimeRanges.toInternal], for callers that pass the ranges as an argument.
 */
@JvmName("timeRangesToInternal")
internal fun toInternal(timeRanges: TimeRanges): TimeRangesImpl = timeRanges.toInternal()
