/*
 * Base class for metadata text tracks fed by Media3 track groups. It builds one TextTrackImpl from
 * the first format of the first group and maps that track's mode to player selection overrides.
 * Subclasses turn each entry into cues in onMetadata. The mode changes in two ways: the setter
 * pushes overrides to the player, while updateMode derives the mode from the groups' selection
 * state and only calls track.change().
 */
package com.valsafen.android.internal.track

import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

import kotlin.time.Duration

internal abstract class MetadataTrackAdapter<TMetadata : Metadata.Entry>(
    private val player: Media3Player,
    trackGroup: Tracks.Group,
    private val trackType: TextTrackType
) : TextTrackImpl.Adapter {
    /**
     * updateTrackGroup replaces a group whose media track group is equal and appends any other
     * group.
     */
    private val trackGroups = mutableListOf(trackGroup)
    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup
    val track: TextTrackImpl
    private var _mode = TextTrackMode.DISABLED

    init {
        val mediaTrackFormat = mediaTrackGroup.getFormat(0)
        track =
            TextTrackImpl(
                id = mediaTrackFormat.id,
                uid = TrackUidGenerator.nextTrackUid(),
                label = mediaTrackFormat.label,
                inBandMetadataTrackDispatchType = mediaTrackFormat.sampleMimeType,
                kind = TextTrackKind.METADATA.type,
                language = "",
                readyState = TextTrackReadyState.NONE,
                type = trackType,
                source = null,
                isForced = false,
                adapter = this,
            )
        // updateMode switches the mode to HIDDEN when the first group is already selected.
        _mode = TextTrackMode.DISABLED
        updateMode()
    }

    abstract fun onMetadata(
        entry: TMetadata,
        time: Duration,
    )

    override var mode: TextTrackMode
        get() = _mode
        set(value) {
            // An unchanged mode returns early, so no override and no change call are issued.
            if (_mode == value) {
                return
            }
            _mode = value
            // Every tracked group gets an override. DISABLED gives an empty index list, and any
            // other mode selects all format indexes, so a group of length 3 gets 0, 1 and 2.
            player.updateMetadataTrackSelections(
                trackGroups =
                    trackGroups.map { trackGroup ->
                        TrackSelectionOverride(
                            trackGroup.mediaTrackGroup,
                            if (_mode == TextTrackMode.DISABLED) emptyList() else (0 until trackGroup.mediaTrackGroup.length).toList(),
                        )
                    },
            )
            track.change()
        }

    fun updateMode() {
        val previousMode = _mode
        // Any selected group forces HIDDEN, even over a SHOWING mode set earlier through the
        // setter.
        if (trackGroups.any { it.isSelected }) {
            _mode = TextTrackMode.HIDDEN
        } else if (_mode != TextTrackMode.DISABLED) {
            _mode = TextTrackMode.DISABLED
        }
        if (_mode != previousMode) {
            track.change()
        }
    }

    fun updateTrackGroup(trackGroup: Tracks.Group) {
        val index = trackGroups.indexOfFirst { it.mediaTrackGroup == trackGroup.mediaTrackGroup }
        if (index < 0) {
            // Adds new trackGroup.
            trackGroups.add(trackGroup)
        } else {
            // Updates trackGroup at the same index.
            trackGroups[index] = trackGroup
        }
        // Runs after both the add and the replace branch, so the mode follows the new selection
        // state.
        updateMode()
    }
}
