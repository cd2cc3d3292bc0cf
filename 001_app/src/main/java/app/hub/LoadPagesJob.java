/*
 * Coroutine body that reruns the hub's focus counter update when the screen has a pending content
 * focus restore key. It captures the screen state, the focus controller and two int state holders.
 * create copies them, and invoke runs the body once without suspending.
 */
package app.hub;

import callbacks.IntStateHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import focus.FocusController;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class LoadPagesJob extends SuspendLambda implements Function2 {
    public final FocusController $controller;
    public final IntStateHolder $hasSelectedFirst$delegate;
    public final IntStateHolder $hasSelectedSecond$delegate;
    public final UiState $screen;

    public LoadPagesJob(UiState uiState, FocusController focusController, IntStateHolder intState, IntStateHolder intState2, Continuation continuation) {
        super(2, continuation);
        this.$screen = uiState;
        this.$controller = focusController;
        this.$hasSelectedFirst$delegate = intState;
        this.$hasSelectedSecond$delegate = intState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadPagesJob(this.$screen, this.$controller, this.$hasSelectedFirst$delegate, this.$hasSelectedSecond$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadPagesJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // Only a positive key triggers the update. A key of 0 or below does nothing.
        if (this.$screen.contentFocusRestoreKey > 0) {
            // Passes false and then true as the two trailing flags, whereas RefreshContentJob
            // passes true for both.
            HubScreenKt.updateCounters(this.$screen, this.$controller, this.$hasSelectedFirst$delegate, this.$hasSelectedSecond$delegate, false, true);
        }
        return Unit.INSTANCE;
    }
}
