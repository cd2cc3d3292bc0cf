/*
 * Presents one video track group of the player as a video media track whose qualities are the
 * group's non-trick-play formats. applySelection turns the enabled state and target qualities into
 * a video selection override, set inside a player transaction. refreshEnabled brings the enabled
 * state and the quality details back in line with the group.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.Format
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.abr.transaction
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.media3.getFormats
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.mediatrack.VideoMediaTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.quality.VideoQualityImpl

internal class VideoMediaTrackAdapter(
    player: Media3Player,
    trackGroup: Tracks.Group
) : BaseMediaTrackAdapter<VideoQuality>(player, trackGroup) {

    private val track: VideoMediaTrackImpl

    /**
     * The group needs at least one non-trick-play format, since first() throws on an empty
     * filtered list. Qualities keep the filtered format order, so quality n matches filtered
     * format n.
     */
    init {
        // 0x4000: C.ROLE_FLAG_TRICK_PLAY
        fun Format.isTrickPlayTrack() = roleFlags and 0x4000 != 0
        track = mediaTrackGroup.getFormats().filterNot {
            it.isTrickPlayTrack()
        }.let {
            val defaultFormat = it.first()
            val qualities = it.map { format ->
                VideoQualityImpl(
                    format.id ?: "",
                    nextQualityId(),
                    format.label,
                    format.bitrate.toLong(),
                    format.codecs,
                    format.width,
                    format.height,
                    format.frameRate.toDouble(),
                    0.0,
                )
            }
            // 1: C.ROLE_FLAG_MAIN
            val kind = if (defaultFormat.roleFlags and 1 != 0) "main" else "alternative"
            // The kind is "main" only when the first remaining format has the main role flag.
            VideoMediaTrackImpl(
                id = defaultFormat.id,
                uid = TrackUidGenerator.nextTrackUid(),
                label = defaultFormat.label,
                language = defaultFormat.language,
                kind = kind,
                qualities = qualities,
                adapter = this,
            )
        }
    }

    override fun applySelection() {
        val player = getPlayer()
        // Enabling turns video on and overrides this group with the target indexes, or with every
        // index when no targets are set.
        if (isEnabled()) {
            player.transaction {
                player.isVideoEnabled = true
                player.setVideoSelectionOverride(getTargetQualityIndexes().let { targets ->
                    TrackSelectionOverride(mediaTrackGroup, targets)
                })
            }
        } else if (isSelectedBy(player.getVideoSelectionOverride())) {
            // Video is cleared only when the current override, or the selection when there is no
            // override, points at this group, so disabling this track leaves another group's
            // override alone.
            player.transaction {
                player.isVideoEnabled = false
                player.setVideoSelectionOverride(null)
            }
        }
    }

    override fun refreshEnabled() {
        super.refreshEnabled()

        val formats = mediaTrackGroup.getFormats().filterNot { format ->
            format.roleFlags and 0x4000 != 0
        }
        // This runs after the base update. Formats are matched to qualities by position, so the
        // filtered list needs at least as many entries as there are qualities, or formats[index]
        // throws.
        track.qualities.forEachIndexed { index, quality ->
            val format = formats[index]
            val videoQuality = quality as VideoQualityImpl
            videoQuality.update(
                format.id ?: videoQuality.id,
                format.label,
                format.bitrate.toLong(),
                format.codecs,
                format.width,
                format.height,
                format.frameRate.toDouble(),
            )
        }
    }

    override fun getTrack(): VideoMediaTrackImpl = track
}
