/*
 * Takes the place of a run of text and draws nothing. getSize marks the span as laid out, records
 * the paint's font metrics and widens the line metrics. Only after that call may ascent and height
 * be read.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import checks.Assertions
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PlaceholderSpan : ReplacementSpan() {

  /**
   * Set by getSize; reading ascent or height before then fails through Assertions.failState.
   */
  private var laidOut = false

  lateinit var fontMetrics: Paint.FontMetricsInt
    private set

  private var ascent = 0
    get() {
      if (!laidOut) {
        Assertions.failState("PlaceholderSpan is not laid out yet.")
      }
      return field
    }

  var height = 0
    get() {
      if (!laidOut) {
        Assertions.failState("PlaceholderSpan is not laid out yet.")
      }
      return field
    }
    private set

  override fun draw(
    canvas: Canvas?,
    text: CharSequence?,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint?,
  ) {
  }

  override fun getSize(
    paint: Paint,
    text: CharSequence?,
    start: Int,
    end: Int,
    fm: Paint.FontMetricsInt?,
  ): Int {
    laidOut = true
    paint.textSize
    fontMetrics = paint.fontMetricsInt

    // Rejects metrics whose descent is not below the ascent.
    if (fontMetrics.descent <= fontMetrics.ascent) {
      Assertions.failArgument("Invalid fontMetrics: line height can not be negative.")
    }

    ascent = ceil(0f).toInt()
    height = ceil(0f).toInt()

    // Make the line at least as tall as the placeholder.
    if (fm != null) {
      fm.ascent = fontMetrics.ascent
      fm.descent = fontMetrics.descent
      fm.leading = fontMetrics.leading

      // Height is 0 here, so only a positive ascent is lowered to 0; an ascent of -12 stays as it
      // is.
      if (fm.ascent > -height) {
        fm.ascent = -height
      }

      // Extends top and bottom so they still enclose the adjusted ascent and descent.
      fm.top = min(fontMetrics.top, fm.ascent)
      fm.bottom = max(fontMetrics.bottom, fm.descent)
    }

    // Both values come from ceil(0f), so the span reports a width of 0.
    return ascent
  }

}
