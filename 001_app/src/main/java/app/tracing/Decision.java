package app.tracing;

/**
 * Common type of the sampling decisions of a trace.
 */
public interface Decision {
}
