/*
 * Holds factories in registration order in a copy-on-write list, so lookups can run while others
 * register.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.source.SourceDescription
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The content player factories of a player; the most recently registered factory that can play a
 * source is used for it.
 */
class ContentPlayerRegistry {
    private val factories = CopyOnWriteArrayList<ContentPlayerFactory>()

    fun register(factory: ContentPlayerFactory) {
        factories.add(factory)
    }

    fun unregister(factory: ContentPlayerFactory) {
        // Removes one occurrence only; a factory registered twice stays registered after one call.
        factories.remove(factory)
    }

    /**
     * The factory for [source], or null when none can play it.
     */
    fun getFactory(source: SourceDescription): ContentPlayerFactory? =
        factories.lastOrNull { it.canPlaySource(source) }
}
