/*
 * Defines the three event types a caching task dispatches, named statechange, progress and error.
 * Each has its own event interface, carrying the new status, the progress, or the error.
 */
package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types a caching task dispatches.
 */
public class CachingTaskEventTypes {
    public static final EventType<CachingTaskStateChangeEvent> CACHING_TASK_STATE_CHANGE = new EventTypeImpl<>("statechange");

    public static final EventType<CachingTaskProgressEvent> CACHING_TASK_PROGRESS = new EventTypeImpl<>("progress");

    public static final EventType<CachingTaskErrorEvent> CACHING_TASK_ERROR = new EventTypeImpl<>("error");
}
