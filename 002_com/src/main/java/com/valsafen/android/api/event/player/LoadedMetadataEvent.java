/*
 * Player event for LOADEDMETADATA, carrying the playback time at dispatch.
 */
package com.valsafen.android.api.event.player;

public interface LoadedMetadataEvent extends PlayerEvent {
    double getCurrentTime();
}
