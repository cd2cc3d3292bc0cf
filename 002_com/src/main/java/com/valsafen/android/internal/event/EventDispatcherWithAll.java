/*
 * Adds a way to register and remove listeners for every event type, plus a dispatchEvent entry
 * point; with ? super E, a listener for a supertype can subscribe.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventListener;

/**
 * Event dispatcher that also takes listeners for every event it dispatches.
 */
public interface EventDispatcherWithAll<E> extends EventDispatcher<E> {
    void addAllEventListener(EventListener<? super E> eventListener);

    void removeAllEventListener(EventListener<? super E> eventListener);

    void dispatchEvent(E event);
}
