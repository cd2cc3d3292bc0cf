/*
 * Coroutine body that clears a Boolean flag once the session is playing: it reads the
 * PlaybackSessionState held in stateRef and writes false to flagRef only when isPlaying is true.
 * When the session is not playing, nothing is written and the flag keeps its value.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ResetFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState stateRef;
    public final MutableState flagRef;

    public ResetFlagEffect(MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.stateRef = mutableState;
        this.flagRef = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is ignored, and the new instance shares both states.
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
        // stateRef must hold a PlaybackSessionState: any other type fails the cast, and a null
        // value fails on the field read.
        if (((PlaybackSessionState) this.stateRef.getValue()).isPlaying) {
            Boolean bool = Boolean.FALSE;
            this.flagRef.setValue(bool);
        }
        return Unit.INSTANCE;
    }
}
