/*
 * Coroutine body that calls action once, right away, if delayMs is positive. The shown code
 * applies no wait, so delayMs acts only as a gate.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ConditionalInvokeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int delayMs;
    public final Function0 action;

    public ConditionalInvokeLambda(int delayMs, Function0 action, Continuation completion) {
        super(2, completion);
        this.delayMs = delayMs;
        this.action = action;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        // Passes the same delayMs and action, so each launch runs the same check.
        return new ConditionalInvokeLambda(delayMs, action, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ConditionalInvokeLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Example: a delayMs of 300 calls action, while 0 or -5 returns Unit without calling it.
        if (delayMs > 0) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
