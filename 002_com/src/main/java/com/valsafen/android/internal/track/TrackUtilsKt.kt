/*
 * Maps text-track kinds to numeric track types, with two custom types for chapters and thumbnails,
 * and hands out quality ids.
 */
package com.valsafen.android.internal.track

import com.valsafen.android.api.player.track.texttrack.TextTrackKind

internal const val TRACK_TYPE_CHAPTERS: Int = 10001
internal const val TRACK_TYPE_THUMBNAILS = 10002

/**
 * A null kind, any other kind, and metadata not labelled exactly "thumbnails" all yield 3.
 */
internal fun getTextTrackType(kind: TextTrackKind?, label: String?): Int {
    return when (kind) {
        TextTrackKind.CHAPTERS -> TRACK_TYPE_CHAPTERS
        TextTrackKind.METADATA -> when (label) {
            "thumbnails" -> TRACK_TYPE_THUMBNAILS
            else -> 3 // C.TRACK_TYPE_TEXT
        }
        else -> 3 // C.TRACK_TYPE_TEXT
    }
}


private var nextQualityId = 0

/**
 * @return a unique id for a [com.valsafen.android.api.player.track.mediatrack.quality.Quality].
 */
internal fun nextQualityId(): Int {
    // Pre-increment, so the first id is 1, then 2, 3 and so on.
    return ++nextQualityId
}
