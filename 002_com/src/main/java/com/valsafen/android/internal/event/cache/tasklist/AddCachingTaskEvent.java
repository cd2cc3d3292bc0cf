/*
 * Reports a task added to the caching task list. It shares the CachingTaskListEvent interface with
 * the removal event, so listeners tell the two apart only by the ADD_TASK type.
 */
package com.valsafen.android.internal.event.cache.tasklist;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Dispatched when a task is added to the caching task list.
 */
public class AddCachingTaskEvent extends BaseEvent<CachingTaskListEvent<?>> implements CachingTaskListEvent<CachingTaskListEvent<?>> {
    private final CachingTask task;

    public AddCachingTaskEvent(Date date, CachingTask task) {
        super(CachingTaskListEventTypes.ADD_TASK, date);
        this.task = task;
    }

    @Override
    public CachingTask getTask() {
        return task;
    }

    @Override
    public String toString() {
        // Prints, for example, "AddCachingTaskEvent{task=K, type=T, date=D }".
        return "AddCachingTaskEvent{task=" + task + super.toString() + " }";
    }
}
