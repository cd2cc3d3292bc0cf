/*
 * Caches progressive sources stored with the legacy storage type; the nested Factory decides
 * whether a source qualifies and creates instances. init must run before removeFiles, because init
 * sets the storage that removeFiles reads.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import com.valsafen.android.api.cache.CacheStorageType
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.env.AppEnvironment
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayerType
import com.valsafen.android.internal.util.SourceTypeGuesser
import kotlinx.coroutines.launch

internal class ProgressiveSourceCacher(private val network: DefaultNetwork) : LegacySourceCacher() {
    object Factory : SourceCacherFactory {
        override val contentPlayerType: ContentPlayerType = ContentPlayerType.MEDIA_PLAYER

        /**
         * Only the first entry of source.sources is checked, and first() throws on an empty list.
         */
        override fun canCacheSource(source: SourceDescription, parameters: CachingParameters): Boolean =
            parameters.storageType == CacheStorageType.LEGACY &&
                    SourceTypeGuesser.isProgressiveSource(source.sources.first())

        override fun createSourceCacher(context: Context, network: DefaultNetwork): ProgressiveSourceCacher {
            return ProgressiveSourceCacher(network)
        }
    }

    private lateinit var storage: CacheStorage

    override fun init(id: String, source: SourceDescription, parameters: CachingParameters) {
        super.init(id, source, parameters)
        // The storage is the app-wide persistent CacheStorage, so removal works on the progressive
        // collection that every user of that singleton sees.
        storage = AppEnvironment.getSingleTon().persistentStorage
    }

    override fun removeFiles() {
        // Removal runs asynchronously in scope, and EVICTED is reported only after removeWithKey
        // returns.
        scope.launch {
            storage.progressives.removeWithKey(cacheId)
            notify { it.onStateChange(CachingTaskStatus.EVICTED) }
        }
    }
}
