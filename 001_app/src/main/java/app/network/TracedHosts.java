/*
 * Maps each traced host name to the set of tracing header types used for it.
 */
package app.network;

import java.util.Map;

import com.datadog.android.trace.TracingHeaderType;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class TracedHosts {
    /**
     * Holds one entry, "streamhost.example", mapped to both the Datadog and the W3C trace context
     * header types.
     */
    public static final Map TRACED_HOSTS =
        MapsKt.mapOf(
            new Pair(
                "streamhost.example",
                SetsKt.setOf(new TracingHeaderType[]{TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT})
            )
        );
}
