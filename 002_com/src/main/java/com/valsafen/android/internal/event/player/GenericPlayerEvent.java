package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

import playerevents.SimplePlayerEvent;

/**
 * Player event with no payload beyond type and timestamp, used for several event types.
 */
public class GenericPlayerEvent extends AbstractPlayerEvent<SimplePlayerEvent> implements SimplePlayerEvent {
    public GenericPlayerEvent(EventType<SimplePlayerEvent> eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
