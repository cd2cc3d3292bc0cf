/*
 * Coroutine body that handles a pending deep-link request once. It reads the current
 * DeepLinkRequest from the captured Compose State. When one is present, it clears the activity's
 * pending intent state and passes the request to the DeepLinkViewModel through loadContent. create
 * builds a fresh instance with the same three captures for each continuation, and invoke starts it
 * at once with Unit. The body never suspends, so it finishes in one invokeSuspend pass.
 */
package app.navigation2;

import androidx.compose.runtime.State;

import app.model.DeepLinkRequest;

import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PlayerStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $activity;
    public final DeepLinkViewModel $controller;
    public final State $stateFlow;

    public PlayerStateCollector(MainActivity mainActivity, DeepLinkViewModel ixleLorBridge, State mutableState, Continuation continuation) {
        super(2, continuation);
        this.$activity = mainActivity;
        this.$controller = ixleLorBridge;
        this.$stateFlow = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerStateCollector(this.$activity, this.$controller, this.$stateFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerStateCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A coroutine resumed with a failure rethrows here, before any state is read.
        ResultKt.throwOnFailure(obj);
        DeepLinkRequest deepLinkRequest = (DeepLinkRequest) this.$stateFlow.getValue();
        // A null request means nothing is pending, and the body returns Unit with no side effects.
        if (deepLinkRequest != null) {
            deepLinkRequest.toString();
            MainActivity mainActivity = this.$activity;
            // A null activity skips only the clearing step; the request is still loaded.
            if (mainActivity != null) {
                mainActivity.pendingIntentState.setValue(null);
            }
            this.$controller.loadContent(deepLinkRequest);
        }
        return Unit.INSTANCE;
    }
}
