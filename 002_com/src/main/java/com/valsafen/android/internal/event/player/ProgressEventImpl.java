/*
 * Player event whose type comes from the caller. It stores the playback position exactly as
 * passed, with no range check, and getCurrentTime returns it unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ProgressEvent;

import java.util.Date;

public class ProgressEventImpl extends AbstractPlayerEvent<ProgressEvent> implements ProgressEvent {
    private final double currentTime;

    public ProgressEventImpl(EventType<ProgressEvent> eventType, Date timeStamp, double currentTime) {
        super(eventType, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
