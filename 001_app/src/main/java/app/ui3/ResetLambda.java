package app.ui3;

import Eb.Function2;

import dd.CoroutineScope;

import q0.FocusRequester;

import qb.Unit;

import ub.Continuation;

import vb.CoroutineSingletons;

import wb.SuspendLambda;

/**
 * Coroutine body that requests focus on wrapper, and does so only when enabled is true.
 */
public final class ResetLambda extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public final FocusRequester wrapper;

    public ResetLambda(boolean enabled, FocusRequester wrapper, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.wrapper = wrapper;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance per launch, so every run carries its own continuation while enabled and
        // wrapper stay the same.
        return new ResetLambda(enabled, wrapper, continuation);
    }

    @Override // Eb.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((ResetLambda)create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.a);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.a;
        // Result is checked first, so a failure passed in by the caller is raised before any focus
        // request.
        m0.m_2.w(result);
        if (this.enabled) {
            FocusRequester.a(this.wrapper);
        }
        return Unit.a;
    }
}
