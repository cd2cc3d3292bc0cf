/*
 * Player event for CANPLAY, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface CanPlayEvent extends PlayerEvent {
    double getCurrentTime();
}
