/*
 * Callers keep the returned Action to remove the registration later.
 */
package app.core

import action.Action

/**
 * Strategy that ties a composition view's disposal to some owner; the returned action undoes the
 * registration.
 */
interface HolderContract {
    fun attachToLifecycle(source: CompositionView): Action
}
