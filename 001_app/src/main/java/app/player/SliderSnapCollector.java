/*
 * Coroutine body that snaps the shared playback position to posN unless seeking is in progress.
 * posN and the config are captured at construction; the seeking and position holders are read when
 * the body runs.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SliderSnapCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final float $posN;
    public final ValsaFenOverlayUiState $config;
    public final MutableState $isSeeking$delegate;
    public final MutableState $playbackPosition$delegate;

    public SliderSnapCollector(float posN, ValsaFenOverlayUiState config, MutableState isSeeking$delegate, MutableState playbackPosition$delegate, Continuation continuation) {
        super(2, continuation);
        this.$posN = posN;
        this.$config = config;
        this.$isSeeking$delegate = isSeeking$delegate;
        this.$playbackPosition$delegate = playbackPosition$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SliderSnapCollector(this.$posN, this.$config, this.$isSeeking$delegate, this.$playbackPosition$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SliderSnapCollector sliderSnapCollector = (SliderSnapCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sliderSnapCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean isSeeking = (Boolean) this.$isSeeking$delegate.getValue();
        // While seeking, the position holder is left as it is.
        if (!isSeeking) {
            float fFloatValue = ((Number) this.$playbackPosition$delegate.getValue()).floatValue();
            float f4 = this.$posN;
            // f6 is how far the current position is ahead of posN; e.g. a position of 0.503 and
            // posN of 0.5 give about 0.003.
            float f6 = fFloatValue - f4;
            // While playing, a position just ahead of the new value is kept
            if (!this.$config.isPlaying() || !(f6 > 0.0f) || !(f6 < 0.005f)) {
                this.$playbackPosition$delegate.setValue(f4);
            }
        }
        return Unit.INSTANCE;
    }
}
