/*
 * Player event always typed WAITING; the constructor takes only the timestamp and the playback
 * position, which getCurrentTime returns unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.WaitingEvent;

import java.util.Date;

public class WaitingEventImpl extends AbstractPlayerEvent<WaitingEvent> implements WaitingEvent {
    private final double currentTime;

    public WaitingEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.WAITING, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
