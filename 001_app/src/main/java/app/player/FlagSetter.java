/*
 * Coroutine body that sets a shared Boolean MutableState to true whenever it runs, whatever its
 * arguments; create passes the same holder on, so every copy writes to one flag.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlagSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $flag$delegate;

    public FlagSetter(MutableState flag$delegate, Continuation continuation) {
        super(2, continuation);
        this.$flag$delegate = flag$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlagSetter(this.$flag$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlagSetter flagSetter = (FlagSetter) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        flagSetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The write is unconditional, so running again leaves the flag true, and nothing in this
        // body sets it back to false.
        this.$flag$delegate.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
