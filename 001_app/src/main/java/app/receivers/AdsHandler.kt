/*
 * A single no-argument callback; implementers reread their own state inside refresh.
 */
package app.receivers

/**
 * Refreshes its state when the sticky broadcast it listens to changes.
 */
interface AdsHandler {
    fun refresh()
}
