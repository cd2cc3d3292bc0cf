/*
 * Keeps registered caching factories sorted by content player type priority and returns the first
 * factory whose canCacheSource accepts a source.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.sortWithSafe
import java.util.concurrent.CopyOnWriteArrayList

class SourceCacherFactoryRegistry {
    private val factories = CopyOnWriteArrayList<SourceCacherFactory>()

    internal fun getFactory(source: SourceDescription, parameters: CachingParameters): SourceCacherFactory? {
        return factories.firstOrNull { factory -> factory.canCacheSource(source, parameters) }
    }

    fun register(factory: SourceCacherFactory) {
        // A factory that is already registered is not added again. The list is sorted again after
        // each add, so factories with lower priority values are tried first, and the copy-on-write
        // list lets lookups run while registration happens.
        factories.addIfAbsent(factory)
        factories.sortWithSafe(PriorityComparator())
    }

    fun unregister(factory: SourceCacherFactory) {
        factories.remove(factory)
    }

    private class PriorityComparator : Comparator<SourceCacherFactory> {
        override fun compare(o1: SourceCacherFactory, o2: SourceCacherFactory): Int {
            return compareValues(o1.contentPlayerType.priority, o2.contentPlayerType.priority)
        }
    }
}
