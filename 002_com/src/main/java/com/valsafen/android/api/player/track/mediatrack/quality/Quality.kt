/*
 * Shared base of AudioQuality and VideoQuality. Listeners receive events typed as Any, so they
 * must cast.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

import com.valsafen.android.api.event.EventDispatcher

/**
 * One encoding of a media track; dispatches an update event when its properties change.
 */
interface Quality : EventDispatcher<Any> {
    val id: String
    val uid: Int
    val name: String?

    /**
     * The bitrate in bits per second.
     */
    val bandwidth: Long
    val codecs: String?
}
