package app.network;

import java.util.Map;

import qb.l_2;

import rb.n_2;
import rb.z_2;

/**
 * Maps each host to the trace header styles added to its outgoing requests.
 */
public abstract class TracedHosts {
    public static final Map TRACED_HOSTS =
        z_2.r(
            new l_2(
                "streamhost.example",
                n_2.d0(new A8.b_2[]{A8.b_2.DATADOG, A8.b_2.TRACECONTEXT})
            )
        );
}
