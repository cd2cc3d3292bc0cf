package com.valsafen.android.internal.player

/**
 * The kind of content player a factory creates.
 */
enum class ContentPlayerType {
    MEDIA3,
    FMP4,
    MEDIA_PLAYER,
    DUMMY,
    INVALID,
}
