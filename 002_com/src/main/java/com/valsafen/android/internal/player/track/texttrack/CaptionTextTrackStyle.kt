/*
 * Connects the player's text track style interface to a SubtitleView. Colors, edge type and
 * typeface are read from and written into the view's CaptionStyleCompat. Font size fraction, font
 * file path and the four margins are kept in fields here and pushed to the view through
 * setFractionalTextSize and setTextMargins. Each setter except the file-based setFont reads the
 * current style, changes one value, returns early when it already matches, and otherwise assigns
 * the style back to subtitleView.style. Every setFont overload and reset replaces or clears
 * fontFile, so getFontFile reports a path only when the file-based overload was the most recent of
 * these calls.
 */
package com.valsafen.android.internal.player.track.texttrack

import android.graphics.Typeface
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle.EdgeType
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle.FontFamily
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle.FontStyle
import com.valsafen.android.internal.player.track.texttrack.TextTrackStyleMapper.MAXIMAL_SIZE_FRACTION_OF_HEIGHT
import com.valsafen.android.internal.player.track.texttrack.TextTrackStyleMapper.MINIMAL_SIZE_FRACTION_OF_HEIGHT
import com.valsafen.android.internal.subtitles.ui.CaptionStyleCompat
import com.valsafen.android.internal.subtitles.ui.SubtitleView

internal class CaptionTextTrackStyle(private val subtitleView: SubtitleView) : TextTrackStyle {
    /**
     * Size fraction kept clamped by setFontSize into
     * MINIMAL_SIZE_FRACTION_OF_HEIGHT..MAXIMAL_SIZE_FRACTION_OF_HEIGHT and scaled by 1/100 there;
     * 100 is the starting value and the one reset restores.
     */
    private var fontSizeFraction: Int = 100
    /**
     * Path given to the file-based setFont; the other setFont overloads and reset clear it, so it
     * never outlives the typeface it produced.
     */
    private var fontFile: String? = null
    /**
     * Margins are stored clamped to 0..100 and are always sent to the view together, in left,
     * right, top, bottom order.
     */
    private var marginLeft: Int = 0
    private var marginRight: Int = 0
    private var marginTop: Int = 0
    private var marginBottom: Int = 0

    override fun getBackgroundColor(): Int {
        return subtitleView.style.backgroundColor
    }

    override fun getEdgeColor(): Int {
        return subtitleView.style.edgeColor;
    }

    override fun getEdgeType(): EdgeType? {
        // Edge type codes as stored in CaptionStyleCompat
        val edgeType = subtitleView.style.edgeType;
        // Inverse of the code table in setEdgeType; any code outside 1..4, such as 0, reads back
        // as EDGE_TYPE_NONE.
        return when (edgeType) {
            4 -> {
                EdgeType.EDGE_TYPE_DEPRESSED;
            }

            1 -> {
                EdgeType.EDGE_TYPE_OUTLINE;
            }

            3 -> {
                EdgeType.EDGE_TYPE_RAISED
            }

            2 -> {
                EdgeType.EDGE_TYPE_DROP_SHADOW;
            }

            else -> {
                EdgeType.EDGE_TYPE_NONE;
            }
        }
    }

    override fun getFont(): Typeface? {
        return subtitleView.style.typeface;
    }

    override fun getFontColor(): Int {
        return subtitleView.style.foregroundColor;
    }

    override fun getFontFamily(): FontFamily? {
        // Matches only when the stored typeface equals one of these constants; any other typeface,
        // and null, gives null.
        return when (this.font) {
            Typeface.DEFAULT -> FontFamily.DEFAULT;
            Typeface.DEFAULT_BOLD -> FontFamily.DEFAULT_BOLD;
            Typeface.SERIF -> FontFamily.SERIF;
            Typeface.MONOSPACE -> FontFamily.MONOSPACE;
            Typeface.SANS_SERIF -> FontFamily.SANS_SERIF;
            else -> null;
        }
    }

    override fun getFontFile(): String? {
        return fontFile;
    }


    override fun getFontSize(): Int {
        return fontSizeFraction;
    }

