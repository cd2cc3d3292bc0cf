/*
 * Holds mutable progress for a caching task: getters expose the values through the read-only
 * CachingTaskProgress view, while setters let the owner replace each value independently. Nothing
 * here derives one value from another, so callers must keep bytes, seconds, percentage and ranges
 * consistent themselves.
 */
package com.valsafen.android.internal.cache;

import com.valsafen.android.api.cache.CachingTaskProgress;
import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.internal.timerange.TimeRangesImpl;

public class CachingTaskProgressState implements CachingTaskProgress {
    private CachingTaskStatus status = CachingTaskStatus.IDLE;
    private double duration = 0d;
    private long bytes = 0L;
    private long bytesCached = 0L;
    /**
     * Starts as an empty range set rather than null, so getCached returns a non-null value until
     * setCached is handed null.
     */
    private TimeRangesImpl cached = TimeRangesImpl.empty();
    private double secondsCached = 0d;
    private double percentageCached = 0d;

    @Override
    public long getBytes() {
        return bytes;
    }

    @Override
    public long getBytesCached() {
        return bytesCached;
    }

    @Override
    public TimeRanges getCached() {
        return cached;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public double getPercentageCached() {
        return percentageCached;
    }

    @Override
    public double getSecondsCached() {
        return secondsCached;
    }

    public CachingTaskStatus getStatus() {
        return status;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setBytesCached(long bytesCached) {
        this.bytesCached = bytesCached;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setCached(TimeRangesImpl cached) {
        this.cached = cached;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * No range check is applied here; the caller decides the scale of the value.
     */
    public void setPercentageCached(double percentageCached) {
        this.percentageCached = percentageCached;
    }

    public void setSecondsCached(double secondsCached) {
        this.secondsCached = secondsCached;
    }

    public void setStatus(CachingTaskStatus status) {
        this.status = status;
    }
}
