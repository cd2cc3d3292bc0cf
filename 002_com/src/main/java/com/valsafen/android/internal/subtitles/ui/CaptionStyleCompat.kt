/*
 * Holds the caption look that SubtitleView reads while drawing. Every field is public and mutable.
 * copy duplicates all of them, including the two flags that the constructor does not take. The
 * EDGE_TYPE constants are the values of edgeType. getDefault builds a new instance on each call,
 * with both flags false.
 */
package com.valsafen.android.internal.subtitles.ui

import android.graphics.Color
import android.graphics.Typeface

/**
 * The look of subtitles: colors, text edge and typeface. The [foregroundColorSet] and
 * [backgroundColorSet] flags tell that a color was chosen explicitly, so it wins over the color a
 * cue carries.
 */
class CaptionStyleCompat(
    @JvmField var foregroundColor: Int,
    @JvmField var backgroundColor: Int,
    @JvmField var windowColor: Int,
    @JvmField var edgeType: Int,
    @JvmField var edgeColor: Int,
    @JvmField var typeface: Typeface?,
) {
    @JvmField
    var foregroundColorSet: Boolean = false

    @JvmField
    var backgroundColorSet: Boolean = false

    /**
     * The flags are set after construction because a new instance always starts with them false.
     * The typeface reference is shared, not duplicated.
     */
    fun copy(): CaptionStyleCompat =
        CaptionStyleCompat(foregroundColor, backgroundColor, windowColor, edgeType, edgeColor, typeface).also {
            it.foregroundColorSet = foregroundColorSet
            it.backgroundColorSet = backgroundColorSet
        }

    companion object {
        /**
         * SubtitleView draws no edge for EDGE_TYPE_NONE or for any value outside these constants.
         */
        const val EDGE_TYPE_NONE = 0
        const val EDGE_TYPE_OUTLINE = 1
        const val EDGE_TYPE_DROP_SHADOW = 2
        const val EDGE_TYPE_RAISED = 3
        const val EDGE_TYPE_DEPRESSED = 4

        /** White text on black, no window, no edge, the default typeface. */
        @JvmStatic
        fun getDefault(): CaptionStyleCompat =
            CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, EDGE_TYPE_NONE, Color.WHITE, null)
    }
}
