/*
 * Renders media3 cues onto a View canvas. onCues, style, setTextMargins and setFractionalTextSize
 * only store state and call invalidate, so all the work happens in onDraw. onDraw builds the
 * drawing area from padding and percentage margins. It draws the bitmap cues at their fractional
 * positions, then lays out each text cue with StaticLayout and stacks those cues upward from the
 * bottom of the area. The one text paint is reconfigured for every cue by layoutText and drawEdge.
 */
package com.valsafen.android.internal.subtitles.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.media3.common.text.Cue

/**
 * Draws the cues on screen over the video: text cues stacked above the bottom edge in the caption
 * style, bitmap cues at the place and size the cue gives.
 */
class SubtitleView(context: Context) : View(context) {
    private var cues: List<Cue> = emptyList()
    /**
     * Holds a private copy, so changes to an object passed to style reach the view only when it is
     * set again.
     */
    private var captionStyle: CaptionStyleCompat = CaptionStyleCompat.getDefault()

    /** Text size as a fraction of the view height. */
    private var fractionalTextSize = DEFAULT_TEXT_SIZE_FRACTION
    private var marginLeft = 0
    private var marginRight = 0
    private var marginTop = 0
    private var marginBottom = 0

    /**
     * Shared by every text cue. layoutText resets its size, typeface, color and shadow before each
     * cue, so an edge set for one cue does not carry over to the next.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val windowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** A copy of the style; set it back to apply changes. */
    var style: CaptionStyleCompat
        get() = captionStyle.copy()
        set(value) {
            captionStyle = value.copy()
            invalidate()
        }

    /** Margins around the cues, each in percent of the view width or height. */
    fun setTextMargins(left: Int, right: Int, top: Int, bottom: Int) {
        marginLeft = left
        marginRight = right
        marginTop = top
        marginBottom = bottom
        invalidate()
    }

    fun setFractionalTextSize(fraction: Float) {
        fractionalTextSize = fraction
        invalidate()
    }

    /** Shows [cues] in place of the cues shown so far. */
    fun onCues(cues: List<Cue>) {
        this.cues = cues
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing until layout has given the view a size.
        if (cues.isEmpty() || width == 0 || height == 0) return
        // Margins are in percent and use integer division. With width 1000, marginLeft 10 and
        // paddingLeft 0, the area starts at x = 100.
        val area = Rect(
            paddingLeft + width * marginLeft / 100,
            paddingTop + height * marginTop / 100,
            width - paddingRight - width * marginRight / 100,
            height - paddingBottom - height * marginBottom / 100,
        )
        // Padding and margins that add up to the full size or more leave no area to draw in.
        if (area.width() <= 0 || area.height() <= 0) return

        // Bitmap cues are drawn first, so text cues are drawn over them.
        cues.filter { it.bitmap != null }.forEach { drawBitmapCue(canvas, it, area) }

        var bottom = area.bottom.toFloat()
        // Reversed so the last text cue sits lowest and earlier cues stack above it. Cues with
        // null or empty text take no space.
        for (cue in cues.filter { it.bitmap == null && !it.text.isNullOrEmpty() }.asReversed()) {
            val layout = layoutText(cue, area.width())
            // Each layout sits directly above the one before it. A 60 px cue under an area bottom
            // of 900 spans 840 to 900, and the next cue ends at 840.
            val top = bottom - layout.height
            // Centres the layout horizontally in the area. The layout is only as wide as its
            // measured text, not as wide as the area.
            val left = area.left + (area.width() - layout.width) / 2f
            // A window color of 0, which is Color.TRANSPARENT, means no window rectangle is drawn.
            if (captionStyle.windowColor != 0) {
                windowPaint.color = captionStyle.windowColor
                canvas.drawRect(RectF(left, top, left + layout.width, bottom), windowPaint)
            }
            canvas.save()
            canvas.translate(left, top)
            // The edge pass must come before the fill. For an outline it paints the stroke under
            // the text. For the shadow types it only sets a shadow layer, which the following draw
            // applies.
            drawEdge(canvas, layout)
            layout.draw(canvas)
            canvas.restore()
            bottom = top
        }
    }

