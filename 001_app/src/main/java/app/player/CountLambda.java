/*
 * Coroutine body that asks a WatchProgressTracker for its resume position and completes with that
 * value boxed as an Integer.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CountLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchProgressTracker owner;

    public CountLambda(WatchProgressTracker owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        return new CountLambda(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CountLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // There is no suspension point, so the coroutine finishes on its first invokeSuspend call.
        int n = owner.computeResumePosition();
        // Each run allocates a separate Integer box, so callers must compare results with equals,
        // not ==.
        return new Integer(n);
    }
}
