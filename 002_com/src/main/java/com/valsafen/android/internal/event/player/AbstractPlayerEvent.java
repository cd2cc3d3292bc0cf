/*
 * Abstract base for player events: it hands the event type and timestamp to BaseEvent and makes
 * every subclass an InternalEvent.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

import player.events.InternalEvent;

public abstract class AbstractPlayerEvent<E extends InternalEvent> extends BaseEvent<E> implements InternalEvent {
    public AbstractPlayerEvent(EventType eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
