/*
 * Implemented per event type, with E fixing the event class the listener receives.
 */
package com.valsafen.android.api.event;

/**
 * Receives events of the type it was registered for.
 */
public interface EventListener<E extends Event> {
    void handleEvent(E event);
}
