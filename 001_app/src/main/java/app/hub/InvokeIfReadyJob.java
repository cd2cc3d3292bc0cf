/*
 * Coroutine body that calls a captured callback only when the loaded flag reads true at run time.
 * create copies the callback and flag holder into a new instance, and invoke runs it without
 * suspending.
 */
package app.hub;

import callbacks.StateHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeIfReadyJob extends SuspendLambda implements Function2 {
    public final Function0 $callback;
    public final StateHolder<Boolean> $isLoaded;

    public InvokeIfReadyJob(Function0 function0, StateHolder<Boolean> stateHolder, Continuation continuation) {
        super(2, continuation);
        this.$callback = function0;
        this.$isLoaded = stateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeIfReadyJob(this.$callback, this.$isLoaded, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeIfReadyJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // The flag is read through HubScreenKt.readFlag when the job runs, so a change to the
        // holder made after creation still counts. If it reads false, the callback is skipped
        // entirely.
        if (HubScreenKt.readFlag(this.$isLoaded)) {
            this.$callback.invoke();
        }
        return Unit.INSTANCE;
    }
}
