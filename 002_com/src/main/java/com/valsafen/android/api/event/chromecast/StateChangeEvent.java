/*
 * Event sent for ChromecastEventTypes.STATECHANGE; getState gives the PlayerCastState that the
 * event reports.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;

/**
 * Dispatched when the cast state of the player changes.
 */
public interface StateChangeEvent extends ChromecastEvent {
    PlayerCastState getState();
}
