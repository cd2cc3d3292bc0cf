/*
 * Holds a fixed-size list of five timing key names in a set order.
 */
package app.rum.metrics;



import java.util.List;

public abstract class RumMetricConstants {
    public static final List timingKeys = java.util.Arrays.asList(new String[]{"firstByte", "download", "ssl", "connect", "dns"});
}
