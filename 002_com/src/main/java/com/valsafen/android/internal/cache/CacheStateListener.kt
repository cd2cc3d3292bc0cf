/*
 * Waits for the shared cache to report that it is initialised, then resumes its pending caching
 * tasks through the service and removes itself so that later state changes do not trigger it
 * again.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CacheStatus
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.cache.CacheEventTypes
import com.valsafen.android.api.event.cache.CacheStateChangeEvent

class CacheStateListener(
    private val cachingService: CachingService
): EventListener<CacheStateChangeEvent> {

    override fun handleEvent(event: CacheStateChangeEvent) {
        // Any state-change event that does not reach INITIALISED leaves the listener registered.
        if (cachingService.cache.status == CacheStatus.INITIALISED) {
            cachingService.startPendingTasks()
            cachingService.cache.removeEventListener(CacheEventTypes.CACHE_STATE_CHANGE, this)
        }
    }

}
