/*
 * Player event whose type comes from the caller instead of a fixed constant. It keeps the playback
 * position as given, with no range check, and returns it unchanged from getCurrentTime.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.CanPlayThroughEvent;

import java.util.Date;

public class CanPlayThroughEventImpl extends AbstractPlayerEvent<CanPlayThroughEvent> implements CanPlayThroughEvent {
    private final double currentTime;

    public CanPlayThroughEventImpl(EventType<CanPlayThroughEvent> eventType, Date timeStamp, double currentTime) {
        super(eventType, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
