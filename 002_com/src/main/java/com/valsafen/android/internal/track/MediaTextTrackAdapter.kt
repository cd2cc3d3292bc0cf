/*
 * Wraps one Media3 track group as a TextTrackImpl and keeps the two in step. At construction it
 * derives the kind, source type, label and forced flag from the group's first format, and sets the
 * initial mode from whether the group is selected. Setting mode pushes enable and override changes
 * into Media3Player, routing by trackType into the thumbnail, chapter or text selection slots. The
 * trackGroup setter goes the other way, mirroring the player's selection back into the mode.
 * onCues turns timed Media3 cues into HtmlTextCue objects, merging repeats, and keeps open-ended
 * cues in a set until a later call can close them.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.Format
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.abr.TrackSelectionMutator
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.media3.getEntries
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.player.track.texttrack.cue.HtmlTextCue
import com.valsafen.android.internal.player.track.texttrack.cue.CueBase as TextTrackCueImpl
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/*
 * ! Adapts Exoplayer track to ValsaFen track.
 */
class MediaTextTrackAdapter(
    private val player: Media3Player,
    group: Tracks.Group,
) : TextTrackImpl.Adapter {
    /**
     * The setter writes _mode directly, not mode, so syncing with the player's selection never
     * issues new overrides. A selected group becomes SHOWING. A deselected group only drops from
     * SHOWING to DISABLED, so HIDDEN is kept. track.change() fires only when the mode actually
     * changed.
     */
    var trackGroup = group
        set(value) {
            field = value
            val oldMode = _mode
            if (trackGroup.isSelected) {
                _mode = TextTrackMode.SHOWING
            } else if (_mode == TextTrackMode.SHOWING) {
                _mode = TextTrackMode.DISABLED
            }
            if (_mode != oldMode) {
                track.change()
            }
        }
    /**
     * Captured once from the group passed to the constructor; the trackGroup setter does not
     * refresh it. The overrides built in the mode setter and the ownership check use this value.
     */
    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup

    private var trackType: Int
    val track: TextTrackImpl

    private var _mode: TextTrackMode

    // Unfinished cues are cues that have an endTime of POSITIVE_INFINITY
    private var unfinishedCues: HashSet<TextTrackCueImpl>

    /**
     * Holds cues whose removal was requested while updateUnfinishedCues iterates unfinishedCues.
     * They are removed after the iteration finishes.
     */
    private var unfinishedCuesToRemove: MutableSet<TextTrackCueImpl>

    /**
     * Set only during updateUnfinishedCues. The REMOVECUE listener uses it to defer removals
     * instead of changing the set mid-iteration.
     */
    private var isUpdatingUnfinishedCues = false

    /**
     * Every derived property in init comes from this first format of the group; any other formats
     * are not consulted.
     */
    val format: Format
        get() = mediaTrackGroup.getFormat(0)

    override var mode: TextTrackMode
        get() = _mode

        set(mode) {
        // Returning early on an unchanged mode means no player mutation and no change event.
        if (_mode == mode) {
            return
        }

        _mode = mode
        // Both SHOWING and HIDDEN enable the track in the player; only DISABLED leads to the
        // release branch below.
        if (mode != TextTrackMode.DISABLED) {
            when (trackType) {
                // thumbnails
                10002 -> {
                    player.thumbnailEnabled = true
                    player.thumbnailSelectionOverride = TrackSelectionOverride(mediaTrackGroup, 0)
                }

                // chapters
                10001 -> {
                    player.chapterEnabled = true
                    player.chapterSelectionOverride = TrackSelectionOverride(mediaTrackGroup, 0)
                }

                else -> {
                    // For regular subtitles, set both the mediaTrackGroup and the textEnabled property
                    player.pendingTrackSelectionMutations++
                    try {
                        // Only the regular-text path is wrapped in the pending-mutation counter.
                        // The finally block closes that bracket even if a setter throws.
                        player.textEnabled = true
                        player.textSelectionOverride = TrackSelectionOverride(mediaTrackGroup, 0)
                    } finally {
                        TrackSelectionMutator.endTrackSelectionMutation(player, -1, player)
                    }
                }
            }
        } else {
            // Reads the override currently held in the player slot that this track's type uses.
            val override: TrackSelectionOverride? = when (trackType) {
                10002 -> player.thumbnailSelectionOverride
                10001 -> player.chapterSelectionOverride
                else -> player.textSelectionOverride
            }

            // Disabling releases the slot only if this track owns it. Either the override targets
            // this group, or, with no override, this group is the selected one. Disabling an
            // unselected track therefore leaves another track's selection alone.
            val overrideEqualsCurrentGroup: Boolean = if (override != null) {
                override.mediaTrackGroup == mediaTrackGroup
            } else {
                trackGroup.isSelected
            }

            if (overrideEqualsCurrentGroup) {
                player.pendingTrackSelectionMutations++
                try {
                    when (trackType) {
                        10002 -> {
                            player.thumbnailEnabled = false
                            player.thumbnailSelectionOverride = null
                        }

                        10001 -> {
                            player.chapterEnabled = false
                            player.chapterSelectionOverride = null
                        }

                        else -> {
                            player.textEnabled = false
                            player.textSelectionOverride = null
                        }
                    }
                } finally {
                    TrackSelectionMutator.endTrackSelectionMutation(player, -1, player)
                }
            }
        }

        // Fires for every real mode change, including a disable that left the player untouched.
        track.change()
    }

    init {
        val firstFormat = format
        // Any ExoTextTrackMetadata entry in the format's metadata takes priority for the kind and
        // supplies the source URI.
        val theoMetadata = firstFormat.metadata?.getEntries()?.firstNotNullOfOrNull { it as? ExoTextTrackMetadata }

        // Determines the track kind of the text track
        var trackKind = theoMetadata?.kind
        val containerMimeTypes = listOfNotNull(firstFormat.containerMimeType)
        if (trackKind == null) {
            val selectionFlags = firstFormat.roleFlags
            // Bits are tested in a fixed order and the first set bit decides. For example,
            // roleFlags 0xC0 has both 0x80 and 0x40 set and yields SUBTITLES. With no listed bit
            // set, a text sample MIME type gives SUBTITLES and anything else gives METADATA.
            if (selectionFlags and 0x80 != 0) {
                trackKind = TextTrackKind.SUBTITLES
            } else if (selectionFlags and 0x40 != 0) {
                trackKind = TextTrackKind.CAPTIONS
            } else if (selectionFlags and
                0x200 != 0
            ) {
                trackKind = TextTrackKind.DESCRIPTIONS
            } else if (selectionFlags and
                0x4000 != 0
            ) {
                trackKind = TextTrackKind.METADATA
            } else if (selectionFlags and 4 != 0) {
                trackKind = TextTrackKind.METADATA
            } else if (MimeTypes.isText(firstFormat.sampleMimeType)) {
                trackKind = TextTrackKind.SUBTITLES
            } else {
                trackKind = TextTrackKind.METADATA
            }
        }

        // Determines the sourceType of the text track based on the mime type
        val trackSource: String? = theoMetadata?.source?.toString()
        val codecMimeTypes = firstFormat.codecs?.split(' ')
            ?: emptyList()
        // The container MIME type and each space-separated codec string form one list. A VTT codec
        // therefore matches even when the container type is something else.
        val mimeTypes = containerMimeTypes + codecMimeTypes

        // The first matching check wins. For example, a list holding both "text/vtt" and
        // "application/ttml+xml" gives WEBVTT. A sample MIME type of Media3 parsed cues is also
        // reported as WEBVTT, and anything unmatched gives NONE.
        val sourceType = if (mimeTypes.contains("text/vtt") ||
            mimeTypes.contains("application/x-mp4-vtt")
        ) {
            TextTrackType.WEBVTT
        } else if (mimeTypes.contains("application/x-subrip")) {
            TextTrackType.SRT
        } else if (mimeTypes.contains("application/cea-608") ||
            mimeTypes.contains("application/cea-708") ||
            mimeTypes.contains("application/x-mp4-cea-608")
        ) {
            TextTrackType.CEA608
        } else if (mimeTypes.contains("application/ttml+xml")) {
            TextTrackType.TTML
        } else if (firstFormat.sampleMimeType == "application/x-media3-cues") {
            TextTrackType.WEBVTT
        } else {
            TextTrackType.NONE
        }
        var label: String? = firstFormat.label ?: firstFormat.language
        // For CEA608 tracks with neither label nor language, a label is synthesised from the
        // channel. Channel 3 gives "CC3", and an accessibilityChannel of -1 falls back to "CC1".
        if (label == null && sourceType == TextTrackType.CEA608) {
            val channelNumber = if (firstFormat.accessibilityChannel == -1) null else firstFormat.accessibilityChannel
            label = "CC" + (channelNumber ?: 1)
        }
        // This value selects the thumbnail (10002), chapter (10001) or regular-text branch in the
        // mode setter.
        trackType = getTextTrackType(trackKind, label)

        val textTrack = TextTrackImpl(
            id = firstFormat.id,
            uid = TrackUidGenerator.nextTrackUid(),
            label = label,
            language = firstFormat.language,
            kind = trackKind.type,
            inBandMetadataTrackDispatchType = "",
            readyState = TextTrackReadyState.NONE,
            type = sourceType,
            source = trackSource,
            isForced = firstFormat.selectionFlags and 2 != 0,
            adapter = this
        ).apply {
            addEventListener(
                TextTrackEventTypes.REMOVECUE,
                object : EventListener<RemoveCueEvent> {
                    override fun handleEvent(event: RemoveCueEvent) {
                        // The listener may run during the removeAll in updateUnfinishedCues.
                        // Removing directly then would change the set being iterated.
                        if (isUpdatingUnfinishedCues) {
                            /* The set of unfinished cues is being iterated over. Postpone the
                               actual removal until the end of the updateUnfinishedCues method. */
                            unfinishedCuesToRemove.add(event.cue as TextTrackCueImpl)
                        } else {
                            unfinishedCues.remove(event.cue as TextTrackCueImpl)
                        }
                    }
                })
        }
        track = textTrack

        val showing = TextTrackMode.SHOWING

        // The initial mode only reflects the player's current selection. No override is issued
        // here, and an event fires only when the track starts as SHOWING.
        _mode = TextTrackMode.DISABLED
        if (trackGroup.isSelected) {
            _mode = showing
        } else if (_mode == showing) {
            _mode = showing
        }
        if (_mode != TextTrackMode.DISABLED) {
            track.change()
        }

        // These sets are assigned after the track and its listener exist. A REMOVECUE event can
        // only be handled safely once this has run.
        unfinishedCues = HashSet()
        unfinishedCuesToRemove = LinkedHashSet()
    }

    fun onCues(cuesWithTiming: androidx.media3.extractor.text.CuesWithTiming, currentPosition: Duration) {
        val cues = cuesWithTiming.cues
        // Both ends are measured from currentPosition. At 10 s with durationUs 2,000,000, end is
        // 12.0. An unset duration gives INFINITE, which converts to positive infinity and marks
        // the cue as unfinished.
        val cuesDuration = if (cuesWithTiming.durationUs != TIME_UNSET) {
            currentPosition + cuesWithTiming.durationUs.toDuration(DurationUnit.MICROSECONDS)
        } else {
            Duration.INFINITE
        }
        // Runs before new cues are added, so cues left open by earlier calls end at this position.
        // A cue starting at 10.0 and closed at 11.5 gets endTime 11.5 and leaves the set.
        updateUnfinishedCues(currentPosition.toDouble(DurationUnit.SECONDS))
        for (esdkCue in cues) {
            val start = currentPosition.toDouble(DurationUnit.SECONDS)
            val end: Double = cuesDuration.toDouble(DurationUnit.SECONDS)
            val cue = esdkCue.toTheo()
            // Cues with neither text nor bitmap are dropped and create no HtmlTextCue.
            if (!cue.text.isNullOrEmpty() || cue.bitmap != null) {
                // Reuse an existing cue with the same content whose time range overlaps
                var existingCueWithinRange: HtmlTextCue? = null
                for (c: TextTrackCueImpl in track.cues.asList()) {
                    if (c is HtmlTextCue) {
                        // The early break treats track.cues as ordered by start time; once a cue
                        // starts after end, no later cue can overlap.
                        if (c.startTime > end) {
                            break
                        } else if (start <= c.endTime && c.cue == cue) {
                            existingCueWithinRange = c
                            break
                        }
                    }
                }
                var cueToUpdate: HtmlTextCue
                if (existingCueWithinRange != null) {
                    // The ranges are unioned, so the 9.0–10.5 and 10.0–12.0 example becomes
                    // 9.0–12.0 rather than a duplicate cue.
                    val newStartTime = if (existingCueWithinRange.startTime > start) start else existingCueWithinRange.startTime
                    val newEndTime = if (existingCueWithinRange.endTime < end) end else existingCueWithinRange.endTime
                    existingCueWithinRange.update(newStartTime, newEndTime)
                    cueToUpdate = existingCueWithinRange
                } else {
                    val newCue = HtmlTextCue(
                        "",
                        TrackUidGenerator.nextCueUid(),
                        start,
                        end,
                        cue
                    )
                    track.addCue(newCue)
                    cueToUpdate = newCue
                }
                // A cue with an infinite end, whether new or widened to infinity, is tracked so a
                // later updateUnfinishedCues can close it.
                if (cueToUpdate.endTime == UNDEFINED_TIME) {
                    unfinishedCues.add(cueToUpdate)
                }
            }
        }
        // readyState only moves up to LOADED here and is never lowered.
        if (track.readyState < TextTrackReadyState.LOADED) {
            track.readyState = TextTrackReadyState.LOADED
        }
    }

    /**
     * Returns true when the cue should leave the unfinished set: it either already has a finite
     * end or has just been closed at the given position. It returns false only for an open cue
     * that starts later. For example, a cue at 10.0 with position 8.0 after a seek back stays
     * open.
     */
    fun endUnfinishedCue(currentPositionSeconds: Double, unfinishedCue: TextTrackCueImpl): Boolean {
        if (unfinishedCue.endTime == UNDEFINED_TIME) {
            if (currentPositionSeconds >= unfinishedCue.startTime) {
                unfinishedCue.endTime = currentPositionSeconds
                return true
            }
            return false
        }
        return true
    }

    fun updateUnfinishedCues(currentPositionSeconds: Double) {
        // Re-entry would break the deferred-removal bookkeeping, so a nested call fails fast here.
        check(!isUpdatingUnfinishedCues)
        isUpdatingUnfinishedCues = true
        unfinishedCues.removeAll {
            endUnfinishedCue(currentPositionSeconds, it)
        }
        // Applies removals deferred by the REMOVECUE listener during the pass above, then clears
        // them for the next call.
        unfinishedCues.removeAll(unfinishedCuesToRemove)
        unfinishedCuesToRemove.clear()
        isUpdatingUnfinishedCues = false
    }

    companion object {
        /**
         * A cue end time equal to this value means the cue is still open.
         */
        private const val UNDEFINED_TIME = Double.POSITIVE_INFINITY

        // Duration value of cues without a known duration
        private const val TIME_UNSET = -9223372036854775807L
    }
}

// Cues that have d set are rebuilt with m reset to the unset value
private fun androidx.media3.common.text.Cue.toTheo(): androidx.media3.common.text.Cue {
    // Bitmap cues are rebuilt with bitmap height set to this constant, and the result is what
    // onCues compares and stores. Text-only cues are returned unchanged.
    if (bitmap != null) {
        val builder = buildUpon()
        builder.setBitmapHeight(-3.4028235E38f)
        return builder.build()
    }
    return this
}
