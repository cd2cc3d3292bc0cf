/*
 * Base for drawable content. draw() passes alpha, color filter and layout direction to the
 * subclass only when they differ from the last values it saw. It then limits the drawing area to
 * the requested size and calls onDraw.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import app.layer.PainterScope

abstract class Painter {
    var drawScope: PainterScope? = null
    private var colorFilter: ColorFilter? = null
    private var alpha: Float = 1.0f
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    abstract fun getIntSize(): Size

    abstract fun setAlpha(alpha: Float)

    abstract fun setColorFilter(colorFilter: ColorFilter?)

    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {
    }

    abstract fun onDraw(drawScope: DrawScope)

    fun draw(drawScope2: DrawScope, size: Size, alpha: Float, colorFilter: ColorFilter?) {
        // The cached values start at 1.0 and null, so a first draw with those values calls neither
        // setter.
        if (this.alpha != alpha) {
            setAlpha(alpha)
            this.alpha = alpha
        }
        if (colorFilter != this.colorFilter) {
            setColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }
        val layoutDirection = drawScope2.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
        val drawContext = drawScope2.drawContext
        // Shrink the drawing area to the requested size, anchored at the top-left corner
        val f2 = drawContext.size.width - size.width
        val f3 = drawContext.size.height - size.height
        // For a 200 by 100 context and a 150 by 80 size, the right and bottom edges move in by 50
        // and 20.
        drawContext.transform.inset(0.0f, 0.0f, f2, f3)
        try {
            // Zero alpha or an empty size skips onDraw, but the inset is still applied and then
            // undone.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                onDraw(drawScope2)
            }
        } finally {
            // Undoing the inset in finally leaves the shared transform as it was, even if onDraw
            // throws.
            drawContext.transform.inset(-0.0f, -0.0f, -f2, -f3)
        }
    }
}
