/*
 * Turns a DRM session failure into a cache error for the listener, packaged as a suspend block
 * taking a coroutine scope.
 */
package com.valsafen.android.internal.cache.media3

import androidx.media3.exoplayer.drm.DrmSession
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.internal.cache.SourceCacher
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed offline license creation to the listener.
 */
class LicenseCreationErrorNotifier(
    private val listener: SourceCacher.EventsListener,
    private val e: DrmSession.DrmSessionException,
    private val isLicenseRenewal: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses a fixed text when the exception has no message, so the error always carries one.
        val error = CachingTaskError(
            ErrorCode.CACHE_CONTENT_PROTECTION_ERROR,
            e.message ?: "Error while creating offline license",
            e
        )
        // Pairs an empty key id list with the error.
        listener.onOfflineLicenseEvent(emptyList(), error, isLicenseRenewal)
    }
}
