/*
 * Defines what a bridge receiver needs from the overlay web view: identity, keepalive tracking,
 * event dispatch, error reporting and page loading, with the event channel and player host as
 * nested interfaces.
 */
package overlay

import android.content.Context
import app.ixlelor.PlayerPlugin
import app.player2.PlayerError
import app.receivers.SnapshotTracker

/**
 * The overlay web view as its bridge receiver sees it: its instance, bridge health tracker, event
 * channel to the web app, player host and player plugin.
 */
interface EaseLiveWebView {
    val tag: String
    val instanceId: Int
    val snapshot: SnapshotTracker
    val eventSender: EventSender
    val playerHost: PlayerHost?
    val plugin: PlayerPlugin?
    var status: String?
    val context: Context

    fun handleError(error: PlayerError)

    /**
     * Replaces the page shown by the web view with [url].
     */
    fun loadUrl(url: String)

    /**
     * Sends named events with a JSON payload to the web app.
     */
    interface EventSender {
        fun send(event: String, json: String)
    }

    /**
     * The player the overlay sits on; [view] is its view.
     */
    interface PlayerHost {
        val view: Any?
    }
}
