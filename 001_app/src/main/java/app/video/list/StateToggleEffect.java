/*
 * Coroutine body that asks FocusRequests to focus the given FocusRequester, but only when the
 * enabled flag captured at construction is true. It finishes without suspending.
 */
package app.video.list;

public final class StateToggleEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;
    public final androidx.compose.ui.focus.FocusRequester state;

    public StateToggleEffect(boolean enabled, androidx.compose.ui.focus.FocusRequester state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        // A fresh instance per launch copies both captured values, so a later change to the
        // caller's flag does not reach a running body.
        return new StateToggleEffect(enabled, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateToggleEffect) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any focus request is made.
        kotlin.ResultKt.throwOnFailure(object);
        if (enabled) {
            app.ui3.FocusRequests.requestFocusOn(state);
        }

        return kotlin.Unit.INSTANCE;
    }
}
