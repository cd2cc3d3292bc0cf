/*
 * Wraps a caching task's new status in a CACHING_TASK_STATE_CHANGE event. Only the time and the
 * status are passed in, and getStatus returns the status held at construction.
 */
package com.valsafen.android.internal.event.cache.task;

import com.valsafen.android.api.cache.CachingTaskStatus;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.api.event.cache.task.CachingTaskStateChangeEvent;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Dispatched by a caching task when its status changes.
 */
public class CachingTaskStatusEvent extends BaseEvent<CachingTaskStateChangeEvent> implements CachingTaskStateChangeEvent {
    private final CachingTaskStatus status;

    public CachingTaskStatusEvent(Date date, CachingTaskStatus status) {
        super(CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE, date);
        this.status = status;
    }

    @Override
    public CachingTaskStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Prints, for example, "CachingTaskStatusEvent{status=S, type=T, date=D }".
        return "CachingTaskStatusEvent{status=" + status + super.toString() + " }";
    }
}
