/*
 * Extension helpers that connect Media3 types with the API's source and text-track types. They map
 * source and text-track types to MIME strings, expose Metadata entries and TrackGroup formats as
 * read-only List views over the underlying objects, and locate elements by runtime type.
 */
package com.valsafen.android.internal.player.media3

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride

import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.SourceType

/**
 * Returns the first element that is an R. Unlike indexIsInstance, it throws IllegalStateException
 * when none matches.
 */
internal inline fun <reified R> Iterable<*>.findIsInstance(): R {
    for (element in this) if (element is R) return element
    throw IllegalStateException()
}

/**
 * HLS and HLSX share one MIME string. Every other type falls back to its own mimeType, which may
 * be null.
 */
internal val SourceType.asExoMimeType: String?
    get() {
        return when (this) {
            SourceType.HLS, SourceType.HLSX -> "application/x-mpegURL"
            SourceType.DASH -> "application/dash+xml"
            else -> this.mimeType
        }
    }

/**
 * The size is read once when the view is created. Elements are fetched from the Metadata on each
 * get.
 */
internal val Metadata.entries: List<Metadata.Entry>
    get() {
        return object : AbstractList<Metadata.Entry>() {
            override val size: Int = this@entries.length()
            override fun get(index: Int): Metadata.Entry = this@entries.get(index)
        }
    }

/**
 * Returns null when the override lists no track indices. Otherwise it returns the format at the
 * first listed index; for example, indices [2, 0] yield format 2.
 */
internal fun TrackSelectionOverride.getFirstFormat(): Format? {
    return trackIndices.firstOrNull()?.let { mediaTrackGroup.getFormat(it) }
}

internal val TrackGroup.formats: List<Format>
    get() {
        return object : AbstractList<Format>() {
            override fun get(index: Int): Format = this@formats.getFormat(index)
            override val size: Int = this@formats.length
        }
    }

/**
 * Gives the zero-based position of the first R, or null if there is none. For example, ["a", 1, 2]
 * with R = Int gives 1.
 */
internal inline fun <reified R> Iterable<*>.indexIsInstance(): Int? {
    var index = 0
    for (element in this) {
        if (element is R) return index
        index++
    }
    return null
}

/**
 * Any text track type other than these three maps to null.
 */
internal val TextTrackType.asExoMimeType: String?
    get() {
        return when (this) {
            TextTrackType.WEBVTT -> "text/vtt"
            TextTrackType.TTML -> "application/ttml+xml"
            TextTrackType.SRT -> "application/x-subrip"
            else -> null
        }
    }
