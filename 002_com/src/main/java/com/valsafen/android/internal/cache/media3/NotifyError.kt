/*
 * Forwards a caching error straight to the listener's onError callback.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.internal.cache.SourceCacher

internal fun SourceCacher.EventsListener.notifyError(cachingTaskError: CachingTaskError) {
    onError(cachingTaskError)
}
