package com.valsafen.android.api.event.player

import com.valsafen.android.api.source.TypedSource

/**
 * Dispatched when the player switches to another of the source description's sources.
 */
interface CurrentSourceChangeEvent : PlayerEvent {
    /**
     * The source now played, or null when there is none.
     */
    val currentSource: TypedSource?
}
