/*
 * Implementation for API 26 and above that reads a frame's total duration straight from
 * FrameMetrics metric 10.
 */
package app.jank;

import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;

public class JankStatsApi26 extends JankStatsBase {
    @Override
    public final long getTotalDurationNanos(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(10);
    }

    public JankStatsApi26(JankStats jankStats, View view, Window window) {
        super(jankStats, view, window);
    }
}
