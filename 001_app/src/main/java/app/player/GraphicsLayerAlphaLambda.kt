/*
 * Sets a graphics layer's alpha from an animated state. Both kind branches do the same thing. The
 * state value must be a Number, and it is converted to Float.
 */
package app.player

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAlphaLambda(
    val `$alphaAnim`: State<*>,
    val kind: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(`$this$graphicsLayer`: GraphicsLayerScope) {
        when (kind) {
            0 -> `$this$graphicsLayer`.alpha = (`$alphaAnim`.value as Number).toFloat()
            else -> `$this$graphicsLayer`.alpha = (`$alphaAnim`.value as Number).toFloat()
        }
        return Unit
    }
}
