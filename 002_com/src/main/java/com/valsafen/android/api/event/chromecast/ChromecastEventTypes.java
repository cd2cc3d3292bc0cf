/*
 * Chromecast event types: STATECHANGE delivers the new PlayerCastState, and ERROR a CastError.
 * ERROR here uses the Chromecast ErrorEvent, not the player's.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * The event types a Chromecast dispatches.
 */
public class ChromecastEventTypes {
    public static final EventType<StateChangeEvent> STATECHANGE = new EventTypeImpl<>("statechange");

    public static final EventType<ErrorEvent> ERROR = new EventTypeImpl<>("error");
}
