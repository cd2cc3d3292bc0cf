/*
 * Tells the listener that offline license creation has started.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.internal.cache.SourceCacher

internal fun SourceCacher.EventsListener.notifyOfflineLicenseStart() {
    onStartOfflineLicenseCreation()
}
