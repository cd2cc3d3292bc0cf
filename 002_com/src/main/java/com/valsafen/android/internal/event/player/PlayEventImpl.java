/*
 * Player event always typed PLAY; the constructor takes only the timestamp and the playback
 * position, which getCurrentTime returns unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class PlayEventImpl extends AbstractPlayerEvent<PlayEvent> implements PlayEvent {
    private final double currentTime;

    public PlayEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.PLAY, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
