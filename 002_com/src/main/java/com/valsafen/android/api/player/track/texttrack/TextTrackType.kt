/*
 * Value of TextTrack.type; apart from NONE, each type string is its constant's name in lower case.
 */
package com.valsafen.android.api.player.track.texttrack

/**
 * The format the cues of a text track come from.
 */
enum class TextTrackType(val type: String) {
    NONE(""),
    WEBVTT("webvtt"),
    TTML("ttml"),
    SRT("srt"),
    CEA608("cea608"),
    ID3("id3"),
    EMSG("emsg"),
    DATERANGE("daterange"),
    TIMECODE("timecode"),
}
