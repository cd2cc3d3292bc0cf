/*
 * Runs as a coroutine body that reads the PlaybackState held in player and, going by its ordinal,
 * either sets fixed playback parameters on the PlaybackController or resets them. It does not
 * suspend and runs to completion on each launch.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Applies or resets the playback parameters depending on the current mode.
public final class PlayerModeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackController modeState;
    public final MutableState player;

    public PlayerModeUpdater(PlaybackController modeState, MutableState player, Continuation completion) {
        super(2, completion);
        this.modeState = modeState;
        this.player = player;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The first create argument is ignored; a fresh instance per launch keeps the captured
        // controller and state.
        return new PlayerModeUpdater(this.modeState, this.player, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((PlayerModeUpdater) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        m0.m_2.w(result);
        // The switch compares ordinals, not names. Ordinal 1 gets the three fixed values, and
        // every other ordinal, 0 included, resets. Reordering the PlaybackState constants would
        // change which state receives the fixed values.
        switch (((PlaybackState) this.player.getValue()).ordinal()) {
            case 1: {
                this.modeState.setPlaybackParams(0.75208336f, 0.75185186f, 0.125f);
                break;
            }
            default: {
                PlaybackController.resetPlaybackParams(this.modeState);
            }
        }
        return Unit.INSTANCE;
    }
}
