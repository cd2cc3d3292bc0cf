/*
 * Player event for LOADEDDATA, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface LoadedDataEvent extends PlayerEvent {
    double getCurrentTime();
}
