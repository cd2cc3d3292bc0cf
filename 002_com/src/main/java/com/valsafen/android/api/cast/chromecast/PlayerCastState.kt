/*
 * Ordered from no receiver to a live connection, as Chromecast.getState reports it.
 */
package com.valsafen.android.api.cast.chromecast

/**
 * The state of casting for a player.
 */
enum class PlayerCastState {
    UNAVAILABLE,
    AVAILABLE,
    CONNECTING,
    CONNECTED,
}
