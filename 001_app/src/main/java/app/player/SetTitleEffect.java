/*
 * Coroutine body that, each time it runs, replaces the value in state with a
 * ValsaFenOverlayUiState built by ValsaFenOverlayUiState.copy from the current value and the
 * captured title. It does not suspend and always returns Unit.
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

public final class SetTitleEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public final String title;

    public SetTitleEffect(MutableState mutableState, String title, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
        this.title = title;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetTitleEffect(this.state, this.title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetTitleEffect effect = (SetTitleEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.state;
        // Only title gets a real value, and the other arguments are false, zero or null. The mask
        // 2046 is binary 11111111110, so bits 1 to 10 are set and only bit 0 is clear, and bit 0
        // lines up with title, the first value argument.
        mutableState.setValue(ValsaFenOverlayUiState.copy((ValsaFenOverlayUiState) mutableState.getValue(), this.title, false, false, 0.0d, 0.0d, false, null, null, false, false, null, 2046));
        return Unit.INSTANCE;
    }
}
