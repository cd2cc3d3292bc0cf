/*
 * Coroutine body that, when run, calls IxleLorController.forceStaticProgramFallback once with the
 * stored controller and project id and then completes with Unit, without ever suspending.
 */
package app.ixlelor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerSetupSuspend extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final IxleLorController plugin;
    public final String projectId;

    public PlayerSetupSuspend(IxleLorController ixleLorController, String string, Continuation continuation)
    {
        super(2, continuation);
        this.plugin = ixleLorController;
        this.projectId = string;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation)
    {
        // Each launch gets a fresh copy bound to its own continuation, carrying the same
        // controller and project id.
        return new PlayerSetupSuspend(this.plugin, this.projectId, continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1)
    {
        // Builds the copy for this scope and continuation and runs its body at once.
        return ((PlayerSetupSuspend)create((CoroutineScope)p0, (Continuation)p1)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result)
    {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure, it rethrows before doing any work.
        ResultKt.throwOnFailure(result);
        IxleLorController.forceStaticProgramFallback(this.plugin, this.projectId);
        return Unit.INSTANCE;
    }
}
