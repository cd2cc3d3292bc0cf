/*
 * Player event always typed TIMEUPDATE, carrying two separate times: the playback position as a
 * double and a program date-time as a Date. The Date is stored without a null check, so
 * getCurrentProgramDateTime returns null whenever null was passed.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.TimeUpdateEvent;

import java.util.Date;

public class TimeUpdateEventImpl extends AbstractPlayerEvent<TimeUpdateEvent> implements TimeUpdateEvent {
    private final Date currentProgramDateTime;
    private final double currentTime;

    public TimeUpdateEventImpl(Date timeStamp, double currentTime, Date currentProgramDateTime) {
        super(PlayerEventTypes.TIMEUPDATE, timeStamp);
        this.currentTime = currentTime;
        this.currentProgramDateTime = currentProgramDateTime;
    }

    @Override
    public Date getCurrentProgramDateTime() {
        return this.currentProgramDateTime;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }
}
