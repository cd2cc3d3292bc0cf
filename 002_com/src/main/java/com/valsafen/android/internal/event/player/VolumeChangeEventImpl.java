/*
 * Player event always typed VOLUMECHANGE, carrying the playback position and the volume. Both
 * doubles are stored as passed, with no range check on the volume, and are returned unchanged by
 * their getters.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.VolumeChangeEvent;

import java.util.Date;

public class VolumeChangeEventImpl extends AbstractPlayerEvent<VolumeChangeEvent> implements VolumeChangeEvent {
    private final double currentTime;
    private final double volume;

    public VolumeChangeEventImpl(Date timeStamp, double currentTime, double volume) {
        super(PlayerEventTypes.VOLUMECHANGE, timeStamp);
        this.currentTime = currentTime;
        this.volume = volume;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public double getVolume() {
        return this.volume;
    }
}
