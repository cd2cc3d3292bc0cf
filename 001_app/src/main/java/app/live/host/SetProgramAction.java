/*
 * Asks the live host's overlay web view to show a program and, on success, resets the controller
 * to a fresh loading cycle with a new timeout job. It acts only for a non-blank program id, while
 * the state is Idle or LoadingState and an overlay view exists; otherwise it returns with no side
 * effects. Failures are logged and reported through the controller.
 */
package app.live.host;

import androidx.compose.runtime.MutableState;

import app.ixlelor.IxleLorController;
import app.ixlelor.IxleLorState;
import app.ixlelor.Idle;
import app.ixlelor.LoadTimeoutWatchdog;
import app.ixlelor.LoadingState;
import app.ixlelor.VideoScale;

import app.model.IxleLorConfig;

import android.util.Log;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import web.EaseLiveWebView;

public final class SetProgramAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState state;

    public final LiveHost liveHost;

    public final String programId;

    public SetProgramAction(String programId, LiveHost liveHost, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.liveHost = liveHost;
        this.programId = programId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SetProgramAction(this.programId, this.liveHost, this.state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        String programId = this.programId;
        // isBlank rejects empty and whitespace-only ids, so an id of three spaces is ignored just
        // like null.
        if (programId != null && !StringsKt.isBlank(programId)) {
            MutableState state = this.state;
            if (((IxleLorState) state.getValue()) instanceof Idle || ((IxleLorState) state.getValue()) instanceof LoadingState) {
                IxleLorController controller = this.liveHost.controller;
                IxleLorConfig ixleLorConfig = controller.config;
                EaseLiveWebView ixleLorWebView = controller.overlayView;
                if (ixleLorWebView == null) {
                    return unit;
                }
                try {
                    // getClass throws when the config is null, and that exception lands in the
                    // catch below before any web view call is made.
                    ixleLorConfig.getClass();
                    HashMap hashMap = new HashMap();
                    // With a bridge present, the program is sent over it; without one, the view
                    // loads the program itself. Both calls receive an empty parameter map.
                    if (ixleLorWebView.bridge != null) {
                        ixleLorWebView.sendProgram(programId, hashMap);
                    } else {
                        ixleLorWebView.loadProgram(programId, hashMap);
                    }
                    // These writes run only after send or load returns normally; if that call
                    // throws, the controller keeps its previous program id and flags.
                    controller.programId = programId;
                    controller.programReady = false;
                    controller.lastError = null;
                    controller.playbackFlow.setValue(VideoScale.DEFAULT);
                    controller.setState(LoadingState.INSTANCE);
                    // The previous timeout job is cancelled before its reference is overwritten by
                    // the job that watchLoading returns.
                    controller.cancelTimeout();
                    controller.timeoutJob = controller.watchLoading();
                } catch (Throwable error) {
                    Log.e("IxleLorController", "❌ setProgram(" + programId + ") failed", error);
                    // The report message is the prefix set_program_failed: followed by the
                    // exception message, which can be the text null.
                    controller.reportError("set_program_failed: " + error.getMessage(), error);
                }
            }
        }
        return unit;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SetProgramAction setProgramAction = (SetProgramAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        setProgramAction.invokeSuspend(unit);
        return unit;
    }
}
