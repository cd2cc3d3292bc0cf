/*
 * Coroutine body that asks the stored requester for focus and then finishes.
 */
package app.consent;

import app.continuations.Continuation;
import app.coroutines.CoroutineScope;
import app.focus.FocusRequester;
import kotlin.jvm.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.results.ResultKt;
import app.suspending.SuspendLambda;

public final class RefreshSuspendJob extends SuspendLambda implements Function2 {
    public final FocusRequester refresher;

    public RefreshSuspendJob(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.refresher = focusRequester;
    }

    /**
     * Builds a fresh copy bound to the new continuation, so each start runs with its own state
     * while sharing the same requester.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshSuspendJob(this.refresher, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starting the job creates that copy and runs its body immediately, with Unit as the
        // initial result.
        return ((RefreshSuspendJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, before any focus request is made.
        ResultKt.throwOnFailure(obj);
        // No continuation is passed here, so the body never suspends and completes with Unit on
        // its first step.
        FocusRequester.requestFocus(this.refresher);
        return Unit.INSTANCE;
    }
}
