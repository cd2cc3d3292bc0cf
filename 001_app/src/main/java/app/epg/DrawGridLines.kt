/*
 * Draws lineCount full-width horizontal lines, 1dp thick and GridStyle.lineSpacing apart, starting
 * one spacing below the top so no line sits at y = 0; with 40px spacing and three lines, y is 40,
 * 80 and 120.
 */
package app.epg

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class DrawGridLines(
    private val lineCount: Int,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) = with(drawScope) {
        val spacing = GridStyle.lineSpacing.toPx()
        for (i in 1..lineCount) {
            val y = spacing * i
            drawLine(
                color = GridStyle.lineColor,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = 1.dp.toPx(),
            )
        }
    }
}
