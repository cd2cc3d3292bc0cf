/*
 * Window helpers that rely on API 30 platform calls for inset fitting and window metrics.
 */
package app.window;

import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class WindowInsetsHelper {
    public static final WindowInsetsHelper INSTANCE = new WindowInsetsHelper();

    public final void applyFitInsetsSides(WindowManager.LayoutParams layoutParams, int sides) {
        layoutParams.setFitInsetsSides(sides);
    }

    public final void applyFitInsetsTypes(WindowManager.LayoutParams layoutParams, int types) {
        layoutParams.setFitInsetsTypes(types);
    }

    public final int getStableHeight(Window window) {
        WindowMetrics currentWindowMetrics = window.getWindowManager().getCurrentWindowMetrics();
        // Stable height is the window bounds minus the top and bottom system-bar insets: bounds of
        // 2400 with a 100 status bar and a 50 navigation bar give 2250.
        Insets insets = currentWindowMetrics.getWindowInsets().getInsets(WindowInsets.Type.systemBars());
        int systemBarsHeight = insets.top + insets.bottom;
        return currentWindowMetrics.getBounds().height() - systemBarsHeight;
    }
}
