/*
 * Coroutine body that forces the loading flag off while content has not been loaded yet. create
 * copies both holders into a fresh instance, and invoke runs it once without suspending.
 */
package app.hub;

import callbacks.StateHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class ResetReadyJob extends SuspendLambda implements Function2 {
    public final StateHolder<Boolean> $isLoaded;
    public final StateHolder<Boolean> $loading;

    public ResetReadyJob(StateHolder<Boolean> stateHolder, StateHolder<Boolean> stateHolder2, Continuation continuation) {
        super(2, continuation);
        this.$isLoaded = stateHolder;
        this.$loading = stateHolder2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetReadyJob(this.$isLoaded, this.$loading, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetReadyJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // isLoaded is read at run time. When it is true, the loading flag is left as it stands.
        // This job sets the holder directly rather than going through HubScreenKt.writeFlag.
        if (!((Boolean) this.$isLoaded.getValue()).booleanValue()) {
            this.$loading.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
