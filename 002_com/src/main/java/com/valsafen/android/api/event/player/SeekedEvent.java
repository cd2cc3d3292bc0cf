/*
 * Player event for SEEKED, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface SeekedEvent extends PlayerEvent {
    double getCurrentTime();
}
