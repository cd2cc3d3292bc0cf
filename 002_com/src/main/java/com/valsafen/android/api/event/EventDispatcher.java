package com.valsafen.android.api.event;

/**
 * An object that dispatches events to listeners registered per event type.
 */
public interface EventDispatcher<E> {
    <T extends E> void addEventListener(EventType<T> type, EventListener<? super T> listener);

    <T extends E> void removeEventListener(EventType<T> type, EventListener<? super T> listener);
}
