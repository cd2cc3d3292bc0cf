/*
 * Player event always typed PAUSE; the constructor takes only the timestamp and the playback
 * position, which getCurrentTime returns unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class PauseEventImpl extends AbstractPlayerEvent<PauseEvent> implements PauseEvent {
    private final double currentTime;

    public PauseEventImpl(Date timeStamp, double currentTime) {
        super(PlayerEventTypes.PAUSE, timeStamp);
        this.currentTime = currentTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
