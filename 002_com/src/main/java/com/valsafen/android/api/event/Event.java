package com.valsafen.android.api.event;

import java.util.Date;

/**
 * An event dispatched by the player or one of its components. {@code E} names the family the
 * event belongs to; its type is one of that family's event types.
 */
public interface Event<E> {
    /**
     * The type of this event.
     */
    EventType<? extends E> getType();

    /**
     * The moment the event was created.
     */
    Date getDate();
}
