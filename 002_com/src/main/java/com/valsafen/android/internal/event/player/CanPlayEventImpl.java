/*
 * Player event whose type is given by the caller rather than fixed. It stores the playback
 * position passed in and returns it from getCurrentTime, with no range check.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.CanPlayEvent;

import java.util.Date;

public class CanPlayEventImpl extends AbstractPlayerEvent<CanPlayEvent> implements CanPlayEvent {
    private final double currentTime;

    public CanPlayEventImpl(EventType<CanPlayEvent> eventType, Date timeStamp, double currentTime) {
        super(eventType, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
