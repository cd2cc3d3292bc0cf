/*
 * Registers itself with the view's full-screen manager between start and stop, and turns the
 * manager's separate enter and exit callbacks into one boolean call on the listener.
 */
package com.valsafen.android.ui

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.fullscreen.FullScreenChangeListener

/** Hands the player view's full-screen changes on to one default UI listener. */
class FullscreenHandler(private val view: ValsaFenView, private val listener: OnFullscreenChangeListener) :
    FullScreenChangeListener {

    fun interface OnFullscreenChangeListener {
        fun onFullscreenChange(isFullscreen: Boolean)
    }

    /**
     * stop must later remove this same instance; calling start twice without stop would hand it to
     * the manager twice.
     */
    fun start() = view.fullScreenManager.addFullScreenChangeListener(this)

    fun stop() = view.fullScreenManager.removeFullScreenChangeListener(this)

    override fun onEnterFullScreen() = listener.onFullscreenChange(true)

    override fun onExitFullScreen() = listener.onFullscreenChange(false)
}
