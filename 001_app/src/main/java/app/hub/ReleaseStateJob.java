/*
 * Coroutine body that asks the captured focus controller to request focus each time it runs, with
 * no condition. create builds a fresh instance around the same controller, and invoke runs it
 * straight away without suspending.
 */
package app.hub;

import focus.FocusController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class ReleaseStateJob extends SuspendLambda implements Function2 {
    public final FocusController $controller;

    public ReleaseStateJob(FocusController focusController, Continuation continuation) {
        super(2, continuation);
        this.$controller = focusController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReleaseStateJob(this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseStateJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before focus is requested.
        ResultChecks.throwOnFailure(obj);
        FocusController.requestFocus(this.$controller);
        return Unit.INSTANCE;
    }
}
