/*
 * Payload-free player event typed as DestroyEvent, whose event type is supplied by the caller and
 * passed straight to AbstractPlayerEvent.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

import com.valsafen.android.internal.player.DestroyEvent;

public class GenericPlayerEvent extends AbstractPlayerEvent<DestroyEvent> implements DestroyEvent {
    public GenericPlayerEvent(EventType<DestroyEvent> eventType, Date timeStamp) {
        super(eventType, timeStamp);
    }
}
