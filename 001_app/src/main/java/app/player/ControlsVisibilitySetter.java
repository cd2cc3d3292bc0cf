/*
 * Runs as a coroutine body that sets visibleState to true when the captured overlay state reports
 * playback running, and otherwise leaves it as it is. It never suspends, so it finishes in the
 * same step it starts.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Makes the controls visible while playback is running.
public final class ControlsVisibilitySetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ValsaFenOverlayUiState player;
    public final MutableState visibleState;

    public ControlsVisibilitySetter(ValsaFenOverlayUiState player, MutableState visibleState, Continuation completion) {
        super(2, completion);
        this.player = player;
        this.visibleState = visibleState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Each launch gets a fresh instance bound to its continuation; the first argument is
        // ignored.
        return new ControlsVisibilitySetter(this.player, this.visibleState, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds the instance and runs it at once with Unit as the resume value.
        return ((ControlsVisibilitySetter) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The overlay state was captured when the lambda was built, so a change after launch is
        // not seen here.
        if (this.player.isPlaying()) {
            this.visibleState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
