/*
 * Exposes a swappable AudioTrackList as one stable list by copying the context's tracks into
 * itself and listening to the context, so later additions and removals are mirrored. Assigning
 * currentContext unhooks the old context, removes its tracks and attaches the new one, and
 * listeners registered on the proxy keep working across the switch. destroy ends the link and also
 * drops the proxy's own listeners.
 */
package com.valsafen.android.internal.player.track.mediatrack.list

import audiotracklist.AudioTrackListEvent as AudioTrackAddedEvent
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes
import com.valsafen.android.api.event.track.tracklist.TrackListEvent
import com.valsafen.android.internal.event.track.mediatrack.audio.list.AudioTrackListChangeEvent as AudioTrackChangeListEvent
import com.valsafen.android.internal.event.track.mediatrack.audio.list.AudioRemoveTrackEvent as AudioTrackRemovedEvent
import java.util.Date

class AudioMediaTrackListProxy(context: AudioTrackList) : AudioTrackList(false) {

    var currentContext: AudioTrackList = context
        set(newContext) {
            // Reassigning the same instance does nothing. Without this check, its tracks would be
            // removed and re-added, and the enabled ones announced again.
            if (newContext === field) {
                return
            }
            field.removeAllEventListener(forwardEvents)
            field.forEach { removeTrack(it) }
            field = newContext
            attachContext(newContext)
        }

    // Mirrors track additions and removals of the context into this list and re-dispatches every other event.
    private val forwardEvents: EventListener<TrackListEvent<*, *>> = EventListener { event ->
        when (event) {
            is AudioTrackAddedEvent -> addTrack(event.track)
            is AudioTrackRemovedEvent -> removeTrack(event.track)
            else -> dispatchEventSync(event)
        }
    }

    init {
        attachContext(context)
    }

    fun destroy() {
        currentContext.removeAllEventListener(forwardEvents)
        currentContext.forEach { removeTrack(it) }
        // This runs only after the context's tracks are removed, so clearing the listeners comes
        // last.
        removeAllEventListeners()
    }

    // Adopts the tracks of the context, then announces the ones that were enabled beforehand.
    fun attachContext(context: AudioTrackList) {
        // If the context holds enabled tracks A and B, two change events follow once all tracks
        // are added and forwarding is live.
        val oldEnabledTracks = context.filter { it.isEnabled }
        context.forEach { addTrack(it) }
        context.addAllEventListener(forwardEvents)
        for (track in oldEnabledTracks) {
            dispatchEventSync(
                    AudioTrackChangeListEvent(AudioTrackListEventTypes.TRACKLISTCHANGE, Date(), track)
            )
        }
    }
}
