/*
 * Player event always typed RESIZE, carrying the playback position and the new width and height as
 * ints. The constructor takes width before height, and no value is checked, so zero or negative
 * sizes pass through to the getters unchanged.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.ResizeEvent;

import java.util.Date;

public class ResizeEventImpl extends AbstractPlayerEvent<ResizeEvent> implements ResizeEvent {
    private final double currentTime;
    private final int height;
    private final int width;

    public ResizeEventImpl(Date timeStamp, double currentTime, int width, int height) {
        super(PlayerEventTypes.RESIZE, timeStamp);
        this.currentTime = currentTime;
        this.width = width;
        this.height = height;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }
}
