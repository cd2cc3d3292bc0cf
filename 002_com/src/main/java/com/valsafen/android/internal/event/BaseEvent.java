/*
 * Stores an event's type and time once for every subclass; both fields are final and set only in
 * the constructor.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Holds the type and timestamp shared by every event implementation.
 */
public abstract class BaseEvent<E> {
    private final EventType<E> type;
    private final Date date;

    public BaseEvent(EventType<E> type, Date date) {
        this.type = type;
        this.date = date;
    }

    public EventType<E> getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Appended by the subclasses after their own fields.
     */
    @Override
    public String toString() {
        // The leading comma lets the output read as a continuation, for example "{status=S,
        // type=T, date=D }".
        return ", type=" + type + ", date=" + date;
    }
}
