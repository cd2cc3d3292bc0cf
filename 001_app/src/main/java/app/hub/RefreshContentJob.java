/*
 * Coroutine body that resets the hub's focus counters and marks loading as started. It acts only
 * when nothing is loading, flags are not being updated, and a reset is requested. create copies
 * the captured values, and invoke runs the body once without suspending.
 */
package app.hub;

import callbacks.IntStateHolder;
import callbacks.StateHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import focus.FocusController;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshContentJob extends SuspendLambda implements Function2 {
    public final FocusController $controller;
    public final IntStateHolder $hasSelectedFirst$delegate;
    public final IntStateHolder $hasSelectedSecond$delegate;
    public final StateHolder<Boolean> $loading;
    public final UiState $screen;
    public final boolean $shouldReset;
    public final boolean $updateFlags;

    public RefreshContentJob(boolean z, boolean z2, StateHolder<Boolean> stateHolder, UiState uiState, FocusController focusController, IntStateHolder intState, IntStateHolder intState2, Continuation continuation) {
        super(2, continuation);
        this.$updateFlags = z;
        this.$shouldReset = z2;
        this.$loading = stateHolder;
        this.$screen = uiState;
        this.$controller = focusController;
        this.$hasSelectedFirst$delegate = intState;
        this.$hasSelectedSecond$delegate = intState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshContentJob(this.$updateFlags, this.$shouldReset, this.$loading, this.$screen, this.$controller, this.$hasSelectedFirst$delegate, this.$hasSelectedSecond$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshContentJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        // Example: loading false, updateFlags false and shouldReset true runs the reset. Loading
        // true, updateFlags true or shouldReset false skips it.
        if (!((Boolean) this.$loading.getValue()).booleanValue() && !this.$updateFlags && this.$shouldReset) {
            // Both trailing flags are true here.
            HubScreenKt.updateCounters(this.$screen, this.$controller, this.$hasSelectedFirst$delegate, this.$hasSelectedSecond$delegate, true, true);
            // Loading is set after the update, so a repeat run finds it true and skips. The reset
            // therefore happens once until something clears the flag.
            this.$loading.setValue(Boolean.TRUE);
        }
        return unit;
    }
}
