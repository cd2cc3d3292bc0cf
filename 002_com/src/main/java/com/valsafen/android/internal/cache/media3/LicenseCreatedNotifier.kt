package com.valsafen.android.internal.cache.media3

import com.valsafen.android.internal.cache.SourceCacher
import kotlinx.coroutines.CoroutineScope

/**
 * Tells the listener that the offline license creation has finished.
 */
class LicenseCreatedNotifier(
    private val listener: SourceCacher.EventsListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Carries no data; key ids and errors go through onOfflineLicenseEvent instead.
        listener.onFinishOfflineLicenseCreation()
    }
}