    override fun getFontStyle(): FontStyle? {
        val font: Typeface? = font;
        return when {
            // No typeface set reads as NORMAL rather than null.
            font == null -> FontStyle.NORMAL;
            // Bold italic must be tested before the single flags, or a bold italic font would
            // report only BOLD.
            font.isBold && font.isItalic -> FontStyle.BOLD_ITALIC;
            font.isBold -> FontStyle.BOLD;
            font.isItalic -> FontStyle.ITALIC;
            else -> FontStyle.NORMAL;
        }
    }

    override fun getMarginBottom(): Int {
        return marginBottom;
    }

    override fun getMarginLeft(): Int {
        return marginLeft;
    }

    override fun getMarginRight(): Int {
        return marginRight;
    }

    override fun getMarginTop(): Int {
        return marginTop;
    }

    override fun getWindowColor(): Int {
        return subtitleView.style.windowColor;
    }

    override fun reset() {
        fontFile = null;
        // Replaces the whole style with the default, dropping colors, edge settings and typeface
        // in one assignment.
        subtitleView.style = CaptionStyleCompat.getDefault();
        // Assigning fontSize calls setFontSize, so the view's text size is recomputed too; writing
        // fontSizeFraction alone would leave the view at its old size.
        fontSize = 100;
        marginLeft = 0;
        marginRight = 0;
        marginTop = 0;
        marginBottom = 0;
        // Margin fields are zeroed directly above, so the view gets the zero margins once here
        // instead of through the four setters.
        subtitleView.setTextMargins(0, 0, 0, 0);
    }

    override fun setBackgroundColor(color: Int) {
        val style = subtitleView.style;
        if (style.backgroundColor == color) {
            return;
        }
        style.backgroundColor = color;
        style.backgroundColorSet = true;
        // Assigning the modified style back is what hands the change to the view; the early return
        // above skips it when the color already matches.
        subtitleView.style = style;
    }

    override fun setEdgeColor(color: Int) {
        val style = subtitleView.style;
        if (style.edgeColor == color) {
            return;
        }
        style.edgeColor = color;
        subtitleView.style = style;
    }

    override fun setEdgeType(type: EdgeType) {
        val style = subtitleView.style;
        // Enum to stored code, the exact inverse of getEdgeType so a set value reads back
        // unchanged: EDGE_TYPE_RAISED writes 3 and reads back as RAISED, and EDGE_TYPE_NONE writes
        // 0.
        val edgeType: Int = when (type) {
            EdgeType.EDGE_TYPE_DEPRESSED -> {
                4;
            }
            EdgeType.EDGE_TYPE_OUTLINE -> {
                1;
            }
            EdgeType.EDGE_TYPE_RAISED -> {
                3;
            }
            EdgeType.EDGE_TYPE_DROP_SHADOW -> {
                2;
            }
            else -> {
                0;
            }
        };
        if (style.edgeType == edgeType) {
            return;
        }
        style.edgeType = edgeType;
        subtitleView.style = style;
    }

    override fun setFont(font: Typeface?) {
        val style: CaptionStyleCompat = subtitleView.style;
        // Cleared before the equality check, so even passing the current typeface drops any
        // remembered font file.
        fontFile = null;
        if (style.typeface == font) {
            return;
        }
        style.typeface = font;
        subtitleView.style = style;
    }

    override fun setFontColor(color: Int) {
        val style = subtitleView.style;
        if (style.foregroundColor == color) {
            return;
        }
        style.foregroundColor = color;
        style.foregroundColorSet = true;
        subtitleView.style = style;
    }

