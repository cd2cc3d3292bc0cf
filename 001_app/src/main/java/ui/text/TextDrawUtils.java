/*
 * Helpers for drawing text. They check a style's paragraph match mode, paint laid-out paragraphs
 * one under another, and clamp an alpha fraction onto a paint.
 */
package ui.text;

import richtext.LayoutEntry;
import richtext.LayoutGroup;
import richtext.ParagraphSpec;
import richtext.PlatformSpec;
import richtext.StyleSpec;
import richtext.UrlRule;
import app.brush.TextFlags;
import graphics.DrawCanvas;
import graphics.PaintBrush;
import graphics.ShadowSpec;
import drawing.PaintStyle;

import android.text.TextPaint;

import java.util.ArrayList;

public abstract class TextDrawUtils {
    public static final BooleanValueHolder notLoaded = new BooleanValueHolder(false);

    public static final boolean isMatchEnabled(StyleSpec styleSpec) {
        ParagraphSpec paragraphSpec;
        PlatformSpec platformSpec = styleSpec.platform;
        UrlRule urlRule = null;
        if (platformSpec != null && (paragraphSpec = platformSpec.paragraph) != null) {
            urlRule = new UrlRule(paragraphSpec.matchMode);
        }
        // Returns false only when a platform and a paragraph are present and the mode is 1. A
        // missing platform or paragraph counts as enabled.
        return !(urlRule != null && urlRule.mode == 1);
    }

    public static final void paintParagraphs(LayoutGroup layoutGroup, DrawCanvas canvas, PaintBrush brush, float alpha, ShadowSpec shadow, TextFlags textFlags, PaintStyle paintStyle) {
        ArrayList arrayList = layoutGroup.entries;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            LayoutEntry layoutEntry = (LayoutEntry) arrayList.get(i);
            layoutEntry.layout.paint(canvas, brush, alpha, shadow, textFlags, paintStyle);
            // Moving down by each layout's height places the next paragraph under it. The
            // translation is not undone, so the canvas ends offset by the total height.
            canvas.translate(0.0f, layoutEntry.layout.getHeight());
        }
    }

    public static final void setPaintAlpha(TextPaint textPaint, float f) {
        // NaN leaves the paint unchanged. Other values are clamped to 0..1 and scaled, e.g. 0.5
        // gives round(127.5) = 128, and 1.7 gives 255.
        if (Float.isNaN(f)) {
            return;
        }
        if (f < 0.0f) {
            f = 0.0f;
        }
        textPaint.setAlpha(Math.round((f > 1.0f ? 1.0f : f) * 255));
    }
}
