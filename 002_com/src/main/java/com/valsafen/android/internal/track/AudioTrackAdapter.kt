/*
 * Wraps one Media3 audio track group as an AudioMediaTrackImpl with one quality per format, and
 * writes the track's enabled state back to the player as an audio selection override. Each
 * selection change first increments the player's pending mutation counter and then calls
 * TrackSelectionMutator.endTrackSelectionMutation in a finally block, so the end call runs even if
 * a player call throws. refreshEnabled copies the current formats into the existing quality
 * objects by index.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.abr.TrackSelectionMutator
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.media3.getFormats
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.mediatrack.AudioMediaTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.quality.AudioQualityImpl

internal class AudioTrackAdapter(
    private val player: Media3Player,
    trackGroup: Tracks.Group
) : BaseMediaTrackAdapter<AudioQuality>(player, trackGroup) {
    /**
     * The first format supplies the track-level fields, and every format becomes one quality, so
     * quality i always matches format i. Both sampling-rate bounds take the one sampleRate. For
     * example, roleFlags 3 gives "main" and roleFlags 2 gives "alternative".
     */
    private val track =
        mediaTrackGroup.getFormat(0).let { mediaTrackFormat ->
            AudioMediaTrackImpl(
                id = mediaTrackFormat.id,
                uid = TrackUidGenerator.nextTrackUid(),
                label = mediaTrackFormat.label,
                language = mediaTrackFormat.language,
                // Flag bit 1 marks the main track.
                kind = if ((mediaTrackFormat.roleFlags and 1) != 0) "main" else "alternative",
                qualities =
                    mediaTrackGroup.getFormats().map { format ->
                        AudioQualityImpl(
                            id = format.id.orEmpty(),
                            uid = nextQualityId(),
                            name = format.label,
                            bandwidth = format.bitrate.toLong(),
                            codecs = format.codecs,
                            minAudioSamplingRate = format.sampleRate.toLong(),
                            maxAudioSamplingRate = format.sampleRate.toLong(),
                        )
                    },
                adapter = this,
            )
        }

    override fun getTrack(): AudioMediaTrackImpl = track

    /**
     * When the track is enabled, audio is turned on and this group's target quality indexes are
     * selected. When it is disabled, audio is turned off and the override is cleared only if
     * isSelectedBy matches the current override, so another group's selection is left alone.
     * Otherwise nothing happens.
     */
    override fun applySelection() {
        if (isEnabled()) {
            try {
                player.pendingTrackSelectionMutations++
                player.setAudioEnabled(true)
                player.audioSelectionOverride = TrackSelectionOverride(mediaTrackGroup, getTargetQualityIndexes())
            } finally {
                TrackSelectionMutator.endTrackSelectionMutation(player, -1, player)
            }
        } else if (isSelectedBy(player.audioSelectionOverride)) {
            try {
                player.pendingTrackSelectionMutations++
                player.setAudioEnabled(false)
                player.audioSelectionOverride = null
            } finally {
                TrackSelectionMutator.endTrackSelectionMutation(player, -1, player)
            }
        }
    }

    /**
     * After the base refresh, the qualities are updated in place, so callers that hold them keep
     * the same objects.
     */
    override fun refreshEnabled() {
        super.refreshEnabled()
        // Qualities follow the order of the formats in the media track group.
        track.qualities.forEachIndexed { index, quality ->
            val format = mediaTrackGroup.getFormat(index)
            // This cast holds because the constructor fills the list only with AudioQualityImpl.
            quality as AudioQualityImpl
            // A null format id keeps the earlier id instead of falling back to the empty string
            // used at construction.
            quality.update(
                id = format.id ?: quality.id, // fallback to quality.id if format.id is null
                name = format.label,
                bandwidth = format.bitrate.toLong(),
                codecs = format.codecs,
                minAudioSamplingRate = format.sampleRate.toLong(),
                maxAudioSamplingRate = format.sampleRate.toLong(),
            )
        }
    }
}
