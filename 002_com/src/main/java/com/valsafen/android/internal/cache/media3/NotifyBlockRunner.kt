/*
 * Wraps an arbitrary listener call as a suspend block taking a coroutine scope.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.internal.cache.SourceCacher
import kotlinx.coroutines.CoroutineScope

/**
 * Runs a notification [block] on the given listener.
 */
class NotifyBlockRunner(
    private val block: SourceCacher.EventsListener.() -> Unit,
    private val listener: SourceCacher.EventsListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs the lambda directly, with the stored listener as its receiver.
        block(listener)
    }
}
