/*
 * Carries the CacheStatus after a cache state change.
 */
package com.valsafen.android.api.event.cache;

import com.valsafen.android.api.cache.CacheStatus;
import com.valsafen.android.api.event.Event;

/**
 * Dispatched when the status of the cache changes.
 */
public interface CacheStateChangeEvent extends Event {
    CacheStatus getStatus();
}
