/*
 * Player event always typed SEEKED; the constructor takes only the timestamp and the playback
 * position, which getCurrentTime returns unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.SeekedEvent;

import java.util.Date;

public class SeekedEventImpl extends AbstractPlayerEvent<SeekedEvent> implements SeekedEvent {
    private final double currentTime;

    public SeekedEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.SEEKED, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
