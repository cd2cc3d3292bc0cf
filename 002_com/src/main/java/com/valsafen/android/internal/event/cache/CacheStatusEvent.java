/*
 * Wraps a new cache status in a CACHE_STATE_CHANGE event. Cache listeners read the status from
 * getStatus and the time from getDate, and the type is fixed, so callers pass only those two
 * values.
 */
package com.valsafen.android.internal.event.cache;

import com.valsafen.android.api.cache.CacheStatus;
import com.valsafen.android.api.event.cache.CacheEventTypes;
import com.valsafen.android.api.event.cache.CacheStateChangeEvent;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Dispatched by the cache when its status changes.
 */
public class CacheStatusEvent extends BaseEvent<CacheStatusEvent> implements CacheStateChangeEvent {
    private final CacheStatus status;

    public CacheStatusEvent(Date date, CacheStatus status) {
        super(CacheEventTypes.CACHE_STATE_CHANGE, date);
        this.status = status;
    }

    @Override
    public CacheStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Prints, for example, "CacheStatusEvent{status=S, type=T, date=D }", with the base class
        // supplying the type and date.
        return "CacheStatusEvent{status=" + status + super.toString() + " }";
    }
}
