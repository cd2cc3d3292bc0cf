/*
 * Event the caching task list dispatches for ADD_TASK and REMOVE_TASK; getTask returns the task
 * that was added or removed.
 */
package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.event.Event;

/**
 * Dispatched when a task is added to or removed from the caching task list.
 */
public interface CachingTaskListEvent<E> extends Event<E> {
    CachingTask getTask();
}
