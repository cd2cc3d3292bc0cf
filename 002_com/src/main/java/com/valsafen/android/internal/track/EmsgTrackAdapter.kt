/*
 * Turns each Media3 event message into an EmsgCue on the metadata text track and marks the track
 * loaded once cues arrive.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.cue.EmsgCue

import androidx.media3.extractor.metadata.emsg.EventMessage

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class EmsgTrackAdapter(
    player: Media3Player,
    trackGroup: Tracks.Group
) : MetadataTrackAdapter<EventMessage>(player, trackGroup, TextTrackType.EMSG) {
    override fun onMetadata(
        entry: EventMessage,
        time: Duration,
    ) {
        // The cue lasts durationMs from its media time. For example, a time of 10 s with
        // durationMs 2000 gives an endTime of 12 s.
        val endTime = time + entry.durationMs.toDuration(DurationUnit.MILLISECONDS)
        val cue = EmsgCue(id = "", uid = TrackUidGenerator.nextCueUid(), time, endTime, entry)
        track.addCue(cue)
        // The ready state is only ever raised, so any state already above LOADED is kept.
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }
}
