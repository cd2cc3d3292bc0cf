/*
 * Each time the coroutine body runs, it reads the current IxleLorState and a Boolean flag from two
 * Compose states and turns the state into a string. It returns Unit without changing either state
 * or calling anything else.
 */
package app.live.host;

import androidx.compose.runtime.MutableState;

import app.ixlelor.IxleLorState;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LogState extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState state;

    public final MutableState flagState;

    public LogState(MutableState state, MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.flagState = flagState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LogState(this.state, this.flagState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Both values are read, but the results are not used.
        IxleLorState ixleLorState = (IxleLorState) this.state.getValue();
        ((Boolean) this.flagState.getValue()).booleanValue();
        // Objects.toString gives the text null for a null state rather than throwing.
        Objects.toString(ixleLorState);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // As in the other bodies, invoke runs the work to completion before returning.
        LogState logState = (LogState) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        logState.invokeSuspend(unit);
        return unit;
    }
}
