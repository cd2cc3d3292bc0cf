/*
 * Reports a zero leading margin. On the last line of an ellipsized layout, it translates the
 * canvas right by the ellipsis offset plus the ellipsis width while drawing the margin.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import textlayout.TextLayoutUtils
import textstate.ThreadLocalHolder

class EllipsisMarginSpan : LeadingMarginSpan {
  override fun drawLeadingMargin(
    canvas: Canvas?,
    paint: Paint?,
    x: Int,
    dir: Int,
    top: Int,
    baseline: Int,
    bottom: Int,
    text: CharSequence?,
    start: Int,
    end: Int,
    first: Boolean,
    layout: Layout?,
  ) {
    // Draw additional horizontal space to compensate for the ellipsis.
    if (layout == null || paint == null) return
    val line = layout.getLineForOffset(start)
    // Only the final line can carry the ellipsis that this span makes room for.
    if (line != layout.lineCount - 1) {
      return
    }
    // Touch the shared thread-local state.
    val threadLocal = ThreadLocalHolder.threadLocal
    if (layout.getEllipsisCount(line) > 0) {
      val offset = TextLayoutUtils.ellipsisOffset(layout, line, paint)
      val width = TextLayoutUtils.ellipsisWidth(layout, line, paint)
      // Add the ellipsis offset and width.
      val effectiveWidth = offset + width
      if (effectiveWidth == 0f) {
        return
      }
      canvas!!.translate(effectiveWidth, 0f)
    }
  }

  /**
   * No margin is reserved, so any extra space comes only from the canvas translation.
   */
  override fun getLeadingMargin(first: Boolean): Int {
    return 0
  }
}
