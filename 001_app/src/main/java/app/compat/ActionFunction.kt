/*
 * Bundles several callbacks into one Function2, with the access code fixed at construction
 * choosing which runs: 0 advances a scroll from an animated value, 1 and 2 render composable
 * content, 3 launches a panel offset animation, and any other code calls Logger.log. The three
 * stored values are cast to each branch's expected types on every call, so a wrong pairing of
 * values and access code fails with a ClassCastException only when the callback is invoked.
 */
package app.compat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.content.PanelContent
import app.ixlelor.VideoScale
import app.hub.IxleLorLayout
import app.logging.Logger
import app.motion.MotionSpec
import app.panel.PanelState
import app.panelmotion.PanelOffsetAnimation
import app.panelui.PanelLayout
import app.player.PlaybackController
import app.style.PanelStyle
import app.ui.LayoutHint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Several two-argument callbacks in one class; [access] selects which body runs.
 */
@Suppress("LocalVariableName")
class ActionFunction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val access: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * The flags argument is accepted but dropped; only the three values and the access code are
     * kept.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, access: Int) :
        this(first, second, third, access)

    override fun invoke(p1: Any?, p2: Any?) {
        when (access) {
            0 -> {
                val ref = first as Ref.FloatRef
                // p1 is the current animated value and ref holds what has been consumed so far, so
                // delta is only the part not yet dispatched.
                val delta = (p1 as Float) - ref.element
                val source = second as OffsetSource
                val offset = source.floatToOffset(source.reverseIfNeeded(delta))
                val target = (third as OffsetScope).source
                val consumed = source.reverseIfNeeded(
                    source.offsetToFloat(target.dispatchScroll(target.scope, offset, 1))
                )
                // Adding the consumed amount rather than delta keeps any unconsumed distance
                // pending: with ref at 0 and p1 at 10, if 6 is consumed ref becomes 6, and a next
                // p1 of 15 gives a delta of 9.
                ref.element += consumed
            }

            // The composable branches read the Composer from p1 and ignore p2.
            1 ->
                IxleLorLayout.renderIxleLor(
                    first as Modifier, second as PlaybackController, third as VideoScale,
                    p1 as Composer, updateChangedFlags(391)
                )

            2 ->
                PanelLayout.renderPanel(
                    first as PanelState, second as PanelStyle, third as PanelContent,
                    p1 as Composer, updateChangedFlags(385)
                )

            // The launched job is not kept, so it cannot be cancelled from here.
            3 -> {
                val target = p1 as Float
                val state = third as PanelState
                val spec = second as MotionSpec
                (first as CoroutineScope).launch(block = PanelOffsetAnimation(target, spec, state, null))
            }

            else ->
                Logger.log(
                    first as String, second as String, third as LayoutHint,
                    p1 as Composer, updateChangedFlags(1)
                )
        }
    }
}
