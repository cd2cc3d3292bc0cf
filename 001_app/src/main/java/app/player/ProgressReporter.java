/*
 * Ends seeking, then, only when enabled and the duration is positive, reports duration times the
 * current rate through onReport.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Ends seeking and reports the position scaled by the current rate.
public final class ProgressReporter implements Function0 {
    public final boolean isEnabled;
    public final double duration;
    public final Function1 onReport;
    public final MutableState isSeekingState;
    public final MutableState rateState;

    public ProgressReporter(boolean isEnabled, double duration, Function1 onReport, MutableState isSeekingState, MutableState rateState) {
        this.isEnabled = isEnabled;
        this.duration = duration;
        this.onReport = onReport;
        this.isSeekingState = isSeekingState;
        this.rateState = rateState;
    }

    @Override
    public Object invoke() {
        // Seeking is cleared first, so it ends even when no report is sent.
        this.isSeekingState.setValue(Boolean.FALSE);
        if (this.isEnabled && this.duration > 0.0) {
            // rateState is read as any Number and its float value is used. For example, duration
            // 120.0 with rate 0.25 reports 30.0; duration 0 or a disabled reporter skips the
            // report.
            this.onReport.invoke(Double.valueOf(this.duration * ((Number) this.rateState.getValue()).floatValue()));
        }
        return Unit.INSTANCE;
    }
}
