/*
 * Checks a Compose state holding the current IxleLorState and, when that state is an ErrorState,
 * passes its error to the onError callback. Any other state, including a null value, leads to no
 * call.
 */
package app.live.host;

import androidx.compose.runtime.MutableState;

import app.ixlelor.IxleLorState;
import app.ixlelor.ErrorState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ForwardState extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState state;

    public final Function1 onError;

    public ForwardState(MutableState state, Function1 onError, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.onError = onError;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ForwardState(this.state, this.onError, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        IxleLorState ixleLorState = (IxleLorState) this.state.getValue();
        // The instanceof test yields false for null, so a missing value is handled like a
        // non-error state instead of throwing.
        ErrorState errorState = ixleLorState instanceof ErrorState ? (ErrorState) ixleLorState : null;
        if (errorState != null) {
            this.onError.invoke(errorState.error);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new instance through create and runs the body directly with Unit, so
        // throwOnFailure never throws on this path and the callback fires before invoke returns.
        ForwardState forwardState = (ForwardState) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        forwardState.invokeSuspend(unit);
        return unit;
    }
}
