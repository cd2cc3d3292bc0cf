/*
 * Kinds of content players; priority follows declaration order, from MEDIA3 at 0 to INVALID at 4.
 */
package com.valsafen.android.internal.player

/**
 * The kind of content player a factory creates; a lower [priority] is asked first.
 */
enum class ContentPlayerType {
    MEDIA3,
    FMP4,
    MEDIA_PLAYER,
    DUMMY,
    INVALID;

    val priority: Int
        get() = ordinal
}
