/*
 * Payload-free player event built on the raw AbstractPlayerEvent, whose event type is
 * parameterised by Object.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

public class ObjectPlayerEvent extends AbstractPlayerEvent {
    public ObjectPlayerEvent(EventType<Object> eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
