/*
 * Wraps a lifecycle and an observer so that removing the observer can be handed around as an
 * Action and run later.
 */
package call

import action.Action
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Action that removes [observer] from [lifecycle] when performed.
 */
class DeferredCall(val kind: Int, val lifecycle: Lifecycle, val observer: LifecycleObserver) : Action {
    override fun perform() {
        lifecycle.removeObserver(observer)
    }
}
