/*
 * Coroutine body that writes a captured boolean into a MutableState: the state is set to false and
 * then, only when the flag is true, to true, so it ends equal to the flag. The body never suspends
 * and returns Unit.
 */
package app.chart;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

public final class VisibilityEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean visible;
    public final MutableState visibleState;

    public VisibilityEffect(boolean z, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.visible = z;
        this.visibleState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance with the same captured values for each new continuation.
        return new VisibilityEffect(this.visible, this.visibleState, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the body runs directly on the new instance and its
        // result is discarded.
        VisibilityEffect visibilityEffect = (VisibilityEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        visibilityEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value carries a failure.
        ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.visibleState;
        mutableState.setValue(Boolean.FALSE);
        if (this.visible) {
            mutableState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
