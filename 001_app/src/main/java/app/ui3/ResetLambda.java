/*
 * Coroutine body that, when enabled is true, requests focus on wrapper once and then completes
 * with Unit without suspending. create copies both captured values onto a new instance bound to
 * the given continuation, and invoke runs that fresh instance at once, so each launch starts from
 * the constructor values.
 */
package app.ui3;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final FocusRequester wrapper;

    public ResetLambda(boolean enabled, FocusRequester wrapper, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.wrapper = wrapper;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetLambda(enabled, wrapper, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResetLambda)create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any focus request.
        ResultKt.throwOnFailure(result);
        // With enabled false the body does nothing and still returns Unit.
        if (this.enabled) {
            FocusRequests.requestFocusOn(this.wrapper);
        }
        return Unit.INSTANCE;
    }
}
