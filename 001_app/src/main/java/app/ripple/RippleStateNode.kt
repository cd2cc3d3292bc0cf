/*
 * The contract between a ripple draw node and its interaction collector. The node exposes its
 * bounding, alpha, size and pending presses; the collector writes the state layer and calls
 * handlePressInteraction. Presses queued in pendingInteractions wait until hasValidSize turns
 * true.
 */
package app.ripple

import androidx.collection.MutableObjectList
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.node.DrawModifierNode

/**
 * A ripple drawn by a modifier node, as its interaction collector (ProgramCollector kind 2) sees
 * it: press interactions become ripples once the node has a size and wait in
 * [pendingInteractions] until then; hover, focus and drag interactions go to the [stateLayer],
 * which the collector creates on the first of them.
 */
interface RippleStateNode : DrawModifierNode {
    /** Whether the ripple is clipped to the node's bounds. */
    val bounded: Boolean

    /** The alpha values of the state layer. */
    val rippleAlpha: () -> RippleAlpha

    /**
     * Mutable so the collector can install the layer lazily; code that reads it has to handle
     * null.
     */
    var stateLayer: StateLayer?

    /** True once the node has been measured, so a ripple can be placed. */
    val hasValidSize: Boolean

    /** Press interactions received before the node had a size. */
    val pendingInteractions: MutableObjectList<PressInteraction>

    /** Starts the ripple of a press, or ends it on its release or cancel. */
    fun handlePressInteraction(interaction: PressInteraction)
}
