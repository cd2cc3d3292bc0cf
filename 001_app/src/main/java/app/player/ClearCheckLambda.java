/*
 * Coroutine body that completes a pending focus request once its conditions hold. While pending is
 * true and items is empty, it only clears pending. With items present, it focuses the controller
 * and clears pending, and otherwise leaves pending set for a later run.
 */
package app.player;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

public final class ClearCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public final List items;
    public final MutableState ready;
    public final FocusRequester controller;
    public final MutableState pending;

    public ClearCheckLambda(List items, FocusRequester controller, MutableState pending, MutableState ready, MutableState state, Continuation completion) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, completion);
        this.ready = ready;
        this.state = state;
        this.items = items;
        this.controller = controller;
        this.pending = pending;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        // Copies each captured reference into a new instance, so every launch gets its own
        // coroutine state while sharing the same MutableState objects.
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
            // An empty list leaves nothing to focus, so pending is dropped without calling the
            // controller. Example: pending true with no items ends with pending false and no focus
            // request.
            if (items.isEmpty()) {
                pending.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // With items present, the controller is called only when ready is set and the state is
            // NONE (no side panel open).
            if (((Boolean) ready.getValue()).booleanValue() && ((PlaybackState2) state.getValue()) == PlaybackState2.NONE) {
                app.ui3.FocusRequests.requestFocusOn(controller);
                // Pending is cleared only after focus is requested; if ready is false or a panel
                // is open, pending stays true.
                pending.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
