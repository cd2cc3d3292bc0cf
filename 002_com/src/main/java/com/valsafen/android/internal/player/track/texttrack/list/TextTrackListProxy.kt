/*
 * Keeps a stable track list that mirrors whichever `TextTrackList` is the current context. It
 * copies that list's tracks and subscribes to its events. Add and remove events become its own
 * `addTrack` and `removeTrack` calls, and every other event is redispatched synchronously.
 */
package com.valsafen.android.internal.player.track.texttrack.list

import com.valsafen.android.api.event.track.tracklist.AddTrackEvent
import com.valsafen.android.api.event.track.tracklist.RemoveTrackEvent
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.tracklist.TrackListEvent
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

/**
 * This class switches the *context* to a changing dataset.
 */
internal class TextTrackListProxy(context: TextTrackList) : TextTrackList(false) {
    /**
     * Kept as one instance so that the same listener object can later be detached from the old
     * context. It is declared before the `init` block, so it already exists when `attachContext`
     * runs there.
     */
    private val forwardEvents: EventListener<TrackListEvent<*, *>> = EventListener { event ->
        when (event) {
            is AddTrackEvent<*> -> {
                addTrack(event.track as TextTrack)
            }

            is RemoveTrackEvent<*> -> {
                removeTrack(event.track as TextTrack)
            }

            else -> {
                dispatchEventSync(event)
            }
        }
    }

    var currentContext: TextTrackList = context
        set(value) {
            // Assigning the same list does nothing, so its tracks are not removed and re-added.
            if (value === field) return

            field.removeAllEventListener(forwardEvents)
            for (track in field) {
                removeTrack(track)
            }

            field = value
            attachContext(value)
        }

    init {
        attachContext(context)
    }

    fun destroy() {
        currentContext.removeAllEventListener(forwardEvents)
        for (track in currentContext) {
            removeTrack(track)
        }
        removeAllEventListeners()
    }

    /**
     * The `SHOWING` tracks are collected into a list before anything is added. After all tracks
     * are added and the listener is attached, `change()` is called on each of them, and each one
     * must be a `TextTrackImpl` or the cast throws.
     */
    private fun attachContext(context: TextTrackList) {
        val trackChanges = context
                .filter { it.mode == TextTrackMode.SHOWING }
        for (track in context) addTrack(track)
        context.addAllEventListener(forwardEvents)

        for (track in trackChanges) {
            (track as TextTrackImpl).change()
        }
    }

}
