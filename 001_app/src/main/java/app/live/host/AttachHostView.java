/*
 * Runs once as a coroutine body that attaches the live host's controller to an Android activity
 * and a FrameLayout container for a given program id. The container is read from a Compose
 * MutableState at run time, while the activity, program id and host are fixed when the instance is
 * built. If either the container or the activity is missing, it only logs both values and returns;
 * nothing is retried inside this body.
 */
package app.live.host;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AttachHostView extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState containerState;

    public final Activity activity;

    public final LiveHost liveHost;

    public final String programId;

    public AttachHostView(Activity activity, String programId, LiveHost liveHost, MutableState containerState, Continuation continuation) {
        super(2, continuation);
        this.containerState = containerState;
        this.activity = activity;
        this.liveHost = liveHost;
        this.programId = programId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; the new instance carries the same captured fields with
        // the new continuation, so every invocation starts from the same inputs.
        return new AttachHostView(this.activity, this.programId, this.liveHost, this.containerState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        FrameLayout frameLayout = (FrameLayout) this.containerState.getValue();
        Activity activity = this.activity;
        // Both must be non-null before attach is called, and attach always receives false as its
        // last argument.
        if (frameLayout != null && activity != null) {
            this.liveHost.controller.attach(activity, frameLayout, this.programId, false);
        } else {
            Log.d("IxleLorModal", "host: waiting for container/activity (container=" + frameLayout + ", activity=" + activity + ")");
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AttachHostView attachHostView = (AttachHostView) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        attachHostView.invokeSuspend(unit);
        return unit;
    }
}
