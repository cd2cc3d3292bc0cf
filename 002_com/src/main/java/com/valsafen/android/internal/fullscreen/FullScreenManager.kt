/*
 * Tracks whether one player view is full screen and hands the actual view moves to the
 * process-wide FullScreenSharedContext. Each move runs inside toggle, which raises
 * isFullScreenToggleInProgress for exactly the span of the move, even if the move throws.
 * Listeners are told only after the move has finished and the flag is cleared.
 */
package com.valsafen.android.internal.fullscreen

import com.valsafen.android.api.fullscreen.FullScreenChangeListener
import com.valsafen.android.internal.PlayerViewHost
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Puts the player of one view in and out of full screen and tells its listeners.
 */
class FullScreenManager(private val host: PlayerViewHost) {
    private val listeners = CopyOnWriteArrayList<FullScreenChangeListener>()

    /** Whether the player is shown full screen. */
    var isFullScreen: Boolean = false
        private set

    /**
     * True while the player moves in or out of full screen; the activity may pause and resume
     * meanwhile, which must not pause the player.
     */
    var isFullScreenToggleInProgress: Boolean = false
        private set

    fun addFullScreenChangeListener(listener: FullScreenChangeListener) {
        listeners.add(listener)
    }

    fun removeFullScreenChangeListener(listener: FullScreenChangeListener) {
        listeners.remove(listener)
    }

    fun requestFullScreen() {
        // Repeated requests are ignored, and a destroyed host never enters.
        if (isFullScreen || host.isDestroyed) return
        toggle {
            FullScreenSharedContext.fullScreenSharedContext().enter(host)
            isFullScreen = true
        }
        // The copy-on-write list lets a listener add or remove listeners during this loop without
        // a ConcurrentModificationException.
        listeners.forEach { it.onEnterFullScreen() }
    }

    fun exitFullScreen() {
        if (!isFullScreen) return
        toggle {
            FullScreenSharedContext.fullScreenSharedContext().exit(host)
            isFullScreen = false
        }
        listeners.forEach { it.onExitFullScreen() }
    }

    private fun toggle(block: () -> Unit) {
        isFullScreenToggleInProgress = true
        try {
            block()
        } finally {
            isFullScreenToggleInProgress = false
        }
    }
}
