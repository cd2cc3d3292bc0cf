/*
 * Coroutine body that clears the loading flag once content is loaded, but only on a pass that is
 * neither ready nor a refresh. create copies the captured values into a new instance, and invoke
 * runs it without suspending.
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

public final class ClearLoadingJob extends SuspendLambda implements Function2 {
    public final StateHolder<Boolean> $isLoaded;
    public final boolean $isReady;
    public final boolean $isRefresh;
    public final StateHolder<Boolean> $loading;

    public ClearLoadingJob(boolean z, boolean z2, StateHolder<Boolean> stateHolder, StateHolder<Boolean> stateHolder2, Continuation continuation) {
        super(2, continuation);
        this.$isReady = z;
        this.$isRefresh = z2;
        this.$isLoaded = stateHolder;
        this.$loading = stateHolder2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearLoadingJob(this.$isReady, this.$isRefresh, this.$isLoaded, this.$loading, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearLoadingJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // Example: isReady false, isRefresh false and isLoaded true writes false. If either
        // boolean is true, or isLoaded is false, nothing changes. isLoaded is read when the body
        // runs, not when the job was created.
        if (!this.$isReady && !this.$isRefresh && ((Boolean) this.$isLoaded.getValue()).booleanValue()) {
            HubScreenKt.writeFlag(this.$loading, false);
        }
        return Unit.INSTANCE;
    }
}
