/*
 * Mutable style for the player's text tracks, read and changed through paired getters and setters.
 * The three setFont overloads choose a font by Typeface, by family and style, or by font file and
 * style. getFont, getFontFamily, getFontStyle and getFontFile read back the parts of that choice.
 */
package com.valsafen.android.api.player.track.texttrack;

import android.graphics.Typeface;

/**
 * How the subtitles and captions of the player look. Colors are ARGB integers, margins are in
 * pixels and the font size is a percentage of the default size.
 */
public interface TextTrackStyle {
    enum EdgeType {
        EDGE_TYPE_NONE,
        EDGE_TYPE_OUTLINE,
        EDGE_TYPE_DROP_SHADOW,
        EDGE_TYPE_RAISED,
        EDGE_TYPE_DEPRESSED
    }

    enum FontFamily {
        DEFAULT,
        DEFAULT_BOLD,
        SANS_SERIF,
        SERIF,
        MONOSPACE
    }

    enum FontStyle {
        NORMAL,
        BOLD,
        ITALIC,
        BOLD_ITALIC
    }

    /**
     * The top byte is alpha: 0xFFFFFFFF is opaque white, which Java reads as the int -1, and
     * 0x80000000 is black at about half opacity.
     */
    int getFontColor();

    void setFontColor(int color);

    int getBackgroundColor();

    void setBackgroundColor(int color);

    int getWindowColor();

    void setWindowColor(int color);

    int getEdgeColor();

    void setEdgeColor(int color);

    EdgeType getEdgeType();

    void setEdgeType(EdgeType type);

    Typeface getFont();

    FontFamily getFontFamily();

    FontStyle getFontStyle();

    String getFontFile();

    void setFont(Typeface font);

    void setFont(FontFamily fontFamily, FontStyle fontStyle);

    void setFont(String fontFile, FontStyle fontStyle);

    int getFontSize();

    /**
     * The value is a percentage despite the parameter name: 100 keeps the default size and 150
     * makes text one and a half times as large.
     */
    void setFontSize(int fraction);

    int getMarginTop();

    void setMarginTop(int marginTop);

    int getMarginBottom();

    void setMarginBottom(int marginBottom);

    int getMarginLeft();

    void setMarginLeft(int marginLeft);

    int getMarginRight();

    void setMarginRight(int marginRight);

    /**
     * Restores the default style.
     */
    void reset();
}
