/*
 * Player event for RATECHANGE, giving the playback time and the playback rate.
 */
package com.valsafen.android.api.event.player;

public interface RateChangeEvent extends PlayerEvent {
    double getCurrentTime();

    double getPlaybackRate();
}
