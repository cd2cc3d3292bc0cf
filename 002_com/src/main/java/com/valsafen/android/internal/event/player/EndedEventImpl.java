/*
 * Player event always typed ENDED, so the constructor takes only the timestamp and the playback
 * position, which getCurrentTime returns unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class EndedEventImpl extends AbstractPlayerEvent<EndedEvent> implements EndedEvent {
    private final double currentTime;

    public EndedEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.ENDED, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
