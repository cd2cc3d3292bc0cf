/*
 * Player event for VOLUMECHANGE, giving the playback time and the volume as a double.
 */
package com.valsafen.android.api.event.player;

public interface VolumeChangeEvent extends PlayerEvent {
    double getCurrentTime();

    double getVolume();
}
