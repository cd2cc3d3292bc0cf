/*
 * Values taken by Player.setPreload and returned by getPreload.
 */
package com.valsafen.android.api.player

/**
 * How much of a source the player loads before playback is asked for.
 */
enum class PreloadType {
    NONE,
    METADATA,
    AUTO,
}
