/*
 * Coroutine body that sets the loading flag from whether content is live and whether content holds
 * focus, and requests focus in one case. create copies the two booleans, the controller and the
 * loading holder. invoke runs the body once without suspending.
 */
package app.hub;

import callbacks.StateHolder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import focus.FocusController;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinbase.Unit;
import results.ResultChecks;
import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagsJob extends SuspendLambda implements Function2 {
    public final FocusController $controller;
    public final boolean $hasContentFocus;
    public final boolean $isLive;
    public final StateHolder<Boolean> $loading;

    public ResetFlagsJob(boolean z, boolean z2, FocusController focusController, StateHolder<Boolean> stateHolder, Continuation continuation) {
        super(2, continuation);
        this.$isLive = z;
        this.$hasContentFocus = z2;
        this.$controller = focusController;
        this.$loading = stateHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFlagsJob(this.$isLive, this.$hasContentFocus, this.$controller, this.$loading, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        Unit unit = Unit.INSTANCE;
        // Three outcomes: not live writes false; live with content focus writes true and requests
        // focus; live without content focus leaves both the flag and focus unchanged.
        if (!this.$isLive) {
            HubScreenKt.writeFlag(this.$loading, false);
        } else if (this.$hasContentFocus) {
            // The flag is written before focus is requested, so it already reads true when the
            // request is made.
            HubScreenKt.writeFlag(this.$loading, true);
            FocusController.requestFocus(this.$controller);
        }
        return unit;
    }
}
