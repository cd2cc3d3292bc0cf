/*
 * Read-only identity shared by audio, video and text tracks, each of which also dispatches its own
 * events.
 */
package com.valsafen.android.api.player.track

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventDispatcher

/**
 * A media or text track of the player.
 */
interface Track : EventDispatcher<Event<*>> {
    /**
     * This is nullable, unlike uid, so use uid to tell tracks apart.
     */
    val id: String?

    /**
     * Unique within the player for the lifetime of the track.
     */
    val uid: Int
    val label: String?
    val language: String?
    val kind: String?
}
