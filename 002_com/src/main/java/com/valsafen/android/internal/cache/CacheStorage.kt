package com.valsafen.android.internal.cache

import android.content.Context
import com.valsafen.android.internal.cache.model.collection.CachingTaskCollection
import com.valsafen.android.internal.cache.model.collection.LicenseCollection
import com.valsafen.android.internal.cache.model.collection.ManifestCollection
import com.valsafen.android.internal.cache.model.collection.ProgressiveCollection
import com.valsafen.android.internal.cache.model.collection.SegmentCollection
import com.valsafen.android.internal.cache.model.collection.SegmentMetadataCollection

/**
 * Cache storage holding the collections of cached data,
 * all kept under the cache directory of the given context.
 */
internal class CacheStorage(context: Context) {
    /**
     * Every collection below is built from this one path, so all cached data shares a single root
     * directory.
     */
    private val cachePath = CacheDirectories.getCacheDirectory(context)

    /**
     * List of cached cachingTasks
     */
    val cachingTasks = CachingTaskCollection(cachePath)

    /**
     * List of cached licenses
     */
    val licenses = LicenseCollection(cachePath)

    /**
     * List of manifests
     */
    val manifests = ManifestCollection(cachePath)

    /**
     * Segment metadata
     */
    val segmentMetadata = SegmentMetadataCollection(cachePath)

    /**
     * List of cached segments
     */
    val segments = SegmentCollection(cachePath)

    /**
     * List of progressives
     */
    val progressives = ProgressiveCollection(cachePath)
}
