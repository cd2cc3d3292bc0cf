/*
 * Packages one EVICTED status report for the listener as a suspend function of a coroutine scope,
 * so callers can launch it as a block.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.internal.cache.SourceCacher
import kotlinx.coroutines.CoroutineScope

/**
 * Tells the listener that the cached content was evicted.
 */
class EvictedStatusNotifier(
    private val listener: SourceCacher.EventsListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.onStateChange(CachingTaskStatus.EVICTED)
    }
}
