/*
 * Read-only list of tracks that can be walked with for-each or by index, with getItem taking
 * indices below length(). Listeners register through EventDispatcher.
 */
package com.valsafen.android.api.player.track

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.track.tracklist.TrackListEvent

/**
 * The tracks of one kind; dispatches an event when a track is added, removed or changed.
 */
interface TrackList<T> : Iterable<T>, EventDispatcher<TrackListEvent<*, *>> {
    fun length(): Int

    fun getItem(index: Int): T
}
