/*
 * Stores each incoming sample on the scope, in one of two fields chosen by the kind fixed at
 * construction.
 */
package app.rum.metrics;

import com.datadog.android.rum.internal.domain.scope.p_2;

import sampling.FrameSample;
import sampling.SampleListener;

public final class ViewMetricSink implements SampleListener {
    public final int metricKind;
    public final p_2 scope;

    public ViewMetricSink(p_2 scope, int metricKind) {
        this.metricKind = metricKind;
        this.scope = scope;
    }

    @Override
    public final void onFrameSample(FrameSample sample) {
        switch (this.metricKind) {
            // Kind 0 writes only b0. Any other kind writes Z and then requires u to be non-null.
            case 0:
                this.scope.b0 = sample;
                break;
            default:
                this.scope.Z = sample;
                // throws if u is null
                this.scope.u.getClass();
                break;
        }
    }
}
