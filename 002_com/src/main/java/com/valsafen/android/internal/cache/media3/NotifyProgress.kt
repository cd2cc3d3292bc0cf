package com.valsafen.android.internal.cache.media3

import com.valsafen.android.internal.cache.SourceCacher

/**
 * Notify the listener of a progress update
 */
internal fun SourceCacher.EventsListener.notifyProgress() {
    // Carries no values; the listener reads progress itself.
    onProgress()
}
