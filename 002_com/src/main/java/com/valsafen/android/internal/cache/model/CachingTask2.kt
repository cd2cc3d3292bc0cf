/*
 * Cache record for one caching task: its id, the source to cache, the caching parameters and its
 * progress state, all fixed at construction.
 */
package com.valsafen.android.internal.cache.model

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.cache.CachingTaskProgressState

class CachingTask2(
    key: String,
    val id: String,
    val sourceDescription: SourceDescription,
    val parameters: CachingParameters,
    val progress: CachingTaskProgressState
) : CacheEntry(key) {
    companion object {
        private val serialVersionUID: Long = 8397427865865237959
    }
}
