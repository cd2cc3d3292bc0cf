/*
 * Extends TextPaint with setters that turn higher-level style values (color, brush, draw style,
 * shadow and text decoration) into paint settings. Most setters cache the last value and return
 * early when it repeats or is null. Solid colors and shader brushes share state: setting a color
 * clears the cached brush, size and shader, while a shader brush clears the cached color.
 */
package ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.ads.PaintDelegate
import app.callbacks.State
import app.callbacks.lazyState
import colors.ColorOps
import drawing.DrawStyle
import drawing.Fill
import drawing.Stroke
import geometry.ShaderSize
import graphics.Brush
import graphics.Color
import graphics.ShaderBrush
import graphics.Shadow
import graphics.SolidColor
import graphics.toArgb
import textstyle.TextDecoration

internal class StyledTextPaint(flags: Int) : TextPaint(flags) {

  private var colorValue: Color? = null
  private var drawStyle: DrawStyle? = null
  private var textDecoration: TextDecoration? = null
  private var shadow: Shadow? = null

  private var _paintDelegate: PaintDelegate? = null
  val paintDelegate: PaintDelegate
    get() = _paintDelegate ?: PaintDelegate(this).also { _paintDelegate = it }

  /**
   * Only setFillColor updates this. setPaintColor writes color directly and leaves it unchanged,
   * so the two can disagree.
   */
  private var fillColor: Int = 0

  private var shaderState: State<Shader?>? = null
  private var brush: Brush? = null
  private var shaderSize: ShaderSize? = null

  fun setFillColor(value: Int) {
    if (value == fillColor) return
    paintDelegate.setColor(value)
    fillColor = value
  }

  fun setBrush(brush: Brush?, size: Long, alpha: Float) {
    when (brush) {
      null -> {
        this.shaderState = null
        this.brush = null
        this.shaderSize = null
        setShader(null)
        return
      }
      is SolidColor -> {
        // The alpha is folded into the color, and the color path also clears any shader. This
        // branch returns before the shader step.
        setPaintColor(ColorOps.applyAlpha(brush.value, alpha))
        return
      }
      is ShaderBrush -> {
        // A new shader state is built only for a different brush or a different size.
        if (this.brush != brush || shaderSize?.size != size) {
          // 9205357640488583168L is the packed unspecified size; the cached shader is kept then
          if (size != 9205357640488583168L) {
            this.brush = brush
            this.shaderSize = ShaderSize(size)
            this.shaderState = lazyState { brush.createShader(size) }
          }
        }
      }
    }
    // Only the ShaderBrush case reaches this point. Clearing colorValue makes a later
    // setPaintColor with the same color apply again instead of returning early.
    paintDelegate.setShader(shaderState?.value)
    colorValue = null
    AttachCoroutine.attach(paint = this, alpha = alpha)
  }

  fun setPaintColor(value: Color) {
    if (colorValue == value) return
    if (value == Color.Unspecified) return
    colorValue = value
    color = value.toArgb()
    shaderState = null
    brush = null
    shaderSize = null
    setShader(null)
  }

  fun setDrawStyle(value: DrawStyle?) {
    if (value == null || drawStyle == value) return
    drawStyle = value
    when (value) {
      Fill -> style = Paint.Style.FILL
      is Stroke -> {
        // 1 selects the stroke painting style
        paintDelegate.setStyle(1)
        paintDelegate.paint.strokeWidth = value.width
        paintDelegate.paint.strokeMiter = value.miter
        paintDelegate.setStrokeCap(value.cap)
        paintDelegate.setStrokeJoin(value.join)
        paintDelegate.paint.pathEffect = null
      }
    }
  }

  fun setShadow(value: Shadow?) {
    if (value == null || shadow == value) return
    shadow = value
    if (value == Shadow.None) {
      clearShadowLayer()
      return
    }
    val r = value.blurRadius
    setShadowLayer(
      if (r == 0f) Float.MIN_VALUE else r,
      value.offset.x,
      value.offset.y,
      value.color.toArgb()
    )
  }

  fun setTextDecoration(value: TextDecoration?) {
    if (value == null || textDecoration == value) return
    textDecoration = value
    // bit 1 marks underline, bit 2 marks line-through
    isUnderlineText = (value.flags or 1) == value.flags
    isStrikeThruText = (value.flags or 2) == value.flags
  }
}
