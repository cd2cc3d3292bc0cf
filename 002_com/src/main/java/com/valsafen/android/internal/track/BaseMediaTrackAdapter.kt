package com.valsafen.android.internal.track

import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.Format
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl

/**
 * Adapts one player track group to a media track: keeps the enabled state and target qualities in
 * step with the player's selection override and reports the active quality.
 */
internal abstract class BaseMediaTrackAdapter<Q : Quality>(
    private val player: Media3Player,
    trackGroup: Tracks.Group,
) : MediaTrackImpl.Adapter<Q> {

    var trackGroup: Tracks.Group = trackGroup
        set(value) {
            field = value
            // Replacing the group re-reads its selected state, so a track that becomes selected
            // with explicit targets gets its selection reapplied.
            refreshEnabled()
        }
    /**
     * Taken once from the constructor argument, so this keeps the first group even after
     * trackGroup is replaced.
     */
    val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup

    private var _isEnabled: Boolean = false
    private var lastActiveFormat: Format? = null

    /**
     * Indicates whether this media track is available in the player.
     */
    var isAvailable: Boolean = true
        set(value) {
            if (!value) {
                // Clearing the last format makes the next updateActiveQuality report its quality
                // even if it equals the current active one.
                lastActiveFormat = null
            }
            field = value
        }

    /** Applies the current track adapter settings to the player. */
    abstract fun applySelection()
    abstract fun getTrack(): MediaTrackImpl<Q>

    fun getPlayer(): Media3Player = player

    /**
     * @return the [Quality] indexes to be passed to a selection override
     */
    fun getTargetQualityIndexes(): List<Int> {
        // A disabled track selects nothing, so the override gets an empty index list.
        if (!isEnabled()) return emptyList()
        val trackTargetQualities = getTrack().targetQualities
        // With no targets every index 0 until the group size is selected; a group of 3 gives [0,
        // 1, 2].
        return if (trackTargetQualities.length() == 0) {
            // No target qualities: all tracks of the group are selected
            (0 until trackGroup.length).toList()
        } else {
            // Explicit quality targets
            trackTargetQualities.map { target ->
                getTrack().qualities.indexOf(target)
            }
        }
    }

    /**
     * Refreshes the enabled state from the current track group.
     */
    open fun refreshEnabled() {
        val wasEnabled = _isEnabled
        // Overwrites any value set through setEnabled with the player's state.
        _isEnabled = trackGroup.isSelected
        // Only the false-to-true transition triggers a reapply, so repeated refreshes of a
        // selected group do not re-issue the override.
        if (!wasEnabled && isEnabled() && getTrack().targetQualities.length() > 0) {
            // Newly enabled with explicit target qualities: reapply the selection
            applySelection()
        }
    }

    override fun isEnabled(): Boolean {
        return _isEnabled
    }

    override fun setEnabled(value: Boolean) {
        _isEnabled = value
        applySelection()
    }

    /**
     * The arguments are not used here; applySelection reads the targets back from the track.
     */
    override fun setTargetQualities(targetQualities: List<Q>?) {
        applySelection()
    }

    override fun setTargetQuality(quality: Q?) {
        applySelection()
    }

    /* Helper functions */

    fun updateActiveQuality(format: Format) {
        var currentQuality = getTrack().qualities.firstOrNull { it.id == format.id }
        if (currentQuality == null) {
            // Fall back to a quality whose id ends with ":" + the format id and whose name is the format label
            currentQuality = getTrack().qualities.firstOrNull {
                it.id.endsWith(":" + format.id) && it.name == format.label
            }
            // A format matching no quality is ignored and leaves the active quality unchanged.
            if (currentQuality == null) return
        }
        if (currentQuality != getTrack().activeQuality || lastActiveFormat == null) {
            // Also report the quality when no active format has been recorded yet
            getTrack().activeQualityChanged(currentQuality)
            lastActiveFormat = format
        }
    }

    /**
     * Checks whether [override] specifies the current media track group,
     * or, without an override, whether the track group is selected.
     */
    fun isSelectedBy(override: TrackSelectionOverride?): Boolean {
        // With no override the group's own selected flag decides.
        return override?.let { it.mediaTrackGroup == mediaTrackGroup } ?: trackGroup.isSelected
    }
}
