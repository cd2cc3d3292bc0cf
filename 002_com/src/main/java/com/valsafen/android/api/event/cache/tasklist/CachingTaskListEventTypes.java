/*
 * The caching task list's two event types. Both deliver a CachingTaskListEvent, which holds only
 * the task. A listener therefore tells an addition from a removal by the type it registered for.
 */
package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types the caching task list dispatches.
 */
public class CachingTaskListEventTypes {
    public static final EventType<CachingTaskListEvent<?>> ADD_TASK = new EventTypeImpl<>("addtask");

    public static final EventType<CachingTaskListEvent<?>> REMOVE_TASK = new EventTypeImpl<>("removetask");
}
