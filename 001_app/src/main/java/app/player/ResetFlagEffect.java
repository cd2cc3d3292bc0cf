package app.player;

import X.MutableState;
import dd.CoroutineScope;
import Eb.Function2;
import ub.Continuation;
import vb.CoroutineSingletons;
import wb.SuspendLambda;
import m0.ResultKt;
import qb.Unit;

/**
 * Runs once: if the session is playing, clears the boolean flag; otherwise leaves it as it is.
 */
public final class ResetFlagEffect extends SuspendLambda implements Function2 {
    public final MutableState stateRef;
    public final MutableState flagRef;

    public ResetFlagEffect(MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.stateRef = mutableState;
        this.flagRef = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFlagEffect(this.stateRef, this.flagRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetFlagEffect effect = (ResetFlagEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only the playing case writes; a false flag is never set back to true here.
        if (((PlaybackSessionState) this.stateRef.getValue()).isPlaying) {
            Boolean bool = Boolean.FALSE;
            this.flagRef.setValue(bool);
        }
        return Unit.INSTANCE;
    }
}
