/*
 * Player event always typed READYSTATECHANGE, pairing the playback position with a ReadyState.
 * Both values are stored as passed, and the ReadyState has no null check, so getReadyState can
 * return null if the caller passed null.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.ReadyStateChangeEvent;
import com.valsafen.android.api.player.ReadyState;

import java.util.Date;

public class ReadyStateChangeEventImpl extends AbstractPlayerEvent<ReadyStateChangeEvent> implements ReadyStateChangeEvent {
    private final double currentTime;
    private final ReadyState readyState;

    public ReadyStateChangeEventImpl(Date timeStamp, double currentTime, ReadyState readyState) {
        super(PlayerEventTypes.READYSTATECHANGE, timeStamp);
        this.currentTime = currentTime;
        this.readyState = readyState;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public ReadyState getReadyState() {
        return this.readyState;
    }
}
