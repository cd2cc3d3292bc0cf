/*
 * Turns uncaught coroutine failures of a cacher into a CachingTaskError and reports it to the
 * listener on the main dispatcher.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CachingExceptionHandler(private val owner: ExoSourceCacher) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A CachingTaskError passes through unchanged. Any other throwable is wrapped with
        // CACHE_SOURCE_ERROR, using a default message when it has none.
        val error = exception as? CachingTaskError ?: CachingTaskError(
            ErrorCode.CACHE_SOURCE_ERROR,
            exception.message ?: "An error occurred while caching.",
            exception
        )

        // Nothing is reported when no listener is set.
        owner.eventsListener?.let { events ->
            owner.scope.launch(Dispatchers.Main) {
                events.notifyError(error)
            }
        }
    }
}
