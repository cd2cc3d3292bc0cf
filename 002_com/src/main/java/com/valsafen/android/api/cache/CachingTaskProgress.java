/*
 * The progress a CachingTaskProgressEvent carries, with the same getters CachingTask has for
 * progress.
 */
package com.valsafen.android.api.cache;

import com.valsafen.android.api.timerange.TimeRanges;

/**
 * How far a caching task is.
 */
public interface CachingTaskProgress {
    /**
     * The duration of the cached source, in seconds.
     */
    double getDuration();

    TimeRanges getCached();

    double getSecondsCached();

    /**
     * From 0 to 1.
     */
    double getPercentageCached();

    /**
     * The estimated size of the task, in bytes.
     */
    long getBytes();

    /**
     * Counts against getBytes, which is an estimate.
     */
    long getBytesCached();
}
