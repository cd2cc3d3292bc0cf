/*
 * Used by the surface and texture views' onMeasure to size the video within what the parent
 * offers. It compares the content's width-to-height ratio with the available one to decide which
 * side to fill.
 */
package com.valsafen.android.internal.view;

import android.view.View;

import com.valsafen.android.api.player.AspectRatio;

/**
 * Computes the measured size of a video view for its content size and aspect ratio mode.
 */
final class AspectRatioMeasure {
    private AspectRatioMeasure() {
    }

    /**
     * Returns {width, height} within the parent's measure specs: FIT keeps the whole video inside
     * the available space, ASPECT_FILL covers it (the excess is cropped by the parent), FILL
     * stretches the video to the available space.
     */
    static int[] measure(int widthMeasureSpec, int heightMeasureSpec, int contentWidth, int contentHeight, AspectRatio aspectRatio) {
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // A zero content or available size, or the FILL mode, returns the available size
        // unchanged; only the sizes of the specs are read, not their modes.
        if (contentWidth <= 0 || contentHeight <= 0 || availableWidth <= 0 || availableHeight <= 0 || aspectRatio == AspectRatio.FILL) {
            return new int[]{availableWidth, availableHeight};
        }
        float contentRatio = (float) contentWidth / contentHeight;
        float viewRatio = (float) availableWidth / availableHeight;
        // Content of 2000x1000 in 1000x800: 2 > 1.25, so FIT gives 1000x500, and ASPECT_FILL, with
        // the choice flipped, gives 1600x800.
        boolean widthBound = contentRatio > viewRatio;
        if (aspectRatio == AspectRatio.ASPECT_FILL) {
            widthBound = !widthBound;
        }
        if (widthBound) {
            return new int[]{availableWidth, Math.round(availableWidth / contentRatio)};
        }
        return new int[]{Math.round(availableHeight * contentRatio), availableHeight};
    }
}
