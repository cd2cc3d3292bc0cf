/*
 * Player event always typed RATECHANGE, carrying the playback position and the playback rate.
 * Neither number is validated: a negative or zero rate is stored and returned from getPlaybackRate
 * just as it was passed.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.RateChangeEvent;

import java.util.Date;

public class RateChangeEventImpl extends AbstractPlayerEvent<RateChangeEvent> implements RateChangeEvent {
    private final double currentTime;
    private final double playbackRate;

    public RateChangeEventImpl(Date timeStamp, double currentTime, double playbackRate) {
        super(PlayerEventTypes.RATECHANGE, timeStamp);
        this.currentTime = currentTime;
        this.playbackRate = playbackRate;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public double getPlaybackRate() {
        return this.playbackRate;
    }
}
