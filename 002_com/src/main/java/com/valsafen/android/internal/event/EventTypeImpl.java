/*
 * Names an event type. equals is not overridden, so two instances with the same name stay
 * distinct, and toString returns the bare name that events print after "type=".
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.EventType;

/**
 * Event type identified by its name; each constant is its own instance, so types compare by
 * identity.
 */
public class EventTypeImpl<E> implements EventType<E> {
    private final String name;

    public EventTypeImpl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
