/*
 * Carries a caching task's CachingTaskStatus for listeners of the statechange type.
 */
package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.event.Event;

/**
 * Dispatched when the status of a caching task changes.
 */
public interface CachingTaskStateChangeEvent extends Event {
    CachingTaskStatus getStatus();
}
