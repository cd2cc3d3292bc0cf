package com.valsafen.android.internal.track

import androidx.media3.common.k0_2

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.cue.EmsgCue

import d3.a_2

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Turns emsg metadata entries into cues on a metadata text track.
 */
internal class EmsgTrackAdapter(
    player: Media3Player,
    trackGroup: k0_2
) : MetadataTrackAdapter<a_2>(player, trackGroup, TextTrackType.EMSG) {
    override fun onMetadata(
        entry: a_2,
        time: Duration,
    ) {
        // The cue spans the entry's duration field taken as milliseconds; for example, time 10 s
        // with c = 2000 ends at 12 s.
        val endTime = time + entry.c.toDuration(DurationUnit.MILLISECONDS)
        val cue = EmsgCue(id = "", uid = TrackUidGenerator.nextCueUid(), time, endTime, entry)
        track.addCue(cue)
        // Ready state only moves forward to LOADED and never drops back from a higher state.
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
