package app.scroll.nested

import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

class NestedScrollDispatcher {
    /**
     * The node this dispatcher is bound to; set by [NestedScrollElement] while the node is attached.
     */
    var currentNode: NestedScrollNode? = null
    /**
     * Fallback parent used by [dispatchPostFling] when [currentNode] has no attached ancestor.
     */
    var parentNode: NestedScrollNode? = null
    /**
     * [CoroutineScope] of the attached node.
     */
    var coroutineScope: CoroutineScope? = null
    /**
     * A callback that returns [CoroutineScope] of this dispatcher.
     */
    var scopeProvider: () -> CoroutineScope? = { coroutineScope }

    /**
     * Throws until a scope is available, that is, until the dispatcher is attached through
     * Modifier.nestedScroll.
     */
    fun requireCoroutineScope(): CoroutineScope {
        // This goes through scopeProvider rather than coroutineScope, so replacing the provider
        // changes which scope is returned.
        return scopeProvider()
            ?: throw IllegalStateException(
                "in order to access nested coroutine scope you need to attach dispatcher " +
                    "to the `Modifier.nestedScroll` first."
            )
    }

    /**
     * Passes [available] to the nearest attached ancestor's pre-fling handler.
     *
     * @return the velocity consumed by the ancestor, or zero when there is none
     */
    suspend fun dispatchPreFling(available: Velocity): Velocity {
        val node = currentNode
        // A detached or unbound node counts as having no parent. The result is then Velocity.Zero,
        // meaning nothing was consumed.
        val parent = if (node != null && node.isAttached) node.findNearestAncestor() else null
        return parent?.onPreFling(available) ?: Velocity.Zero
    }

    /**
     * Passes [consumed] and [available] to the nearest attached ancestor's post-fling handler,
     * falling back to [parentNode].
     *
     * @return the velocity consumed by the ancestor, or zero when there is none
     */
    suspend fun dispatchPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        val node = currentNode
        // Unlike pre-fling, this falls back to parentNode. A post-fling can still reach a parent
        // after the node has detached.
        val parent = (if (node != null && node.isAttached) node.findNearestAncestor() else null)
            ?: parentNode
        return parent?.onPostFling(consumed, available) ?: Velocity.Zero
    }
}
