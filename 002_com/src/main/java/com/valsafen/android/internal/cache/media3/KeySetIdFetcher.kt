package com.valsafen.android.internal.cache.media3

import androidx.media3.common.Format
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import com.valsafen.android.api.source.drm.DRMConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads an offline license for [format] and returns its key set id.
 * A previously stored license is released first.
 */
internal class KeySetIdFetcher(
    private val exoSourceCacher: ExoSourceCacher,
    private val drmConfiguration: DRMConfiguration,
    private val format: Format
) : suspend (CoroutineScope) -> ByteArray? {
    override suspend fun invoke(scope: CoroutineScope): ByteArray? {
        val manager = OfflineLicenseHelper(
            exoSourceCacher.drmSessionManagerProvider.build(drmConfiguration),
            DrmSessionEventListener.EventDispatcher()
        )
        try {
            val storedKeySetId = exoSourceCacher.offlineKeySetId
            if (storedKeySetId != null) {
                // A stored license is handled before the new one is requested, so the two are
                // never held together here.
                releaseOrRemoveLicense(manager, storedKeySetId)
            }
            return synchronized(manager) {
                manager.downloadLicense(format)
            }
        } finally {
            // In finally, so the helper is released after every fetch, whether it succeeds or throws.
            manager.release()
        }
    }
}
