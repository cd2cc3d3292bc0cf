/*
 * A plain holder that the collector fills in. bounded defaults to false, and the three lateinit
 * fields throw if read before they are assigned, so the layer is usable only after setup.
 */
package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha

/**
 * The translucent layer a ripple shows while the node is hovered, focused or dragged: the
 * interactions in progress, the newest of them that the layer shows, and its animated alpha.
 */
class StateLayer {
    var bounded: Boolean = false

    /**
     * A function rather than a value, so the alpha is evaluated on each call.
     */
    lateinit var rippleAlpha: () -> RippleAlpha

    lateinit var animatedAlpha: Animatable<Float, AnimationVector1D>

    /** Hover, focus and drag interactions still in progress, oldest first. */
    lateinit var interactions: ArrayList<Interaction>

    /** The interaction the layer shows, or null while it fades out or is hidden. */
    var currentInteraction: Interaction? = null
}
