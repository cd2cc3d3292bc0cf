/*
 * Player event for RESIZE, giving the playback time and an integer width and height.
 */
package com.valsafen.android.api.event.player;

public interface ResizeEvent extends PlayerEvent {
    double getCurrentTime();

    int getWidth();

    int getHeight();
}
