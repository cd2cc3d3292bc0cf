/*
 * Holds the five identifying values, fixed at construction, and inherits event dispatch for any
 * Event type; subclasses supply the rest of Track. toString prints the concrete subclass name with
 * every field, printing null values as null.
 */
package com.valsafen.android.internal.player.track

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.player.track.Track
import com.valsafen.android.internal.event.BaseEventDispatcher

/**
 * Base of the track implementations: the identifying properties and the event dispatching.
 */
abstract class InternalTrack(
    override val id: String?,
    override val uid: Int,
    override val label: String?,
    override val language: String?,
    override val kind: String?,
) : BaseEventDispatcher<Event<*>>(), Track {
    override fun toString(): String {
        return "${this::class.java.simpleName}{id=$id, uid=$uid, label=$label, language=$language, kind=$kind}"
    }
}
