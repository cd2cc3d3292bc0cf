/*
 * Carries the CachingTaskError that stopped a caching task.
 */
package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.cache.CachingTaskError;
import com.valsafen.android.api.event.Event;

/**
 * Dispatched when a caching task fails.
 */
public interface CachingTaskErrorEvent extends Event {
    CachingTaskError getError();
}
