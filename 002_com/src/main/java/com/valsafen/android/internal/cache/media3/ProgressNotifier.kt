package com.valsafen.android.internal.cache.media3

import com.valsafen.android.internal.cache.SourceCacher
import kotlinx.coroutines.CoroutineScope

/**
 * Tells the listener that the caching progress changed.
 */
class ProgressNotifier(
    private val listener: SourceCacher.EventsListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No values are passed; the listener must read the current progress itself.
        listener.onProgress()
    }
}
