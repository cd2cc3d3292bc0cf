/*
 * Player event for ENDED, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface EndedEvent extends PlayerEvent {
    double getCurrentTime();
}
