package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.source.drm.DRMConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads an offline license for [format] and returns its key set id.
 * A previously stored license is released first.
 */
internal class KeySetIdFetcher(
    private val exoSourceCacher: ExoSourceCacher,
    private val drmConfiguration: DRMConfiguration,
    private val format: androidx.media3.common.o
) : suspend (CoroutineScope) -> ByteArray? {
    override suspend fun invoke(scope: CoroutineScope): ByteArray? {
        val manager = D2.I_2(
            exoSourceCacher.drmSessionManagerProvider.build(drmConfiguration),
            D2.n()
        )
        try {
            val storedKeySetId = exoSourceCacher.offlineKeySetId
            if (storedKeySetId != null) {
                // A stored license is handled before the new one is requested, so the two are
                // never held together here.
                releaseOrRemoveLicense(manager, storedKeySetId)
            }
            return synchronized(manager) {
                r2.d_2.b(format.r != null)
                // The result may be null, and it is returned unchanged.
                manager.a(2, format, null)
            }
        } finally {
            // In finally, so manager.c is quit after every fetch, whether it succeeds or throws.
            manager.c.quit()
        }
    }
}
