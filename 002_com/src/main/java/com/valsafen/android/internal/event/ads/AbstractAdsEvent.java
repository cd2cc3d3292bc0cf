/*
 * Abstract base for ad events: it passes the event type and timestamp up to BaseEvent and makes
 * every subclass an InternalAdsEvent.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

import adevents.InternalAdsEvent;

public abstract class AbstractAdsEvent<E extends InternalAdsEvent> extends BaseEvent<E> implements InternalAdsEvent {
    public AbstractAdsEvent(EventType eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
