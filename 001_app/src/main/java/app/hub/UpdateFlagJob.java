/*
 * Coroutine body that requests focus on the captured controller when content should have focus and
 * nothing is loading. create copies the flag, controller and holder, and invoke runs the body once
 * without suspending.
 */
package app.hub;

import callbacks.StateHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import focus.FocusController;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateFlagJob extends SuspendLambda implements Function2 {
    public final FocusController $controller;
    public final boolean $hasContentFocus;
    public final StateHolder<Boolean> $loading;

    public UpdateFlagJob(boolean z, FocusController focusController, StateHolder<Boolean> stateHolder, Continuation continuation) {
        super(2, continuation);
        this.$hasContentFocus = z;
        this.$controller = focusController;
        this.$loading = stateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateFlagJob(this.$hasContentFocus, this.$controller, this.$loading, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateFlagJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        // Example: hasContentFocus true with loading false requests focus. Loading true, or
        // hasContentFocus false, skips the request. Loading is read when the body runs.
        if (this.$hasContentFocus && !((Boolean) this.$loading.getValue()).booleanValue()) {
            FocusController.requestFocus(this.$controller);
        }
        return unit;
    }
}
