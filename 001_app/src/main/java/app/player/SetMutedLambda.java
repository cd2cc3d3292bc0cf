/*
 * Coroutine body that unmutes the controller's player and logs any failure instead of throwing it.
 * The call runs inside a try that turns any Throwable into a kotlin.Result failure, and that
 * exception is taken back out only to write it to the error log.
 */
package app.player;

import android.util.Log;

import com.valsafen.android.api.player.Player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetMutedLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackgroundPlayerController player;

    public SetMutedLambda(BackgroundPlayerController player, Continuation completion) {
        super(2, completion);
        this.player = player;
    }

    @Override
    public final Continuation create(Object instance, Continuation completion) {
        return new SetMutedLambda(player, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetMutedLambda) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        BackgroundPlayerController controller = this.player;
        // If controller is null, this throws before the try, so that case is not logged.
        controller.getClass();
        Object obj = Unit.INSTANCE;
        try {
            Player valsaFen = controller.player;
            // A null player is skipped and counts as success.
            if (valsaFen != null) {
                // Always passes false, so this only unmutes.
                valsaFen.setMuted(false);
            }
        } catch (Throwable failure) {
            obj = ResultKt.createFailure(failure);
        }
        // exception held by the result, or null on success
        Throwable error = obj instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) obj).exception : null;
        if (error != null) {
            // Logs at error level with the BgValsaFen tag and the stack trace; the coroutine still
            // completes with Unit.
            Log.e("BgValsaFen", "setMuted(): error", error);
        }
        return Unit.INSTANCE;
    }
}
