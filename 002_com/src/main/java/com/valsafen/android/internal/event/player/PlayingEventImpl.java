/*
 * Player event always typed PLAYING; the constructor takes just the timestamp and the playback
 * position, which getCurrentTime returns unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.PlayingEvent;

import java.util.Date;

public class PlayingEventImpl extends AbstractPlayerEvent<PlayingEvent> implements PlayingEvent {
    private final double currentTime;

    public PlayingEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.PLAYING, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
