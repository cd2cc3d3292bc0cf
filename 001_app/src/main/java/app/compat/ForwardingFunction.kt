/*
 * Adapts one of two targets to a two-argument function, with the choice made by mode: 0 launches a
 * scroll run with a duration's packed value, and any other mode renders a composable block with a
 * composer and change flags.
 */
package app.compat

import X.ComposerHandle
import dd.launchTask
import f0.ComposableBlock
import app.density.Duration

// Function reference shared by two call sites; [mode] selects which one.
class ForwardingFunction(
    private val mode: Int,
    private val target: Any
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (mode) {
        0 -> {
            val duration = p1 as Duration?
            val velocity: Long = duration!!.packedValue
            // Mode 0 ignores p2, and target must be a non-null ScrollOwner.
            val owner = target as ScrollOwner?
            owner!!.dispatcher.scope().launchTask { ScrollRunner(owner, velocity).run() }
            Unit
        }
        else -> {
            val composer: ComposerHandle? = p1 as ComposerHandle?
            val changed: Int = (p2 as Number).toInt()
            val valueProducer = target as ComposableBlock?
            valueProducer!!.render(composer, changed)
            Unit
        }
    }
}
