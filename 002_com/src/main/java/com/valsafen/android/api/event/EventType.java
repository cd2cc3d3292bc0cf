package com.valsafen.android.api.event;

/**
 * Identifies a kind of event; listeners are registered per event type.
 */
public interface EventType<E> {
    /**
     * The identifier of this event type.
     */
    String getName();
}
