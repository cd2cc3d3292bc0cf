/*
 * Coroutine body that calls the owner's checkAutoplay when enabled and otherwise does nothing. It
 * never suspends, so each run ends in Unit.
 */
package app.hub;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeferredRefresh extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public final ShellViewModel owner;

    public DeferredRefresh(boolean enabled, ShellViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ignores value and rebinds the captured enabled flag and owner to the new continuation.
        return new DeferredRefresh(enabled, owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Returns invokeSuspend's result directly. That result is always Unit here.
        return ((DeferredRefresh) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        m0.m_2.w(value);
        boolean enabled = this.enabled;
        Unit result = Unit.INSTANCE;
        // A disabled run returns at once, so checkAutoplay is never called.
        if (!enabled) {
            return result;
        }
        owner.checkAutoplay();
        return result;
    }
}
