package app.jank;

import perfstate.PerformanceState;

/**
 * Per-view-hierarchy holder stored as a root-view tag.
 */
public final class MetricsHolder {
    public PerformanceState listenerHolder;
}
