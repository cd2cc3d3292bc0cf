package drawable.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/** A [Painter] that draws the specified [drawable]. */
class DrawablePainter(
    val drawable: Drawable
) : Painter(), RememberObserver {

    /**
     * Redraw counter, not a real alpha. onDraw reads it, so each invalidation reported through
     * PainterCallback causes a redraw. applyAlpha writes to the drawable directly.
     */
    internal var alpha by mutableStateOf(0)
    internal var drawableIntrinsicSize by mutableStateOf(drawable.intrinsicSize)
    /**
     * Lazy, so the callback is built only when the painter is first remembered.
     */
    private val callback by lazy {
        PainterCallback(this)
    }

    init {
        // Only use the intrinsic bounds if it is non-empty
        // This will draw the drawable relative to top left bounds (0, 0) when unspecified.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps Compose alpha 0..1 to 0..255, so 0.5 becomes 128. coerceIn clamps out-of-range
        // input.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        val direction = when (layoutDirection) {
            LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
            LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
        }
        return drawable.setLayoutDirection(direction)
    }

    /**
     * Forgotten and abandoned release the drawable the same way.
     */
    override fun onForgotten() {
        onAbandoned()
    }

    override fun onAbandoned() {
        if (drawable is Animatable) drawable.stop()
        // This assumes that the drawable belongs to only a single callback and
        // that callback is this painter.
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    override fun onRemembered() {
        drawable.callback = callback
        drawable.setVisible(true, true)
        // Start animating now that callback is set.
        if (drawable is Animatable) drawable.start()
    }

    override val intrinsicSize: Size
        get() = drawableIntrinsicSize

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            alpha // Reading the counter makes drawable invalidations trigger a redraw
            val left = 0
            val top = 0
            val right = size.width.roundToInt()
            val bottom = size.height.roundToInt()
            // Bounds follow the draw size on every draw and replace the intrinsic bounds set in
            // init. A 10.6 x 20.4 size becomes 11 x 20.
            drawable.setBounds(left, top, right, bottom)

            try {
                // save and restore in finally keep canvas changes made by the drawable from
                // leaking, even if draw throws.
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }
}
