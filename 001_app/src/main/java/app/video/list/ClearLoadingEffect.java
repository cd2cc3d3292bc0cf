/*
 * Coroutine body that calls refresh(false) on the owning ViewerViewModel once and finishes without
 * suspending.
 */
package app.video.list;

public final class ClearLoadingEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ViewerViewModel owner;

    public ClearLoadingEffect(ViewerViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        // Each launch gets a fresh instance bound to the same owner and the new continuation.
        return new ClearLoadingEffect(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance for this scope and runs its body at once, with Unit as the resume
        // value.
        return ((ClearLoadingEffect) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so refresh is skipped in that case.
        kotlin.ResultKt.throwOnFailure(object);
        owner.refresh(false);
        return kotlin.Unit.INSTANCE;
    }
}
