/*
 * Caches sources into the legacy persistent storage and removes them again. The nested factory
 * accepts a source only when legacy storage is requested and its first entry is neither
 * progressive nor MILLICAST. init must run before any eviction, because it assigns the storage
 * that every evict method reads. removeFiles runs segment, manifest and license eviction in that
 * order inside a coroutine, then tells listeners the task is EVICTED. Each evict step removes this
 * cache's id from shared entries and deletes an entry only when no other cache still references
 * it.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import com.valsafen.android.api.cache.CacheStorageType
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.env.AppEnvironment
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayerType
import com.valsafen.android.internal.util.SourceTypeGuesser
import com.valsafen.android.internal.util.gson.JsonConverter
import kotlinx.coroutines.launch

class AndroidCoreSourceCacher() : LegacySourceCacher() {

    private lateinit var storage: CacheStorage

    /**
     * Lets the registry ask whether this cacher fits a source before building one.
     */
    object CoreSourceCacherFactory : SourceCacherFactory {

        override val contentPlayerType = ContentPlayerType.FMP4

        /**
         * Context and network are ignored; the new cacher gets its storage only later, in init.
         */
        override fun createSourceCacher(
            context: android.content.Context,
            network: DefaultNetwork
        ): AndroidCoreSourceCacher {
            return AndroidCoreSourceCacher()
        }

        override fun canCacheSource(source: SourceDescription, parameters: CachingParameters): Boolean {
            // For example, a non-LEGACY storage type, or a source list with no entries, is
            // rejected at once.
            if (parameters.storageType != CacheStorageType.LEGACY) return false
            val firstSource = source.sources.firstOrNull() ?: return false
            // An explicit type on the first source wins; the URL guess is only the fallback when
            // the type is null.
            val sourceType = firstSource.type ?: SourceTypeGuesser.guessSourceTypeFromUrl(firstSource.src)

            // For example, an untyped URL that the guesser classes as progressive makes this
            // false, since that case is left to other factories.
            return !SourceTypeGuesser.isProgressiveSourceType(sourceType) && sourceType != SourceType.MILLICAST
        }
    }



    override fun init(id: String, source: SourceDescription, parameters: CachingParameters) {
        super.init(id, source, parameters)
        // storage is lateinit, so calling any evict method before init throws
        // UninitializedPropertyAccessException.
        storage = AppEnvironment.getSingleTon().persistentStorage
    }

    override fun removeFiles() {
        // Eviction is asynchronous: removeFiles returns before anything is deleted.
        scope.launch {
            evictSegments()
            evictManifest()
            evictLicense()

            // Listeners hear EVICTED only after all three steps finish; an exception in one step
            // skips the later steps and this notification.
            notify { listener ->
                listener.onStateChange(CachingTaskStatus.EVICTED)
            }
        }
    }

    // Drops this cache's reference; entries no longer referenced by any cache are deleted.
    suspend fun evictSegments() {
        storage.segmentMetadata.filter {
            it.references.contains(cacheId)
        }.forEach {
            // Example: references [a, b] with cacheId a leaves [b], and that copy is written back;
            // references [a] leave nothing, so the entry is deleted.
            val references = it.references.filter { ref -> ref != cacheId }.toTypedArray()
            if (references.isEmpty()) {
                // Metadata and segment data share the same key, so both are removed together to
                // keep them in step.
                storage.segmentMetadata.removeEntryWithKey(it.key)
                storage.segments.removeEntryWithKey(it.key)
            } else {
                storage.segmentMetadata.add(JsonConverter.toJson(it.copy(references)))
            }

        }
    }

    suspend fun evictManifest() {
        storage.manifests.filter {
            it.references.contains(cacheId)
        }.forEach {
            // Same reference-dropping rule as for segments, applied to the manifests collection
            // only.
            val references = it.references.filter { ref -> ref != cacheId }.toTypedArray()
            if (references.isEmpty()) {
                storage.manifests.removeEntryWithKey(it.key)
            } else {
                storage.manifests.add(JsonConverter.toJson(it.copy(references)))
            }
        }
    }

    suspend fun evictLicense() {
        storage.licenses.filter {
            it.references.contains(cacheId)
        }.forEach {
            // Same rule for licenses: a license is deleted only once no cache references it.
            val references = it.references.filter { ref -> ref != cacheId }.toTypedArray()
            if (references.isEmpty()) {
                storage.licenses.removeEntryWithKey(it.key)
            } else {
                storage.licenses.add(JsonConverter.toJson(it.copy(references)))
            }
        }
    }
}
