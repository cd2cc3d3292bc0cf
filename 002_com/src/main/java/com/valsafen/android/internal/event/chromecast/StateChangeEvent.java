/*
 * Carries the player's new cast state. The caller passes the event type rather than having it
 * fixed, and getState returns the state captured at construction.
 */
package com.valsafen.android.internal.event.chromecast;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Dispatched when the cast state of the player changes.
 */
public class StateChangeEvent extends AbstractChromecastEvent<StateChangeEvent> implements com.valsafen.android.api.event.chromecast.StateChangeEvent {
    private final PlayerCastState state;

    public StateChangeEvent(EventType<com.valsafen.android.api.event.chromecast.StateChangeEvent> type, Date date, PlayerCastState state) {
        super(type, date);
        this.state = state;
    }

    @Override
    public PlayerCastState getState() {
        return state;
    }

    @Override
    public String toString() {
        // Prints, for example, "chromecast.StateChangeEvent{state=S, type=T, date=D }", with the
        // base class appending the type and date.
        return "chromecast.StateChangeEvent{state=" + state + super.toString() + " }";
    }
}
