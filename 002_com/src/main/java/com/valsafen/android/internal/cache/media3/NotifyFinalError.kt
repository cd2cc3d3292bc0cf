/*
 * Wraps any exception in a CACHE_SOURCE_ERROR CachingTaskError and sends it through notifyError.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.cache.SourceCacher

/**
 * Notify the listener with a final error result
 */
internal fun SourceCacher.EventsListener.notifyFinalError(finalException: Exception) {
    // When the exception has no message, a generic caching error text is used instead.
    notifyError(
        CachingTaskError(
            ErrorCode.CACHE_SOURCE_ERROR,
            finalException.message ?: "An error occurred while caching.",
            finalException
        )
    )
}
