/*
 * A coroutine body that create builds fresh for each run. Its only work is to pass the stored
 * FocusRequester to app.ui3.FocusRequests.requestFocusOn and return Unit, with no suspension point
 * of its own.
 */
package app.consent;

public final class RefreshAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.ui.focus.FocusRequester requester;

    public RefreshAction(androidx.compose.ui.focus.FocusRequester requester, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.requester = requester;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new RefreshAction(this.requester, continuation);
    }

    /**
     * invoke builds a new instance bound to the given continuation and runs it at once. The scope
     * argument is only cast, never read.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        Object suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        app.ui3.FocusRequests.requestFocusOn(this.requester);
        return kotlin.Unit.INSTANCE;
    }
}