    override fun setFont(fontFamily: FontFamily?, fontStyle: FontStyle) {
        val style = subtitleView.style;
        val typeface: Typeface = when (fontFamily) {
            FontFamily.DEFAULT_BOLD -> Typeface.DEFAULT_BOLD;
            FontFamily.SERIF -> Typeface.SERIF;
            FontFamily.MONOSPACE -> Typeface.MONOSPACE;
            FontFamily.SANS_SERIF -> Typeface.SANS_SERIF;
            else -> Typeface.DEFAULT;
        };
        val typefaceStyle: Int = when (fontStyle) {
            FontStyle.BOLD -> Typeface.BOLD;
            FontStyle.BOLD_ITALIC -> Typeface.BOLD_ITALIC;
            FontStyle.ITALIC -> Typeface.ITALIC;
            else -> Typeface.NORMAL;
        };
        // A null family with NORMAL style stores no typeface, which getFontStyle reads as NORMAL
        // and getFontFamily as null; a null family with BOLD still builds
        // Typeface.create(Typeface.DEFAULT, Typeface.BOLD).
        val newTypeface =
            if (fontFamily == null && fontStyle == FontStyle.NORMAL) null else Typeface.create(
                typeface,
                typefaceStyle
            );
        fontFile = null;
        // An equal typeface leaves the view untouched.
        if (style.typeface == newTypeface) {
            return;
        }
        style.typeface = newTypeface;
        subtitleView.style = style;
    }

    override fun setFontSize(fraction: Int) {
        // Out-of-range values are clamped, e.g. 20 becomes 50 and 400 becomes 300, and getFontSize
        // returns the clamped value.
        fontSizeFraction = fraction.coerceIn(
            MINIMAL_SIZE_FRACTION_OF_HEIGHT,
            MAXIMAL_SIZE_FRACTION_OF_HEIGHT
        )

        // Worked values: 100 gives 0.0533, 200 gives 0.1066, and the 50..300 range spans 0.02665
        // to 0.1599.
        val value = fontSizeFraction * 0.0533F / 100F
        subtitleView.setFractionalTextSize(value);
    }

    override fun setFont(fontFile: String, fontStyle: FontStyle) {
        val style: CaptionStyleCompat = subtitleView.style;
        // Stored before the typeface is built and with no equality check, so the style is
        // reassigned on every call, even for the same file and style.
        this.fontFile = fontFile;

        val typefaceStyle: Int = when (fontStyle) {
            FontStyle.BOLD -> Typeface.BOLD;
            FontStyle.BOLD_ITALIC -> Typeface.BOLD_ITALIC;
            FontStyle.ITALIC -> Typeface.ITALIC;
            else -> Typeface.NORMAL;
        };

        // The file's typeface is the base and the requested style is applied on top of it.
        style.typeface =
            Typeface.create(Typeface.createFromFile(this.fontFile), typefaceStyle);

        subtitleView.style = style;
    }

    override fun setMarginBottom(marginBottom: Int) {
        // The check compares the raw argument with the stored clamped value, e.g. with 100 stored,
        // passing 150 still clamps to 100 and calls setTextMargins again.
        if (this.marginBottom == marginBottom) {
            return;
        }
        this.marginBottom = marginBottom.coerceIn(0, 100);
        subtitleView.setTextMargins(marginLeft, marginRight, marginTop, this.marginBottom);
    }

    override fun setMarginLeft(marginLeft: Int) {
        if (this.marginLeft == marginLeft) {
            return;
        }
        // Same clamp and whole-set update as setMarginBottom; only the left slot changes.
        this.marginLeft = marginLeft.coerceIn(0, 100);
        subtitleView.setTextMargins(this.marginLeft, marginRight, marginTop, marginBottom);
    }

    override fun setMarginRight(marginRight: Int) {
        if (this.marginRight == marginRight) {
            return;
        }
        // Same pattern; only the right slot changes.
        this.marginRight = marginRight.coerceIn(0, 100);
        subtitleView.setTextMargins(marginLeft, this.marginRight, marginTop, marginBottom);
    }

    override fun setMarginTop(marginTop: Int) {
        if (this.marginTop == marginTop) {
            return;
        }
        // Same pattern; only the top slot changes.
        this.marginTop = marginTop.coerceIn(0, 100);
        subtitleView.setTextMargins(marginLeft, marginRight, this.marginTop, marginBottom);
    }

    override fun setWindowColor(color: Int) {
        val style = subtitleView.style;
        if (style.windowColor == color) {
            return;
        }
        // Written back like the other style setters; unlike foreground and background color, no
        // matching "set" flag is raised.
        style.windowColor = color;
        subtitleView.style = style;
    }
}
