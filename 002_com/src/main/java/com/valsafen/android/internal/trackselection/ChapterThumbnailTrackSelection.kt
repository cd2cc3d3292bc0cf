/*
 * Extends the default track selector so that renderers of the custom chapter and thumbnail track
 * types get their own selection after the default pass. For each such renderer, an override in the
 * parameters on one of its groups decides the selection. Without one, the best-ranked supported
 * format flagged as default is chosen. When neither applies, the renderer gets no selection.
 * FormatRank orders candidates by renderer support, then by the default flag.
 */
package com.valsafen.android.internal.trackselection

import android.content.Context
import androidx.media3.common.TrackGroup as e0
import androidx.media3.common.TrackSelectionOverride as f0_2
import androidx.media3.common.TrackSelectionParameters as j0_2
import androidx.media3.common.Format as o
import androidx.media3.exoplayer.source.TrackGroupArray as r0_2
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters as k
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector as s
import androidx.media3.exoplayer.trackselection.ExoTrackSelection.Definition as t
import androidx.media3.exoplayer.trackselection.ExoTrackSelection.Factory as u
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo as w_2
import com.valsafen.android.internal.track.TRACK_TYPE_CHAPTERS
import com.valsafen.android.internal.track.TRACK_TYPE_THUMBNAILS
import androidx.media3.exoplayer.RendererCapabilities as m0_2

internal class ChapterThumbnailTrackSelection(context: Context, trackSelectionFactory: u) : s(context, trackSelectionFactory) {

    override fun selectAllTracks(
        mappedTrackInfo: w_2,
        rendererFormatSupports: Array<Array<IntArray>>,
        rendererMixedMimeTypeAdaptationSupports: IntArray,
        params: k,
    ): Array<t?> {
        val selections = super.selectAllTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
        for (i in 0 until mappedTrackInfo.rendererCount) {
            when (mappedTrackInfo.getRendererType(i)) {
                TRACK_TYPE_CHAPTERS, TRACK_TYPE_THUMBNAILS -> {
                    val trackGroups: r0_2 = mappedTrackInfo.getTrackGroups(i)
                    // findPreferredOverride
                    var preferredOverride: f0_2? = null
                    for (j in 0 until trackGroups.length) {
                        val group = trackGroups.get(j)
                        val groupOverride = (params as j0_2).overrides[group]
                        // The first group with an override wins, but a later override with track
                        // indices replaces an earlier empty one. For example, groups A (empty) and
                        // B ([0, 2]) yield B's override.
                        if (groupOverride != null && (preferredOverride == null || preferredOverride.trackIndices.isEmpty() && groupOverride.trackIndices.isNotEmpty())) {
                            preferredOverride = groupOverride
                        }
                    }
                    val override = preferredOverride
                    val preferredTrackSelection: t? = if (override != null) {
                        // An empty override leaves this renderer with no selection, rather than
                        // falling back to a default format.
                        if (override.trackIndices.isEmpty()) {
                            // null: cancel selection
                            null
                        } else {
                            // An override on a group that this renderer does not map also leaves
                            // the renderer without a selection.
                            val groupIndex = trackGroups.indexOf(override.mediaTrackGroup)
                            if (groupIndex == -1) {
                                // Override group is not among these track groups
                                null
                            } else {
                                t(override.mediaTrackGroup, *override.trackIndices.toIntArray())
                            }
                        }
                    } else { // No override: pick the best ranked default format
                        val groups = mappedTrackInfo.getTrackGroups(i)
                        val formatSupport = rendererFormatSupports[i]
                        var selectedTrackGroup: e0? = null
                        var selectedTrackIndex = 0
                        var selectedTrackScore: FormatRank? = null
                        // With audio offload mode 2 the scan is skipped, so the renderer ends up
                        // with no selection.
                        if (params.audioOffloadPreferences.audioOffloadMode != 2) {
                            for (g in 0 until groups.length) {
                                val track = groups.get(g)
                                // This loop's i shadows the renderer index only inside the loop;
                                // selections[i] below still uses the renderer index.
                                for (i in 0 until track.length) {
                                    // Candidates must be supported, counting formats beyond
                                    // capabilities when the parameters allow it.
                                    if (m0_2.isFormatSupported(formatSupport[g][i], params.exceedRendererCapabilitiesIfNecessary)) {
                                        val trackScore = FormatRank(track.getFormat(i), formatSupport[g][i])
                                        // Only default-flagged formats compete, and the strict
                                        // comparison keeps the earliest of equal ranks. For
                                        // example, a default format usable only beyond
                                        // capabilities loses to a later one within them.
                                        if (trackScore.isDefault && (selectedTrackScore == null || trackScore > selectedTrackScore)) {
                                            selectedTrackGroup = track
                                            selectedTrackIndex = i
                                            selectedTrackScore = trackScore
                                        }
                                    }
                                }
                            }
                        }
                        // This is null when no supported format is flagged as default.
                        selectedTrackGroup?.let { group ->
                            t(group, selectedTrackIndex)
                        }
                    }
                    selections[i] = preferredTrackSelection
                }
            }
        }
        return selections
    }

    /** Ranks a format by renderer support first, then by its default selection flag. */
    class FormatRank(format: o, formatSupport: Int) : Comparable<FormatRank> {
        // 1: C.SELECTION_FLAG_DEFAULT
        val isDefault: Boolean = format.selectionFlags and 1 != 0
        /**
         * A strict support check that ignores exceedRendererCapabilitiesIfNecessary.
         */
        val isWithinRendererCapabilities: Boolean = m0_2.isFormatSupported(formatSupport, false)

        override fun compareTo(other: FormatRank): Int {
            // Booleans compare false before true, so renderer support outweighs the default flag,
            // which only breaks ties.
            return compareValuesBy(this, other, { it.isWithinRendererCapabilities }, { it.isDefault })
        }
    }
}
