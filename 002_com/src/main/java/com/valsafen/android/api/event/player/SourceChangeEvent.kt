package com.valsafen.android.api.event.player

import com.valsafen.android.api.source.SourceDescription

/**
 * Dispatched when the player's source description changes.
 */
interface SourceChangeEvent : PlayerEvent {
    /**
     * The new source, or null when the source was cleared.
     */
    val source: SourceDescription?
}
