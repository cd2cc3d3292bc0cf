/*
 * Player event whose type is supplied by the caller. It stores the playback position exactly as
 * passed, with no range check, and returns it unchanged from getCurrentTime.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.LoadedMetadataEvent;

import java.util.Date;

public class LoadedMetadataEventImpl extends AbstractPlayerEvent<LoadedMetadataEvent> implements LoadedMetadataEvent {
    private final double currentTime;

    public LoadedMetadataEventImpl(EventType<LoadedMetadataEvent> eventType, Date timeStamp, double currentTime) {
        super(eventType, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
