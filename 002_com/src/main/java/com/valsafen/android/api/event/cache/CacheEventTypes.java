/*
 * Defines the cache's only event type, dispatched as a CacheStatusEvent under the name
 * statechange. Listeners pass it to Cache.addEventListener.
 */
package com.valsafen.android.api.event.cache;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.cache.CacheStatusEvent;

/**
 * The event types the cache dispatches.
 */
public class CacheEventTypes {
    public static final EventType<CacheStatusEvent> CACHE_STATE_CHANGE = new EventTypeImpl<>("statechange");
}
