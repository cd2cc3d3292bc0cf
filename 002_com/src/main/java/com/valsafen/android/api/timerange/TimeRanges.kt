package com.valsafen.android.api.timerange

/**
 * An ordered list of time ranges, such as the buffered, played or seekable parts of the media.
 */
interface TimeRanges : Iterable<TimeRange> {
    /**
     * The number of ranges.
     */
    fun length(): Int

    /**
     * The start, in seconds, of the range at [index].
     */
    fun getStart(index: Int): Double

    /**
     * The end, in seconds, of the range at [index].
     */
    fun getEnd(index: Int): Double
}
