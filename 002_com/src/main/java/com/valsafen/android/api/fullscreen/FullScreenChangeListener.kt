/*
 * Two no-argument callbacks with no default bodies, so implementers must define both.
 */
package com.valsafen.android.api.fullscreen

/**
 * Told when the player view enters and leaves full screen.
 */
interface FullScreenChangeListener {
    fun onEnterFullScreen()

    fun onExitFullScreen()
}
