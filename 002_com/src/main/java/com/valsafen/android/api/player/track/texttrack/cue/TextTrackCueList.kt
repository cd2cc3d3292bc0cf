/*
 * Covariant like QualityList, so a TextTrackCueList<ID3Cue> fits where a
 * TextTrackCueList<TextTrackCue> is expected.
 */
package com.valsafen.android.api.player.track.texttrack.cue

/**
 * A read-only list of cues, ordered by start time.
 */
interface TextTrackCueList<out C : TextTrackCue> : Iterable<C> {
    fun length(): Int

    fun getItem(index: Int): C
}
