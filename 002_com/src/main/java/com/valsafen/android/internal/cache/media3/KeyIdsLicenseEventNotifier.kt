package com.valsafen.android.internal.cache.media3

import com.valsafen.android.internal.cache.SourceCacher
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Reports the key ids of the created offline license to the listener.
 */
class KeyIdsLicenseEventNotifier(
    private val listener: SourceCacher.EventsListener,
    private val keyIds: List<UUID>,
    private val isLicenseRenewal: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null error marks success; the failure notifier passes an empty key id list with an
        // error instead.
        listener.onOfflineLicenseEvent(keyIds, null, isLicenseRenewal)
    }
}
