package app.compat

import E.ScrollConfig
import T.MutexHolder
import T.StateDragLambda
import dd.TaskScope
import dd.launchTask
import dd.withChildScope
import app.density.Duration
import r0.PixelDelta

/**
 * Drag node that forwards drag start and stop to the configured callbacks on its coroutine scope.
 * The callbacks, state and settings are assigned after construction.
 */
class DragGestureNode(
    canDrag: (Any?) -> Any?, enabled: Boolean, config: ScrollConfig, initialOrientation: Orientation
) : ScrollableBase(canDrag, enabled, config, initialOrientation) {
    lateinit var scrollAnimation: suspend TaskScope.(PixelDelta) -> Unit
    lateinit var flingAnimation: suspend TaskScope.(Float) -> Unit
    var reverseDirection: Boolean = false
    var state: MutexHolder? = null
    lateinit var orientation: Orientation
    var scrollable: Boolean = false

    override fun isScrollable(): Boolean = scrollable

    /**
     * The drag body runs inside the state's drag scope, so a missing state throws.
     */
    override suspend fun performDrag(dragBlock: UiMode) {
        val dragState = this.state
        val body = DragBodyLambda(dragBlock, this)
        withChildScope(StateDragLambda(dragState!!, body))
    }

    override fun animateScrollBy(position: Long) {
        // Nothing is launched when detached or when no scroll animation was set.
        if (!isAttached || scrollAnimation == ScrollDefaults.noOpScroll) return
        coroutineScope.launchTask { scrollAnimation(this, PixelDelta(position)) }
    }

    // The velocity is taken along the node's orientation, inverted when the direction is reversed.
    override fun animateFling(event: FlingVelocity) {
        if (!isAttached || flingAnimation == ScrollDefaults.noOpFling) return
        coroutineScope.launchTask {
            // For example, with reverseDirection a vertical velocity of (0, 300) reaches
            // flingAnimation as -300.
            val velocity = Duration.times(event.value, if (reverseDirection) -1f else 1f)
            val axisVelocity = if (orientation == Orientation.Vertical) Duration.y(velocity) else Duration.x(velocity)
            flingAnimation(this, axisVelocity)
        }
    }
}
