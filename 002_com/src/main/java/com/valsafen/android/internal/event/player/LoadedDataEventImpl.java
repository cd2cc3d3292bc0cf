/*
 * Player event whose type comes from the caller. It holds the playback position as given, with no
 * range check, and getCurrentTime returns it unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.LoadedDataEvent;

import java.util.Date;

public class LoadedDataEventImpl extends AbstractPlayerEvent<LoadedDataEvent> implements LoadedDataEvent {
    private final double currentTime;

    public LoadedDataEventImpl(EventType<LoadedDataEvent> eventType, Date timeStamp, double currentTime) {
        super(eventType, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
