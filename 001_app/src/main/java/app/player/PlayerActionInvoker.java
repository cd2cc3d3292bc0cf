/*
 * Stores every argument of one PlayerUiKt.ScrubBar call and repeats that call with the given
 * Composer when Compose restarts the recompose scope.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda that re-invokes PlaybackProgress with the captured arguments.
public final class PlayerActionInvoker implements Function2 {
    public final ValsaFenOverlayUiState viewModel;
    public final ScrubBarState listener;
    public final int position;
    /**
     * speed is a boxed Double, so it may be null; it is forwarded unchanged.
     */
    public final Double speed;
    public final boolean muted;
    public final Modifier player;
    public final Function0 onAction;
    public final Function1 onDone;
    public final boolean fullscreen;

    /**
     * The flags argument is not stored, so invoke always sends the same fixed changed value.
     */
    public PlayerActionInvoker(ValsaFenOverlayUiState viewModel, ScrubBarState listener, int position, Double speed, boolean muted, Modifier player, Function0 onAction, Function1 onDone, boolean fullscreen, int flags) {
        this.viewModel = viewModel;
        this.listener = listener;
        this.position = position;
        this.speed = speed;
        this.muted = muted;
        this.player = player;
        this.onAction = onAction;
        this.onDone = onDone;
        this.fullscreen = fullscreen;
    }

    @Override
    public Object invoke(Object arg, Object changedArg) {
        Composer composer = (Composer) arg;
        ((Integer) changedArg).intValue();
        // The changed value passed in is unboxed and dropped. updateChangedFlags(0x1) sets the
        // force bit, so ScrubBar recomposes instead of skipping.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(0x1);
        PlayerUiKt.ScrubBar(this.viewModel, this.listener, this.position, this.speed, this.muted, this.player, this.onAction, this.onDone, this.fullscreen, composer, $changed);
        return Unit.INSTANCE;
    }
}
