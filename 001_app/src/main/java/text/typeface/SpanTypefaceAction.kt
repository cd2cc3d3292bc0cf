package text.typeface

import android.graphics.Typeface
import android.text.Spannable

import androidx.leanback.widget.t

import fonts.FontResolver
import fonts.FontWeight
import fonts.ImmutableTypefaceResult

import holders.ValueHolder

import locking.OwnedMutex

import paragraph.ParagraphIntrinsics

import spans.TypefaceSpan

import styling.TextSpanStyle

import kotlin.jvm.functions.Function3

/**
 * Two three-argument callbacks sharing one class, chosen by [kind].
 *
 * Kind 0 resolves the typeface of a style range and sets it as a span on [target] (a [Spannable]),
 * using the paragraph held by [source]. Any other kind clears the owner of the mutex in [target]
 * and unlocks it.
 */
internal class SpanTypefaceAction(
  val kind: Int,
  val target: Any?,
  val source: Any?
) : Function3<Any?, Any?, Any?, Any?> {
  /**
   * Arguments are cast without checks, so a call with other types throws ClassCastException.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (kind) {
      0 -> {
        val style = p1 as TextSpanStyle
        val start = p2 as Int
        val end = p3 as Int
        val fontFamily = style.fontFamily
        // Missing style attributes fall back to FontWeight.Normal, style value 0 and synthesis
        // value 65535.
        val fontWeight = style.fontWeight ?: FontWeight.Normal
        val fontStyle = style.fontStyle?.value ?: 0
        val fontSynthesis = style.fontSynthesis?.value ?: 65535
        val intrinsics = (source as ValueHolder).value as ParagraphIntrinsics
        val fontResult =
          (intrinsics.fontResolver as FontResolver).resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
        val typeface: Typeface
        if (fontResult !is ImmutableTypefaceResult) {
          // Mutable results are tracked so later changes to the typeface can be detected
          val tracker = t(fontResult, intrinsics.resolvedTypefaces)
          intrinsics.resolvedTypefaces = tracker
          typeface = tracker.c as Typeface
        } else {
          typeface = fontResult.value as Typeface
        }
        val span = TypefaceSpan(typeface, 1)
        (target as Spannable).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return Unit
      }
      else -> {
        // The owner field is reset before unlock, and p1 to p3 are ignored for this kind.
        val mutex = target as OwnedMutex
        OwnedMutex.ownerUpdater.set(mutex, null)
        mutex.unlock(null)
        return Unit
      }
    }
  }
}
