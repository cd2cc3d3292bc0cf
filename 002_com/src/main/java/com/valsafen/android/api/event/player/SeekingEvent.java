/*
 * Player event for SEEKING, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface SeekingEvent extends PlayerEvent {
    double getCurrentTime();
}
