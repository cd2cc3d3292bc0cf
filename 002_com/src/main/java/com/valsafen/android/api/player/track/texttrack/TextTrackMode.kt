/*
 * Value of TextTrack.mode; the mode string is each constant's name in lower case.
 */
package com.valsafen.android.api.player.track.texttrack

/**
 * Whether a text track is off, tracks its cues without showing them, or shows them.
 */
enum class TextTrackMode(val mode: String) {
    DISABLED("disabled"),
    HIDDEN("hidden"),
    SHOWING("showing"),
}
