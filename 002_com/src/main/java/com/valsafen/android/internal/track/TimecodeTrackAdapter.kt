/*
 * Turns each timecode metadata entry delivered to onMetadata into a cue carrying the entry's
 * timeCode at its presentation time, and adds it to the inherited track. Entries without a set
 * presentation time are refused, and the track is marked loaded once cues arrive.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.text.TimeCodeMetadataEntry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds

internal class TimecodeTrackAdapter(player: Media3Player, trackGroup: Tracks.Group) :
    MetadataTrackAdapter<TimeCodeMetadataEntry>(player, trackGroup, TextTrackType.TIMECODE) {

    override fun onMetadata(entry: TimeCodeMetadataEntry, presentationTime: Duration) {
        // Throws IllegalStateException if the time equals C.TIME_UNSET read as microseconds.
        check(presentationTime != C.TIME_UNSET.microseconds)
        val cue = TimeCodeCue(presentationTime, entry.timeCode)
        track.addCue(cue)

        // The ready state is only raised, never lowered, so the first cue marks the track LOADED
        // and any later state is left as it is.
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
