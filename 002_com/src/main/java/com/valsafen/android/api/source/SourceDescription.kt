/*
 * Built directly or through Builder, which gathers the same four values and hands them to the
 * constructor in build. As a data class it gets equals, hashCode and copy over all four values.
 */
package com.valsafen.android.api.source

import com.valsafen.android.api.source.addescription.AdDescription

/**
 * What the player should play: the candidate [sources] in order of preference, the ads to
 * schedule, a poster image and, for live streams with a seekable window, the DVR settings.
 */
data class SourceDescription @JvmOverloads constructor(
    val sources: List<TypedSource>,
    val ads: List<AdDescription> = emptyList(),
    val poster: String? = null,
    val dvr: DvrConfiguration? = null,
) {
    class Builder(vararg sources: TypedSource) {
        /**
         * Copied with toList, so later changes to the passed array do not reach the description.
         */
        private val sources: List<TypedSource> = sources.toList()
        private var ads: List<AdDescription> = emptyList()
        private var poster: String? = null
        private var dvr: DvrConfiguration? = null

        /**
         * A description of a single source at [src], its type left to be guessed.
         */
        constructor(src: String) : this(TypedSource.Builder(src).build())

        /**
         * Each call replaces any earlier ads rather than appending to them.
         */
        fun ads(vararg ads: AdDescription) = apply { this.ads = ads.toList() }

        fun poster(poster: String?) = apply { this.poster = poster }

        fun dvr(dvr: DvrConfiguration?) = apply { this.dvr = dvr }

        fun build(): SourceDescription = SourceDescription(sources, ads, poster, dvr)
    }
}
