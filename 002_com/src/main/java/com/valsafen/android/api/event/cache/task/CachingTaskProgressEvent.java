/*
 * Carries a CachingTaskProgress for listeners of the progress event type.
 */
package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.cache.CachingTaskProgress;
import com.valsafen.android.api.event.Event;

/**
 * Dispatched while a caching task makes progress.
 */
public interface CachingTaskProgressEvent extends Event {
    CachingTaskProgress getProgress();
}
