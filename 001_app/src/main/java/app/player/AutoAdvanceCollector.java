/*
 * Runs a coroutine body that, once buffering has stopped and the scrub bar state is active, hands
 * the playback state and the advance callback holders to PlayerOverlayActionsKt.cancelPendingJob.
 * The three MutableState holders are shared references read when the body runs, so each run sees
 * their current values; create builds a new body around the same holders for a new continuation.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AutoAdvanceCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $isBuffering$delegate;
    public final MutableState $playbackState$delegate;
    public final MutableState $onAdvance$delegate;

    public AutoAdvanceCollector(MutableState isBuffering$delegate, MutableState playbackState$delegate, MutableState onAdvance$delegate, Continuation continuation) {
        super(2, continuation);
        this.$isBuffering$delegate = isBuffering$delegate;
        this.$playbackState$delegate = playbackState$delegate;
        this.$onAdvance$delegate = onAdvance$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AutoAdvanceCollector(this.$isBuffering$delegate, this.$playbackState$delegate, this.$onAdvance$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AutoAdvanceCollector autoAdvanceCollector = (AutoAdvanceCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invoke builds a fresh instance and runs its body once with Unit, then returns Unit
        // without looking at the body's result.
        autoAdvanceCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, before any holder is read.
        ResultKt.throwOnFailure(obj);
        // Both conditions must hold: buffering still true, or an inactive scrub bar, leaves
        // everything unchanged.
        if (!(Boolean) this.$isBuffering$delegate.getValue() && ((ScrubBarState) this.$playbackState$delegate.getValue()).active) {
            PlayerOverlayActionsKt.cancelPendingJob(this.$playbackState$delegate, this.$onAdvance$delegate);
        }
        return Unit.INSTANCE;
    }
}
