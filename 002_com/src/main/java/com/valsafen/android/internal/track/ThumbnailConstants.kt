/*
 * Scheme prefixes and the COLSxROWS regex (for example 4x3) that the thumbnail adapter uses to
 * read tile grids.
 */
package com.valsafen.android.internal.track

internal object ThumbnailConstants {
    const val THUMBNAIL_TILE_SCHEME_ID_URI = "http://dashif.org/guidelines/thumbnail_tile"
    const val INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS = "http://dashif.org/thumbnail_tile"
    val THUMBNAIL_DIMENSION_REGEX by lazy { "^(\\d+)x(\\d+)$".toRegex() }
}
