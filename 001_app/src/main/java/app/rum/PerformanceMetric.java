/*
 * Lists three kinds of performance metric, covering build, raster and frame times.
 */
package app.rum;

public enum PerformanceMetric {

    FLUTTER_BUILD_TIME,
    FLUTTER_RASTER_TIME,
    JS_FRAME_TIME
}
