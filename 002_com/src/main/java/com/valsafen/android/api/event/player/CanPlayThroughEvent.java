/*
 * Player event for CANPLAYTHROUGH, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface CanPlayThroughEvent extends PlayerEvent {
    double getCurrentTime();
}
