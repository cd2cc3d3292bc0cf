/*
 * Calls the onDisabled callback when a feature is enabled and a Compose state reports
 * AppStatus.DISABLED. The enabled flag is fixed when the instance is built, while the status is
 * read each time the body runs.
 */
package app.live.host;

import androidx.compose.runtime.MutableState;

import app.ixlelor.AppStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeIfDisabled extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState toggleState;

    public final boolean enabled;

    public final Function0 onDisabled;

    public InvokeIfDisabled(boolean enabled, Function0 onDisabled, MutableState toggleState, Continuation continuation) {
        super(2, continuation);
        this.toggleState = toggleState;
        this.enabled = enabled;
        this.onDisabled = onDisabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InvokeIfDisabled(this.enabled, this.onDisabled, this.toggleState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Both conditions are needed. With enabled false the callback never runs, whatever the
        // status. With enabled true it runs only for DISABLED, and any other status or a null
        // value skips it. Because of the short-circuit, the state is not read at all when enabled
        // is false.
        if (this.enabled && ((AppStatus) this.toggleState.getValue()) == AppStatus.DISABLED) {
            this.onDisabled.invoke();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InvokeIfDisabled invokeIfDisabled = (InvokeIfDisabled) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        invokeIfDisabled.invokeSuspend(unit);
        return unit;
    }
}
