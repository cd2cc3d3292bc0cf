/*
 * Kind of a TextTrackDescription; type holds each constant's name in lower case.
 */
package com.valsafen.android.api.player.track.texttrack

/**
 * What a text track is for; [type] is the kind as it is named in track metadata.
 */
enum class TextTrackKind(val type: String) {
    SUBTITLES("subtitles"),
    CAPTIONS("captions"),
    DESCRIPTIONS("descriptions"),
    CHAPTERS("chapters"),
    METADATA("metadata"),
}
