/*
 * Player event for WAITING, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface WaitingEvent extends PlayerEvent {
    double getCurrentTime();
}
