/*
 * Extends Track with text-specific state. Only mode can be written; readyState, cues and
 * activeCues report loading and playback.
 */
package com.valsafen.android.api.player.track.texttrack

import com.valsafen.android.api.player.track.Track
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList

/**
 * A track of timed text or metadata cues.
 */
interface TextTrack : Track {
    /**
     * This is the one property a caller can set; the values are the TextTrackMode constants.
     */
    var mode: TextTrackMode
    val readyState: TextTrackReadyState
    val type: TextTrackType

    /**
     * The URL the cues were loaded from, for side-loaded tracks.
     */
    val source: String?
    val isForced: Boolean
    val inBandMetadataTrackDispatchType: String?
    val cues: TextTrackCueList<TextTrackCue>
    val activeCues: TextTrackCueList<TextTrackCue>
}
