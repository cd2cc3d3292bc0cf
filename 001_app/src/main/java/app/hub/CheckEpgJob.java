/*
 * One-shot coroutine body that turns the loading flag off when the EPG section is selected but not
 * yet ready. create copies the captured screen state, ready flag and loading holder into a fresh
 * instance for each launch, and invoke runs it at once. The body never suspends.
 */
package app.hub;

import callbacks.StateHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class CheckEpgJob extends SuspendLambda implements Function2 {
    public final boolean $isReady;
    public final StateHolder<Boolean> $loading;
    public final UiState $screen;

    public CheckEpgJob(UiState uiState, boolean z, StateHolder<Boolean> stateHolder, Continuation continuation) {
        super(2, continuation);
        this.$screen = uiState;
        this.$isReady = z;
        this.$loading = stateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CheckEpgJob(this.$screen, this.$isReady, this.$loading, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckEpgJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultChecks.throwOnFailure(obj);
        // Any other section, or an EPG section that is ready, leaves the flag unchanged.
        if (this.$screen.selectedHub == HubSection.EPG && !this.$isReady) {
            HubScreenKt.writeFlag(this.$loading, false);
        }
        return Unit.INSTANCE;
    }
}
