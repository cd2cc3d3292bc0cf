/*
 * Player event for PLAYING, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface PlayingEvent extends PlayerEvent {
    double getCurrentTime();
}
