package com.valsafen.android.internal.cache.media3

import com.valsafen.android.internal.cache.SourceCacher
import kotlinx.coroutines.CoroutineScope

/**
 * Tells the listener that the offline license creation has finished.
 */
class LicenseCreatedNotifierSecondary(
    private val listener: SourceCacher.EventsListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Sends the same signal as LicenseCreatedNotifier; the listener cannot tell which notifier
        // sent it.
        listener.onFinishOfflineLicenseCreation()
    }
}
