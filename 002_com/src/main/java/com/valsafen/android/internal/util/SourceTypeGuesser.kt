/*
 * Maps URL extensions to SourceType values and tells single-file types apart from adaptive ones. A
 * type declared on a source always wins; the URL is only consulted when that type is null.
 */
package com.valsafen.android.internal.util

import android.net.Uri
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource

/**
 * Guesses the type of a source from the file extension of its URL.
 */
object SourceTypeGuesser {
    /**
     * HLS and DASH are left out, and a null or unknown type is not in the set, so both count as
     * not progressive.
     */
    private val PROGRESSIVE_TYPES = setOf(SourceType.MP4, SourceType.MP3, SourceType.M4A, SourceType.WEBM)

    /**
     * The type the URL's path extension stands for, or null when it is not known.
     */
    @JvmStatic
    fun guessSourceTypeFromUrl(url: String?): SourceType? {
        if (url == null) return null
        // Only the URI path is tested, so a query such as "?token=1" after "video.m3u8" still
        // yields HLS; lower-casing lets ".MP4" match.
        val path = (Uri.parse(url).path ?: url).lowercase()
        return when {
            path.endsWith(".m3u8") -> SourceType.HLS
            path.endsWith(".mpd") -> SourceType.DASH
            path.endsWith(".mp4") || path.endsWith(".m4v") -> SourceType.MP4
            path.endsWith(".m4a") -> SourceType.M4A
            path.endsWith(".mp3") -> SourceType.MP3
            path.endsWith(".webm") -> SourceType.WEBM
            else -> null
        }
    }

    /**
     * Whether sources of [sourceType] are single files rather than adaptive streams.
     */
    @JvmStatic
    fun isProgressiveSourceType(sourceType: SourceType?): Boolean = sourceType in PROGRESSIVE_TYPES

    /**
     * Whether [source] is a single file, by its type or else by its URL.
     */
    @JvmStatic
    fun isProgressiveSource(source: TypedSource): Boolean =
        isProgressiveSourceType(source.type ?: guessSourceTypeFromUrl(source.src))
}
