/*
 * Coroutine body that passes a new PlaylistRefreshContinuation for the owner to dd.B_2.v, together
 * with the value androidx.lifecycle.Z_2.h gives for the owner, and then completes with Unit.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel owner;

    public LaunchLambda(PlayerViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        return new LaunchLambda(owner, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LaunchLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Copies the field into a local so that the same owner goes to both arguments below.
        PlayerViewModel owner = this.owner;
        // The continuation is built with a null completion, and the call's return value is not
        // kept, so this body waits on no result from it.
        dd.B_2.v(androidx.lifecycle.Z_2.h(owner), null, new PlaylistRefreshContinuation(owner, null), 3);
        return Unit.INSTANCE;
    }
}
