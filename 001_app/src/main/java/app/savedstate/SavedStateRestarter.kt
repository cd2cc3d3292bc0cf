/*
 * Holds restart state for saved state bound to a lifecycle owner, and wires it into that owner
 * once. Only the owner-and-callback constructor fills owner and attachCallback, which attach()
 * casts and uses, so objects built by the other two constructors cannot be attached. attach() must
 * run while the owner's lifecycle is still INITIALIZED, and only once. It runs the callback and
 * then registers a lifecycle observer for this object.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import app.player.ActionRunner
import app.common.EmptyMapInstance
import app.common.EmptyState
import app.common.EventBatch
import app.lifecycle.SavedStateOwner
import app.ads.LifecycleStateObserver
import app.stubs.ProviderRegistry
import java.io.Serializable

class SavedStateRestarter {
    @JvmField
    var attached: Boolean = false
    @JvmField
    var owner: Any? = null
    @JvmField
    var ready: Boolean = false
    @JvmField
    var attachCallback: Any? = null
    @JvmField
    var pendingProviders: Any? = null
    @JvmField
    var restoredState: Serializable? = null
    @JvmField
    var enabled: Boolean = false
    @JvmField
    var snapshot: Cloneable? = null

    constructor(owner: SavedStateOwner, attachCallback: ActionRunner) {
        this.owner = owner
        this.attachCallback = attachCallback
        this.pendingProviders = ProviderRegistry(0)
        this.restoredState = LinkedHashMap<Any, Any>()
        this.ready = true
    }

    constructor() {
        this.pendingProviders = EmptyMapInstance.INSTANCE
        this.enabled = true
        // Only read; the value itself is not kept.
        val defaultBatch = EventBatch.DEFAULT
        this.restoredState = EmptyState.INSTANCE
    }

    /**
     * Leaves every field at its default value, false or null.
     */
    constructor(marker: Int)

    fun attach() {
        val currentOwner = owner as SavedStateOwner
        check(currentOwner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        // attached becomes true only after the callback and the observer registration succeed, so
        // a callback that throws leaves the object attachable again.
        check(!attached) { "SavedStateRegistry was already attached." }
        (attachCallback as ActionRunner).invoke()
        currentOwner.lifecycle.addObserver(LifecycleStateObserver(this, 2))
        attached = true
    }
}
