/*
 * Coroutine body that takes a title string on each call and stores it in titleRef. create saves
 * the first argument on the new instance, and invokeSuspend reads it back and writes it without
 * suspending.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class TitleUpdateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    // Title received by the current invocation
    public Object title;
    public final MutableState titleRef;

    public TitleUpdateEffect(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.titleRef = mutableState;
    }

    @Override
    public final Continuation create(Object title, Continuation continuation) {
        TitleUpdateEffect titleUpdateEffect = new TitleUpdateEffect(this.titleRef, continuation);
        titleUpdateEffect.title = title;
        return titleUpdateEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a String or null; any other type fails the cast here.
        TitleUpdateEffect effect = (TitleUpdateEffect) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        // title is read before the failure check, and a null title is written to titleRef as it
        // is.
        String str = (String) this.title;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.titleRef.setValue(str);
        return Unit.INSTANCE;
    }
}
