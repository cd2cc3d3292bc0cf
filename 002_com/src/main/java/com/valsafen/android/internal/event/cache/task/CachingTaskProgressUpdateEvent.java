/*
 * Wraps one progress snapshot of a caching task in a CACHING_TASK_PROGRESS event. The type is
 * fixed, so a caller passes only the time and the progress, which listeners then read from
 * getProgress.
 */
package com.valsafen.android.internal.event.cache.task;

import com.valsafen.android.api.cache.CachingTaskProgress;
import com.valsafen.android.api.event.cache.task.CachingTaskEventTypes;
import com.valsafen.android.api.event.cache.task.CachingTaskProgressEvent;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Dispatched by a caching task as it makes progress.
 */
public class CachingTaskProgressUpdateEvent extends BaseEvent<CachingTaskProgressEvent> implements CachingTaskProgressEvent {
    private final CachingTaskProgress progress;

    public CachingTaskProgressUpdateEvent(Date date, CachingTaskProgress progress) {
        super(CachingTaskEventTypes.CACHING_TASK_PROGRESS, date);
        this.progress = progress;
    }

    @Override
    public CachingTaskProgress getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        // Prints, for example, "CachingTaskProgressUpdateEvent{progress=P, type=T, date=D }", with
        // the base class adding the type and date.
        return "CachingTaskProgressUpdateEvent{progress=" + progress + super.toString() + " }";
    }
}
