/*
 * Single entry of TimeRanges, as met when iterating buffered, played or seekable media.
 */
package com.valsafen.android.api.timerange;

/**
 * A range of media time, in seconds.
 */
public interface TimeRange {
    double getStart();

    double getEnd();
}
