/*
 * Player event always typed SEEKING; the constructor takes just the timestamp and the playback
 * position, which getCurrentTime returns unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.SeekingEvent;

import java.util.Date;

public class SeekingEventImpl extends AbstractPlayerEvent<SeekingEvent> implements SeekingEvent {
    private final double currentTime;

    public SeekingEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.SEEKING, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
