/*
 * Follows one source through offline caching. start and pause control it, the getters report
 * status and progress, and license() renews its offline licences. As an EventDispatcher of Object,
 * it accepts listeners for any event type; CachingTaskEventTypes holds its state change, progress
 * and error types.
 */
package com.valsafen.android.api.cache;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;

/**
 * The caching of one source for offline playback.
 */
public interface CachingTask extends EventDispatcher<Object> {
    String getId();

    SourceDescription getSource();

    CachingParameters getParameters();

    CachingTaskStatus getStatus();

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
     * The total size in bytes, against which getBytesCached counts.
     */
    long getBytes();

    long getBytesCached();

    /**
     * The error that stopped the task, or null.
     */
    CachingTaskError getError();

    CachingTaskLicense license();

    void start();

    void pause();

    /**
     * Stops the task and removes its cached files.
     */
    void remove();

    /**
     * The id of the task's progress notification, or null when none is shown.
     */
    Integer getProgressNotificationId();

    /**
     * The id of the task's status notification, or null when none is shown.
     */
    Integer getStatusNotificationId();
}
