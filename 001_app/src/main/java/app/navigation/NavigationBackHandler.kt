package app.navigation

import app.backevent.NavigationEventDispatcher
import app.callback.OnBackPressedCallback
import app.core.AltRoute
import app.dispatch.CallbackAdapter
import app.dispatch.CallbackWrapper
import app.dispatch.OnBackPressedDispatcher

/**
 * Handles back navigation for routes that implement [AltRoute].
 * 
 * This helper class bridges two different back navigation systems:
 * - [NavigationEventDispatcher]
 * - [OnBackPressedDispatcher]
 * 
 * It allows routes to register callbacks with whichever dispatcher is available,
 * while maintaining a single unified interface through [AltRoute].
 * 
 * ## Usage Example
 * 
 * ```kotlin
 * val handler = NavigationBackHandler(
 *     navigationDispatcher = navDispatcher,  // or null
 *     backDispatcher = backDispatcher        // or null
 * )
 * 
 * // Register a route to receive back events
 * handler.addCallback(myRoute)
 * 
 * // Remove it when done
 * handler.removeCallback(myRoute)
 * ```
 * 
 * @property navigationDispatcher The [NavigationEventDispatcher] to use, or null
 * @property backDispatcher The [OnBackPressedDispatcher] to use, or null
 * @throws IllegalArgumentException if both dispatchers are null
 * 
 * @see AltRoute
 * @see NavigationEventDispatcher
 * @see OnBackPressedDispatcher
 */
class NavigationBackHandler(
    val navigationDispatcher: NavigationEventDispatcher?,
    val backDispatcher: OnBackPressedDispatcher?
) {
    /**
     * Validates that at least one dispatcher is provided.
     */
    init {
        // The elvis expression is non-null when either dispatcher is set, so this fails only when
        // both are null.
        requireNotNull (value = (navigationDispatcher ?: backDispatcher)) {
            "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
        }
    }

    /**
     * Registers a route as a back callback handler.
     * 
     * Uses the available dispatcher (navigation takes precedence over back).
     * 
     * @param route The [AltRoute] to register as a callback handler.
     */
    fun addCallback(route: AltRoute) {
        // Branch order sets precedence: when both dispatchers exist, only the navigation
        // dispatcher is used, and removeCallback must follow the same order.
        when {
            navigationDispatcher != null -> {
                // The cast throws ClassCastException if the route's backCallback is not a
                // BackCallback.
                NavigationEventDispatcher.addCallback(
                    dispatcher = navigationDispatcher,
                    callback = route.backCallback as BackCallback,
                )
            }
            backDispatcher != null -> {
                // The cast throws ClassCastException if the route's callback is not an
                // OnBackPressedCallback.
                val callback = route.onBackPressedCallback as OnBackPressedCallback
                // The wrapper pairs the callback with an adapter over itself, so the dispatcher
                // receives events in its own callback type.
                val wrapper = CallbackWrapper(
                    callback = callback,
                    handlerCallback = CallbackAdapter(base = callback),
                )
                // The callback keeps the wrapper so that removing the callback also unregisters it
                callback.cancellables.add(wrapper)
                // Registration goes through the dispatcher held by backDispatcher, not through
                // backDispatcher directly.
                NavigationEventDispatcher.addCallback(
                    dispatcher = backDispatcher.dispatcher,
                    callback = wrapper
                )
            }
            else -> error("Unreachable")
        }
    }

    /**
     * Removes a route from receiving back event callbacks.
     * 
     * Uses the available dispatcher (navigation takes precedence over back).
     * 
     * @param route The [AltRoute] to remove from callback handling.
     */
    fun removeCallback(route: AltRoute) {
        // Removal must pick the same dispatcher that addCallback picked, or the callback stays
        // registered.
        when {
            navigationDispatcher != null -> {
                (route.backCallback as BackCallback).disable()
            }
            // Removing the callback also unregisters the wrapper kept in its cancellables.
            backDispatcher != null -> {
                (route.onBackPressedCallback as OnBackPressedCallback).remove()
            }
            else -> error("Unreachable")
        }
    }

}
