/*
 * The bridge's shared contract: a mutable integer state, a keep-alive handler and a capture call.
 */
package app.receivers

import android.os.Handler

/**
 * Tracks the overlay bridge: [capture] records the current moment, [state] the bridge state, and
 * [handler] runs the keep-alive timeout.
 */
interface SnapshotTracker {
    var state: Int
    val handler: Handler

    fun capture()
}
