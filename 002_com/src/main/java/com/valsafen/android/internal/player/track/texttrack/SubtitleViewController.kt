/*
 * Keeps a SubtitleView showing the native cues of the active cues on text tracks whose mode is
 * SHOWING and whose kind passes the visibility check. At construction it registers enter, exit,
 * change and remove-cue listeners on each current track, plus add and remove listeners on the
 * player's track list so later tracks get the same four. Shown cues are held in a map keyed by cue
 * uid. Every handler that changes the map passes the flattened values of the whole map to the
 * view, so the view gets the full current set rather than a delta. Call destroy to detach the
 * listeners and clear the map.
 */
package com.valsafen.android.internal.player.track.texttrack

import android.util.Log
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.texttrack.ChangeEvent
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.player.track.texttrack.cue.HtmlTextCue
import com.valsafen.android.internal.subtitles.ui.SubtitleView
import androidx.media3.common.text.Cue as NativeCue
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent

internal class SubtitleViewController(
    private val subtitleView: SubtitleView,
    private val player: PlayerImpl
) {
    /**
     * A uid present here means that cue is on screen. The view receives the flattened values, and
     * a HashMap gives no ordering between entries.
     */
    private val nativeCuesMap = HashMap<Long, List<NativeCue>>()

    /**
     * The listeners are kept as fields so that the same instances registered here are the ones
     * later passed to removeEventListener.
     */
    private val onRemoveCue: EventListener<RemoveCueEvent> =
        EventListener(::handleRemoveCue)

    private val onChange: EventListener<ChangeEvent> =
        EventListener(::handleChange)

    private val onEnterCue = EventListener<EnterCueEvent>(::handleEnterCue)

    private val onExitCue = EventListener<ExitCueEvent>(::handleExitCue)

    private val onAddTrack = EventListener<AddTrackEvent>(::handleAddTrack)

    private val onRemoveTrack = EventListener<RemoveTrackEvent>(::handleRemoveTrack)

    init {
        // The cast to TextTrack throws ClassCastException if an element of the list is not a
        // TextTrack.
        for (textTrack in player.textTracks) {
            (textTrack as TextTrack).apply {
                addEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
                addEventListener(TextTrackEventTypes.EXITCUE, onExitCue)

                addEventListener(TextTrackEventTypes.CHANGE, onChange)
                addEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue)
            }
        }
        player.textTracks.apply {
            addEventListener(TextTrackListEventTypes.ADDTRACK, onAddTrack)
            addEventListener(TextTrackListEventTypes.REMOVETRACK, onRemoveTrack)
        }
    }

    /**
     * Listeners are removed only from the tracks currently in the list. The map is cleared without
     * calling onCues, so the view keeps its last cues.
     */
    fun destroy() {
        for (textTrack in player.textTracks) {
            (textTrack as TextTrack).apply {
                removeEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
                removeEventListener(TextTrackEventTypes.EXITCUE, onExitCue)

                removeEventListener(TextTrackEventTypes.CHANGE, onChange)
                removeEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue)
            }
        }
        nativeCuesMap.clear()

        player.textTracks.apply {
            removeEventListener(TextTrackListEventTypes.ADDTRACK, onAddTrack)
            removeEventListener(TextTrackListEventTypes.REMOVETRACK, onRemoveTrack)
        }
    }

    private fun handleRemoveCue(event: RemoveCueEvent) {
        val cue = event.cue
        // remove returns null for a cue that was never stored, for example one that entered while
        // its track was hidden. In that case the view is not refreshed.
        if (nativeCuesMap.remove(cue.uid) != null) {
            subtitleView.onCues(nativeCuesMap.values.flatten())
        }
    }

    /**
     * Only a TextTrackImpl leaving SHOWING is handled. Switching a track to SHOWING adds nothing
     * here, so its cues appear only on their next enter event.
     */
    private fun handleChange(event: ChangeEvent) {
        (event.track as? TextTrackImpl)?.let { textTrack ->
            if (textTrack.mode != TextTrackMode.SHOWING) {
                // Remove each active cues on the track from the subtitle view
                var cuesRemoved = false
                // Hiding or disabling a track drops every one of its cues from the map; cues of other tracks
                // stay shown.
                textTrack.cues.asList()
                    .forEach { cue ->
                        nativeCuesMap.remove(cue.uid)?.let {
                            cuesRemoved = true
                        }
                    }
                if (cuesRemoved) {
                    subtitleView.onCues(nativeCuesMap.values.flatten())
                }
            }
        }
    }

    private fun handleEnterCue(event: EnterCueEvent) {
        val cue = event.cue
        val uid = cue.uid
        val cueTrack = cue.track
        // A cue without a track is logged and ignored, so it never reaches the map.
        if (cueTrack == null) {
            Log.e(TAG, "Could not find text track for cue $uid")
            return
        }
        // A cue on a track that is not SHOWING, or whose kind is not visible, is skipped. It can
        // never be shown until it enters again.
        if (cueTrack.mode != TextTrackMode.SHOWING) return
        if (!isVisibleTextTrackKind(cueTrack.kind)) return

        // Only HtmlTextCue is rendered. Any other cue type is ignored without a log.
        when (cue) {
            is HtmlTextCue -> {
                // Assigning by uid replaces an existing entry, so a second enter for the same cue
                // does not show it twice.
                nativeCuesMap[uid] = listOf(cue.cue)
                subtitleView.onCues(nativeCuesMap.values.flatten())
            }
        }
    }

    /**
     * The exit path matches the remove-cue path. It refreshes the view only if the cue was
     * actually shown.
     */
    private fun handleExitCue(event: ExitCueEvent) {
        val cue = event.cue
        if (nativeCuesMap.remove(cue.uid) != null) {
            subtitleView.onCues(nativeCuesMap.values.flatten())
        }
    }

    /**
     * A new track gets the same four listeners as the tracks registered in init.
     */
    private fun handleAddTrack(event: AddTrackEvent) {
        (event.track as TextTrack).apply {
            addEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
            addEventListener(TextTrackEventTypes.EXITCUE, onExitCue)

            addEventListener(TextTrackEventTypes.CHANGE, onChange)
            addEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue)
        }
    }

    /**
     * The safe cast means a track that is not a TextTrackImpl is skipped entirely: it keeps its
     * listeners, and its shown cues stay in the map.
     */
    private fun handleRemoveTrack(event: RemoveTrackEvent) {
        (event.track as? TextTrackImpl)?.let { textTrack ->
            textTrack.apply {
                removeEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
                removeEventListener(TextTrackEventTypes.EXITCUE, onExitCue)

                removeEventListener(TextTrackEventTypes.CHANGE, onChange)
                removeEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue)
            }

            // After detaching, the track's cues are dropped from the map the same way as in
            // handleChange, so a removed track leaves nothing on screen.
            var cuesRemoved = false
            textTrack.cues.asList()
                .forEach { cue ->
                    nativeCuesMap.remove(cue.uid)?.let {
                        cuesRemoved = true
                    }
                }
            if (cuesRemoved) {
                subtitleView.onCues(nativeCuesMap.values.flatten())
            }
        }
    }

    companion object {
        private const val TAG: String = "SubtitleViewController"
    }
}
