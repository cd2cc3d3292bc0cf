package app.player;

import X.a0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import q0.w_2;

import java.util.List;

/**
 * Clears the pending flag once its condition is met.
 */
public final class ClearCheckLambda extends SuspendLambda implements Function2 {
    public final a0_2 state;
    public final List items;
    public final a0_2 ready;
    public final w_2 controller;
    public final a0_2 pending;

    public ClearCheckLambda(List items, w_2 controller, a0_2 pending, a0_2 ready, a0_2 state, Continuation completion) {
        super(2, completion);
        this.ready = ready;
        this.state = state;
        this.items = items;
        this.controller = controller;
        this.pending = pending;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        return new ClearCheckLambda(items, controller, pending, ready, state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearCheckLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (((Boolean) pending.getValue()).booleanValue()) {
            // An empty list clears pending at once without calling the controller.
            if (items.isEmpty()) {
                pending.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // With items present, the controller is called only when ready is set and the state is
            // CLOSED.
            if (((Boolean) ready.getValue()).booleanValue() && ((PlaybackState2) state.getValue()) == PlaybackState2.CLOSED) {
                w_2.a(controller);
                pending.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
