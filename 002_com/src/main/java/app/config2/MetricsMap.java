/*
 * An immutable holder that pairs the metrics settings object with an int kind.
 */
package app.config2;

/**
 * The metrics section of the second-screen config; settings holds the key/value map (metrics
 * endpoints, filters and tokens).
 */
public final class MetricsMap {
    public final Object settings;
    public final int kind;

    public MetricsMap(Object settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }
}
