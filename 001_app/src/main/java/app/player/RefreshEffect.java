/*
 * Coroutine body that hands its captured FocusRequester to FocusRequests.requestFocusOn each time
 * it runs, then returns Unit without suspending.
 */
package app.player;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import androidx.compose.ui.focus.FocusRequester;

public final class RefreshEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester controller;

    public RefreshEffect(FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.controller = focusRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The first argument is dropped, and the new instance shares the same FocusRequester, so
        // every run targets that one requester.
        return new RefreshEffect(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so any other type throws before focus is
        // requested; the body's result is discarded and Unit returned.
        RefreshEffect effect = (RefreshEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        app.ui3.FocusRequests.requestFocusOn(this.controller);
        return Unit.INSTANCE;
    }
}
