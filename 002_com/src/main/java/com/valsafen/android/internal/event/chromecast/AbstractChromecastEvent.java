/*
 * Abstract base for Chromecast events: it hands the event type and timestamp to BaseEvent and
 * makes every subclass an InternalChromecastEvent.
 */
package com.valsafen.android.internal.event.chromecast;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

import castevents.InternalChromecastEvent;

public abstract class AbstractChromecastEvent<E extends InternalChromecastEvent> extends BaseEvent<E> implements InternalChromecastEvent {
    public AbstractChromecastEvent(EventType eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
