/*
 * Sets up jank tracking for a window. It requires a decor view, keeps a shared MetricsHolder as a
 * tag on the root view, picks an implementation by platform level, and posts that implementation's
 * setup to the decor view.
 */
package app.jank;

import android.os.Build;
import android.view.View;
import android.view.Window;

import metrics.JankListener;
import perfstate.PerformanceState;

public final class JankStats {
    public final JankStatsBase jankStatsImpl;
    public final float jankThreshold;
    public final JankListener stateListener;
    public boolean isTrackingEnabled;

    public JankStats(Window window, JankListener listener) {
        this.stateListener = listener;
        View peekDecorView = window.peekDecorView();
        if (peekDecorView == null) {
            throw new IllegalStateException("window.peekDecorView() is null: JankStats can only be created with a Window that has a non-null DecorView");
        }
        View rootView = peekDecorView.getRootView();
        Object tag = rootView.getTag(2131427751);
        // The holder is created only once per root view, so later JankStats for the same view
        // hierarchy reuse it.
        if (tag == null) {
            tag = new MetricsHolder();
            rootView.setTag(2131427751, tag);
        }
        MetricsHolder metricsHolder = (MetricsHolder) tag;
        if (metricsHolder.listenerHolder == null) {
            metricsHolder.listenerHolder = new PerformanceState(1);
        }
        // API 31 and above, API 26 to 30, and below 26 each get their own implementation.
        this.jankStatsImpl = Build.VERSION.SDK_INT >= 31 ? new JankStatsApi31(this, peekDecorView, window) : Build.VERSION.SDK_INT >= 26 ? new JankStatsApi26(this, peekDecorView, window) : new JankStatsBase(this, peekDecorView, window);
        // Setup runs later from the view's message queue, after this constructor has returned.
        this.jankStatsImpl.window.getDecorView().post(new PostedSetupTask(true, this.jankStatsImpl));
        this.isTrackingEnabled = true;
        this.jankThreshold = 2.0f;
    }
}
