package app.compat

import androidx.compose.animation.core.animate
import kotlin.jvm.internal.Ref

/**
 * Animates from zero to the converted target and scrolls by each step's change.
 */
@Suppress("unused", "LocalVariableName")
suspend fun OffsetScope.animateToTarget(source: OffsetSource, duration: Long, ref: Ref.FloatRef) {
    // The duration is converted with offsetToFloat, and that float becomes the animation's end
    // value.
    val target = source.offsetToFloat(duration)
    // Access 0 selects the scroll-by-delta body. The ref accumulates the consumed distance across
    // frames.
    animate(0f, target, block = ActionFunction(ref, source, this@animateToTarget, 0))
}
