/*
 * A single static helper casts an untyped selection to Compose's Selection and returns one of its
 * two anchors; any other argument throws ClassCastException.
 */
package app.player;

import androidx.compose.foundation.text.selection.Selection;

/**
 * Reads the anchor a text selection shows: its end when the handles are crossed, otherwise its
 * start. Written in Java because the selection type is internal to Compose's Kotlin API.
 */
final class SelectionAnchor {
    private SelectionAnchor() {}

    static Object of(Object selection) {
        Selection value = (Selection) selection;
        return value.getHandlesCrossed() ? value.getEnd() : value.getStart();
    }
}
