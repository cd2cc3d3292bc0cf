/*
 * Listens for samples and, from the second one on, stores on the scope the difference between the
 * current value and the first value seen.
 */
package app.rum.metrics;

import com.datadog.android.rum.internal.domain.scope.p_2;

import sampling.FrameSample;
import sampling.SampleListener;

public final class FrameRateMetric implements SampleListener {
    public double lastFrameTime;
    public final p_2 scope;

    public FrameRateMetric(p_2 scope) {
        this.scope = scope;
        // NaN marks that no sample has arrived yet, so the first sample only records its value.
        this.lastFrameTime = Double.NaN;
    }

    @Override
    public final void onFrameSample(FrameSample sample) {
        if (Double.isNaN(this.lastFrameTime)) {
            this.lastFrameTime = sample.value;
            return;
        }
        // lastFrameTime is never updated after the first sample, so samples 10, 25 and 40 store
        // 15, then 30.
        this.scope.X = Double.valueOf(sample.value - this.lastFrameTime);
        // throws if u is null
        this.scope.u.getClass();
    }
}
