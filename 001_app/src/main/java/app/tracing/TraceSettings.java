package app.tracing;

import geometry.Point;

/**
 * Declares read access to a sampling decision, count, point, timestamp and state.
 */
public interface TraceSettings {
    SamplingDecision getDecision();
    int getCount();
    Point getMessage();
    long getTimestamp();
    Decision getState();
}
