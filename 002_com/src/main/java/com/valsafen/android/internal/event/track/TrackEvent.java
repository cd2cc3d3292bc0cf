/*
 * Adds nothing to BaseEvent; it gives track events a common base that carries only the type and
 * the time.
 */
package com.valsafen.android.internal.event.track;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Base of the events a track dispatches.
 */
public class TrackEvent<E> extends BaseEvent<E> {
    public TrackEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
