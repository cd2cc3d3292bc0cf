/*
 * Bridges sender start requests to the app: appRef records the ready app, and onAppReady replays
 * the one request that arrived earlier. Both holders are volatile, so writes made on one thread
 * reach readers on another.
 */
package app.screen.sync

import app.belsario.AppAdapter
import app.video.VideoInfo

/**
 * The app adapter handed to the SDK at init: a sender's START_VIDEO goes to the app's player once
 * the app is ready ([appRef]); until then only the latest request waits in [pendingRequest].
 */
class BelsarioAppAdapter : AppAdapter {
    val appRef = AppRef()

    @Volatile
    var pendingRequest: PendingRequest? = null

    /**
     * The app calls this when its player can take requests; a request that waited is started
     * now, once.
     */
    fun onAppReady(app: ReadyApp) {
        appRef.app = app
        // With no waiting request, only appRef changes.
        val request = pendingRequest ?: return
        // The request is cleared before startVideo, so a second onAppReady does not start the same
        // video again.
        pendingRequest = null
        app.controller.startVideo(request.info, request.positionMs)
    }
}

/** The ready app, or null while it is not. */
class AppRef {
    @Volatile
    var app: ReadyApp? = null
}

/** The app as the adapter reaches it: its controller starts videos. */
class ReadyApp(val controller: VideoController)

/** Starts a video in the app's player at a position in ms. */
fun interface VideoController {
    fun startVideo(info: VideoInfo, positionMs: Long)
}

/** A START_VIDEO that came before the app was ready. */
data class PendingRequest(val info: VideoInfo, val positionMs: Long)