    private fun layoutText(cue: Cue, maxWidth: Int): StaticLayout {
        // Text size follows the view height. At the default 0.0533 and a height of 1080, the text
        // is about 57.6 px.
        textPaint.textSize = fractionalTextSize * height
        textPaint.typeface = captionStyle.typeface ?: Typeface.DEFAULT
        textPaint.color = captionStyle.foregroundColor
        // Removes a shadow that drawEdge left on the paint for the previous cue.
        textPaint.clearShadowLayer()
        val text = SpannableStringBuilder(cue.text)
        if (captionStyle.foregroundColorSet) {
            // Added after the cue's own spans, so the explicitly chosen color wins over the colors
            // the cue carries.
            text.setSpan(ForegroundColorSpan(captionStyle.foregroundColor), 0, text.length, 0)
        }
        // Without an explicit background colour the style's span takes priority, so it is applied
        // first and a background colour of the cue's own is drawn over it.
        val backgroundFlags = if (captionStyle.backgroundColorSet) 0 else Spanned.SPAN_PRIORITY
        text.setSpan(BackgroundColorSpan(captionStyle.backgroundColor), 0, text.length, backgroundFlags)
        // The text is measured on one line, plus 1 px for rounding, and capped at the area width
        // so that longer text wraps. A 500.4 px line gives 501 unless the area is narrower.
        val width = (textPaint.measureText(text.toString()).toInt() + 1).coerceAtMost(maxWidth)
        // Only normal and opposite alignment are kept, and matching one of them proves the value
        // is non-null. A null or centre alignment becomes centre.
        val alignment = when (cue.textAlignment) {
            Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_OPPOSITE -> cue.textAlignment!!
            else -> Layout.Alignment.ALIGN_CENTER
        }
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            .setAlignment(alignment)
            .build()
    }

    private fun drawEdge(canvas: Canvas, layout: StaticLayout) {
        // Edge thickness scales with the text size: 60 px text gives a 4 px edge.
        val edge = textPaint.textSize / 15f
        when (captionStyle.edgeType) {
            // The layout draws with textPaint itself, so this branch draws once in stroke style
            // with the edge color. It then restores fill style and the text color for the main
            // draw in onDraw.
            CaptionStyleCompat.EDGE_TYPE_OUTLINE -> {
                val fill = textPaint.color
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = edge
                textPaint.color = captionStyle.edgeColor
                layout.draw(canvas)
                textPaint.style = Paint.Style.FILL
                textPaint.color = fill
            }
            CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW ->
                textPaint.setShadowLayer(edge, edge, edge, captionStyle.edgeColor)
            // Raised offsets the shadow up and to the left by half the edge; depressed offsets it
            // down and to the right.
            CaptionStyleCompat.EDGE_TYPE_RAISED ->
                textPaint.setShadowLayer(edge, -edge / 2, -edge / 2, captionStyle.edgeColor)
            CaptionStyleCompat.EDGE_TYPE_DEPRESSED ->
                textPaint.setShadowLayer(edge, edge / 2, edge / 2, captionStyle.edgeColor)
        }
    }

    private fun drawBitmapCue(canvas: Canvas, cue: Cue, area: Rect) {
        val bitmap = cue.bitmap ?: return
        // Sizes are fractions of the area, and an unset size means the full area width.
        val size = if (cue.size != Cue.DIMEN_UNSET) cue.size else 1f
        val cueWidth = area.width() * size
        val cueHeight = if (cue.bitmapHeight != Cue.DIMEN_UNSET) {
            area.height() * cue.bitmapHeight
        } else {
            // Without a set height, the bitmap's aspect ratio is kept. A 400x100 bitmap drawn 800
            // wide is 200 high.
            cueWidth * bitmap.height / bitmap.width
        }
        val position = if (cue.position != Cue.DIMEN_UNSET) cue.position else 0.5f
        // Only a fractional line is used. An unset line, or one counted in lines, puts the anchor
        // on the bottom edge of the area.
        val line = if (cue.line != Cue.DIMEN_UNSET && cue.lineType == Cue.LINE_TYPE_FRACTION) cue.line else 1f
        // The shift places the anchor point, rather than the left edge, on the position. With a
        // position of 0.5 and a middle anchor, a 400 px cue in a 1000 px area starting at 0 gets x
        // = 500 - 200 = 300.
        val x = area.left + area.width() * position - cueWidth * anchorShift(cue.positionAnchor, 0.5f)
        // The line anchor defaults to end, so a cue with no line or anchor set has its bottom on
        // the bottom edge of the area.
        val y = area.top + area.height() * line - cueHeight * anchorShift(cue.lineAnchor, 1f)
        canvas.drawBitmap(bitmap, null, RectF(x, y, x + cueWidth, y + cueHeight), bitmapPaint)
    }

    /**
     * Gives the fraction of the cue's size to step back from its position. An unset or unknown
     * anchor gets the caller's default.
     */
    private fun anchorShift(anchor: Int, default: Float): Float = when (anchor) {
        Cue.ANCHOR_TYPE_START -> 0f
        Cue.ANCHOR_TYPE_MIDDLE -> 0.5f
        Cue.ANCHOR_TYPE_END -> 1f
        else -> default
    }

    companion object {
        /** The text size of 100 percent: 5.33 percent of the view height. */
        const val DEFAULT_TEXT_SIZE_FRACTION = 0.0533f
    }
}
