package app.navigation

import app.core.AltRoute
import app.dispatch.NavigationEventWrapper
import app.media.MediaItemMapper

/**
 * Back callback that forwards all back event callbacks to the underlying [AltRoute].
 * 
 * It is registered by [NavigationBackHandler] when a navigation event dispatcher is available.
 * 
 * @property target The [AltRoute] that will receive all back event callbacks.
 * @param mapper The [MediaItemMapper] passed to the base handler.
 * 
 * @see AltRoute
 * @see NavigationBackHandler
 * @see BackEventHandler
 */
class BackCallback(
    val target: AltRoute,
    mapper : MediaItemMapper,
): app.backevent.BackEventHandler(mapper = mapper) {

    override fun onBackInvoked() {
        // Invoked and cancelled carry no event data, so they map straight onto the route.
        target.onInvoked()
    }

    override fun onBackCancelled() {
        target.onCancelled()
    }

    override fun onBackProgressed(event: app.backevent.NavigationEvent) {
        // Progress events are wrapped before reaching the route, which takes
        // NavigationEventWrapper rather than the raw event.
        target.onProgressed(NavigationEventWrapper(event))
    }

    override fun onBackCommitted(navigationEvent: app.backevent.NavigationEvent) {
        // The committed event is not passed on; the route only learns that the gesture was
        // committed.
        target.onCommitted()
    }

}
