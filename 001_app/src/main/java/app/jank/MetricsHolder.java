/*
 * Holder that JankStats stores as a root-view tag and fills lazily.
 */
package app.jank;

import androidx.metrics.performance.PerformanceMetricsState;

public final class MetricsHolder {
    public PerformanceMetricsState listenerHolder;
}
