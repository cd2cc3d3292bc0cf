/*
 * Applies a fill or stroke style to the TextPaint of the text this spans, chosen by the kind of
 * c_2 value it holds. A null paint, or any other style value, leaves the paint unchanged.
 */
package app.ui.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import u0.c_2
import u0.f_2
import u0.g_2

internal class TextPaintStyleSpan(
    val style: c_2,
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint?) {
        tp?.let { paint ->
            when (val style = style) {
                f_2 -> {
                    paint.style = Paint.Style.FILL
                }

                is g_2 -> {
                    paint.style = Paint.Style.STROKE
                    // For g_2, b becomes the stroke width and c the miter limit, copied as they
                    // are without checks.
                    paint.strokeWidth = style.b
                    paint.strokeMiter = style.c
                    // 1 = round, 2 = bevel, anything else = miter
                    paint.strokeJoin = when (style.e) {
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    // 1 = round, 2 = square, anything else = butt
                    paint.strokeCap = when (style.d) {
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // Clears any path effect already on the paint, so the stroke is drawn plain.
                    paint.pathEffect = null
                }
            }
        }
    }
}
