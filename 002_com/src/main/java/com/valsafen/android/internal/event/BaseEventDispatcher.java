/*
 * Routes events to listeners registered either for one event type or for every event. Delivery
 * calls the listeners for the event's type first, in the order they were added, and then the
 * all-event listeners. dispatchEvent defers delivery to the main thread, while dispatchEventSync
 * and dispatchRawEvent deliver on the calling thread.
 */
package com.valsafen.android.internal.event;

import android.os.Handler;
import android.os.Looper;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseEventDispatcher<E> implements EventDispatcherWithAll<E> {
    /**
     * Copy-on-write lists let a listener add or remove listeners while an event is being
     * delivered, because the running loop keeps iterating its snapshot.
     */
    private final List<EventListener<?>> allEventListeners = new CopyOnWriteArrayList();
    private final Map<EventType<?>, List<EventListener<?>>> eventMap = new HashMap();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void dispatchRawEvent(Event rawEvent) {
        dispatchEventSync((E) rawEvent);
    }

    @Override
    public void addAllEventListener(EventListener<? super E> eventListener) {
        allEventListeners.add(eventListener);
    }

    @Override
    public <T extends E> void addEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        // A type's list is created when its first listener is added and stays in the map after it
        // empties. Adding the same listener twice makes it run twice for each event.
        List mutableList = eventMap.get(type);
        List mutableList2 = mutableList;
        if (mutableList == null) {
            mutableList2 = new CopyOnWriteArrayList();
            eventMap.put(type, mutableList2);
        }
        mutableList2.add(eventListener);
    }

    @Override
    public void dispatchEvent(E e) {
        // Posted to the main looper
        handler.post(() -> dispatchEventSync(e));
    }

    @Override
    public void removeAllEventListener(EventListener<? super E> eventListener) {
        allEventListeners.remove(eventListener);
    }

    public void removeAllEventListeners() {
        eventMap.clear();
        allEventListeners.clear();
    }

    @Override
    public <T extends E> void removeEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        List<EventListener<?>> list = eventMap.get(type);
        if (list != null) {
            list.remove(eventListener);
        }
    }

    public void dispatchEventSync(E e) {
        // The event must be an Event, because its getType picks the list. If no list exists for
        // that type, only the all-event listeners run.
        List<EventListener<?>> list = eventMap.get(((Event) e).getType());
        if (list != null) {
            for (EventListener eventListener : list) {
                eventListener.handleEvent((Event) e);
            }
        }
        Iterator<EventListener<?>> it = allEventListeners.iterator();
        while (it.hasNext()) {
            ((EventListener) it.next()).handleEvent((Event) e);
        }
    }
}
