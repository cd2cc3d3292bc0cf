/*
 * Payload-free player event on the raw AbstractPlayerEvent, whose event type is parameterised by
 * Object.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

public class UntypedPlayerEvent extends AbstractPlayerEvent {
    public UntypedPlayerEvent(EventType<Object> eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
