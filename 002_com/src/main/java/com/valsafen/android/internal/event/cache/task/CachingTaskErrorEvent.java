/*
 * Wraps a task failure in a CACHING_TASK_ERROR event. The class shares its simple name with the
 * API interface it implements, which is why that interface is written out fully qualified in the
 * declaration.
 */
package com.valsafen.android.internal.event.cache.task;

import com.valsafen.android.api.cache.CachingTaskError;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Dispatched by a caching task when it fails.
 */
public class CachingTaskErrorEvent extends BaseEvent<com.valsafen.android.api.event.cache.task.CachingTaskErrorEvent> implements com.valsafen.android.api.event.cache.task.CachingTaskErrorEvent {
    private final CachingTaskError error;

    public CachingTaskErrorEvent(Date date, CachingTaskError error) {
        super(CachingTaskEventTypes.CACHING_TASK_ERROR, date);
        this.error = error;
    }

    @Override
    public CachingTaskError getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints, for example, "CachingTaskErrorEvent{error=E, type=T, date=D }".
        return "CachingTaskErrorEvent{error=" + error + super.toString() + " }";
    }
}
