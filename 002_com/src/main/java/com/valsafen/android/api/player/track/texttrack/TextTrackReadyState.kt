/*
 * Value of TextTrack.readyState, reporting how loading of its cues stands.
 */
package com.valsafen.android.api.player.track.texttrack

/**
 * The loading state of a text track's cues.
 */
enum class TextTrackReadyState {
    NONE,
    LOADING,
    LOADED,
    ERROR,
}
