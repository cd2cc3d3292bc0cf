package app.rum.metrics;

import lists.ArrayUtils;

import java.util.List;

public abstract class RumMetricConstants {
    /**
     * Network timing phase keys; list order follows the array order here.
     */
    public static final List timingKeys = ArrayUtils.toList(new String[]{"firstByte", "download", "ssl", "connect", "dns"});
}
