/*
 * Sets a dialog window's display-cutout mode.
 */
package app.window;

import android.view.WindowManager;

public final class CutoutModeHelper {
    public static final CutoutModeHelper INSTANCE = new CutoutModeHelper();

    public final void setAlwaysCutoutMode(WindowManager.LayoutParams layoutParams) {
        // The value 3 is the platform's ALWAYS cutout mode, which lets the window extend into the
        // cutout area on every edge.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }
}
