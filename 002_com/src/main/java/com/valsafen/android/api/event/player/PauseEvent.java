/*
 * Player event for PAUSE, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface PauseEvent extends PlayerEvent {
    double getCurrentTime();
}
