package com.valsafen.android.internal.track

import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.metadata.id3.toTheo
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.cue.Id3CueImpl

import androidx.media3.extractor.metadata.id3.Id3Frame

import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Turns ID3 frames into cues whose end times are stitched to the neighbouring cues' start times.
 */
internal class ID3TrackAdapter(
    player: Media3Player,
    trackGroup: Tracks.Group
) : MetadataTrackAdapter<Id3Frame>(player, trackGroup, TextTrackType.ID3) {
    override fun onMetadata(
        entry: Id3Frame,
        time: Duration,
    ) {
        // Entries that toTheo cannot convert produce no cue and leave the ready state unchanged.
        val mediaTime = time.toDouble(DurationUnit.SECONDS)
        entry.toTheo()?.let { frame ->
            val cue = Id3CueImpl("", TrackUidGenerator.nextCueUid(), mediaTime, Double.POSITIVE_INFINITY, frame)
            val track = track
            val trackCues = track.cues
            val cues = trackCues.asList()
            // The new cue is either after all existing cues, before all of them, or in between.
            if (cues.isNotEmpty()) {
                if (trackCues.last().startTime < cue.startTime) {
                    // After all cues: the last cues sharing the same start time end where the new cue starts.
                    val lastStartTime = cues[cues.lastIndex].startTime
                    // With cues starting at 5, 8, 8 and a new cue at 10, both cues at 8 end at 10,
                    // while the cue at 5 keeps its end.
                    for (i in cues.lastIndex downTo 0) {
                        if (cues[i].startTime == lastStartTime) {
                            cues[i].endTime = cue.startTime
                        } else {
                            break
                        }
                    }
                } else {
                    val firstTrackCue = cues.first()
                    // Before all cues: the new cue ends where the first cue starts.
                    if (firstTrackCue.startTime > cue.startTime) {
                        cue.endTime = firstTrackCue.startTime
                    } else {
                        // A non-negative index means an equal cue already exists; then no end
                        // times are adjusted, but the cue is still added.
                        var insertIdx = trackCues.findCueIndex(cue)
                        if (insertIdx < 0) {
                            // Decodes the binary-search style insertion point; for example, -3
                            // becomes index 2.
                            insertIdx = -(insertIdx + 1)
                            // In between: the new cue ends where the following cue starts.
                            val nextCue = cues.getOrNull(insertIdx)
                            if (nextCue != null) {
                                cue.endTime = nextCue.startTime
                            }
                            // The preceding cues sharing the same start time end where the new cue starts,
                            // walking backwards from the insert position.
                            val previousCue = cues.getOrNull(insertIdx - 1)
                            // Cues with the same start time as the new cue are left unchanged.
                            if (previousCue != null && previousCue.startTime < cue.startTime) {
                                val previousStartTime = cues[insertIdx - 1].startTime
                                for (i in insertIdx - 1 downTo 0) {
                                    if (cues[i].startTime == previousStartTime) {
                                        cues[i].endTime = cue.startTime
                                    } else {
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
            track.addCue(cue)
            if (track.readyState < TextTrackReadyState.LOADED) {
                track.readyState = TextTrackReadyState.LOADED
            }
        }
    }
}
