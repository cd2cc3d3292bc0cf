/*
 * Player event for PROGRESS, carrying only the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface ProgressEvent extends PlayerEvent {
    double getCurrentTime();
}
