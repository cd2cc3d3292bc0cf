/*
 * Player event for READYSTATECHANGE, giving the playback time and the ReadyState.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.player.ReadyState;

public interface ReadyStateChangeEvent extends PlayerEvent {
    double getCurrentTime();

    ReadyState getReadyState();
}
