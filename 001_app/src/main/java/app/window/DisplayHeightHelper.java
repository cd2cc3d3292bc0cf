/*
 * Computes how much vertical space a window has below the top of its visible frame.
 */
package app.window;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;

public final class DisplayHeightHelper {
    public static final DisplayHeightHelper INSTANCE = new DisplayHeightHelper();

    public final int getAvailableHeight(Window window) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int dialogTop = rect.top;
        int dialogBottom = rect.bottom;
        // Subtracts the top of the visible frame and any part of its bottom that extends past the
        // display. For a display of 2000 with a frame from 80 to 2000, the result is 1920; if the
        // frame runs to 2100, the result is 2000 - 180 = 1820.
        int excessHeight = dialogBottom > displayHeight ? dialogBottom - displayHeight : 0;
        return displayHeight - (dialogTop + excessHeight);
    }
}
