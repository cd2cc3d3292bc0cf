/*
 * Draws one rounded bar per level, spread evenly across the width and centred vertically. Each
 * bar's height follows its level, clamped to 0.15–1 of the height. With width 100 and 5 levels,
 * gap = 10 and barWidth = (100 − 40) / 5 = 12, so bars start at x = 0, 22, 44, 66, 88 and the last
 * one ends exactly at 100.
 */
package app.chart

import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class WaveformBarsDrawer(
    val barColor: Long,
    val levels: ArrayList<State<Float>>
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val count = levels.size
        val size = canvas.size.packedValue
        // The width is in the high 32 bits of the packed size and the height in the low 32 bits.
        val h = Float.fromBits((size and 0xFFFF_FFFFL).toInt())
        val w = Float.fromBits((size shr 32).toInt())
        val gap = w * 0.1f
        val barWidth = (w - gap * (count - 1)) / count
        val centerY = h / 2f
        var idx = 0
        for (level in levels) {
            // A level of 0.05 still draws 0.15·h, and a level of 2 draws the full height h.
            val barHeight = h * level.value.coerceIn(0.15f, 1f)
            // Offset, size and corner radius are passed as packed float pairs.
            val topLeft = ((barWidth + gap) * idx).toRawBits().toLong() shl 32 or
                ((centerY - barHeight / 2f).toRawBits().toLong() and 0xFFFF_FFFFL)
            val barSize = barWidth.toRawBits().toLong() shl 32 or
                (barHeight.toRawBits().toLong() and 0xFFFF_FFFFL)
            // A radius of half the bar width on both axes gives each bar fully rounded ends.
            val radius = barWidth / 2f
            val cornerRadius = radius.toRawBits().toLong() shl 32 or
                (radius.toRawBits().toLong() and 0xFFFF_FFFFL)
            canvas.drawRoundRect(Color(barColor.toULong()), Offset(topLeft), Size(barSize), CornerRadius(cornerRadius), style = Fill)
            idx++
        }
    }
}
