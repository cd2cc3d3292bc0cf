/*
 * Produces cachers for one content player type and says which sources and parameters it can cache.
 */
package com.valsafen.android.internal.cache

import android.content.Context
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayerType

/**
 * Builds the [SourceCacher] for the sources it accepts; the registry asks factories in the order
 * of their [contentPlayerType] priority.
 */
interface SourceCacherFactory {
    val contentPlayerType: ContentPlayerType

    /**
     * Decides whether this factory's cacher can handle the source with these parameters.
     */
    fun canCacheSource(source: SourceDescription, parameters: CachingParameters): Boolean

    fun createSourceCacher(context: Context, network: DefaultNetwork): SourceCacher
}
