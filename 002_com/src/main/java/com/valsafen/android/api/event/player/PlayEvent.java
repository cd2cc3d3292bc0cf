/*
 * Player event for PLAY, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface PlayEvent extends PlayerEvent {
    double getCurrentTime();
}
