/*
 * Passes a caching task status change straight to the listener's onStateChange callback.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.internal.cache.SourceCacher

internal fun SourceCacher.EventsListener.notifyStateChange(status: CachingTaskStatus) {
    onStateChange(status)
}
