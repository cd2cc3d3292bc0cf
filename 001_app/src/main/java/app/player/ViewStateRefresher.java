/*
 * Moves playback to a target time, then shows the bottom controls and restarts their timed hiding.
 * It calls onTime with the target and calls onPause only when the state in controlsState reports
 * playback not running. It then switches layoutState to BOTTOM_CONTROLS, requests focus on theme,
 * and passes isLive, scope and three states to showControlsTemporarily.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

// Seeks to the live edge (or far past the current time), shows the bottom controls and restarts the hide job.
public final class ViewStateRefresher implements Function0 {
    public final double duration;
    public final ValsaFenOverlayUiState viewModel;
    public final Function1 onTime;
    public final Function0 onPause;
    public final androidx.compose.ui.focus.FocusRequester theme;
    public final MutableState controlsState;
    public final MutableState layoutState;
    public final boolean isLive;
    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;

    public ViewStateRefresher(double duration, ValsaFenOverlayUiState viewModel, Function1 onTime, Function0 onPause, androidx.compose.ui.focus.FocusRequester theme, MutableState controlsState, MutableState layoutState, boolean isLive, CoroutineScope scope, MutableState stateA, MutableState stateB, MutableState stateC) {
        this.duration = duration;
        this.viewModel = viewModel;
        this.onTime = onTime;
        this.onPause = onPause;
        this.theme = theme;
        this.controlsState = controlsState;
        this.layoutState = layoutState;
        this.isLive = isLive;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
    }

    @Override
    public Object invoke() {
        // With a positive duration, the target is duration times the live-edge fraction, or the
        // whole duration when that fraction is null; for example, 600.0 with 0.75 gives 450.0.
        // With a duration of 0 or less, the target is the current time plus a very large constant,
        // so the request aims far past the current position.
        Double d = this.duration > 0.0 ? Double.valueOf(this.duration * (this.viewModel.getLiveEdgeFraction() == null ? 1.0f : this.viewModel.getLiveEdgeFraction())) : Double.valueOf(this.viewModel.getCurrentTimeSec() + 8.988465674311579E307);
        this.onTime.invoke(d);
        // isPlaying is read from controlsState at call time, not from the captured viewModel.
        boolean isPlaying = ((ValsaFenOverlayUiState) this.controlsState.getValue()).isPlaying();
        if (!isPlaying) {
            this.onPause.invoke();
        }
        // The layout change comes before the focus request and the hide restart, in the same order
        // as mode 0 of ControlsToggleAction.
        this.layoutState.setValue(UiMode.BOTTOM_CONTROLS);
        app.ui3.FocusRequests.requestFocusOn(this.theme);
        PlayerOverlayActionsKt.showControlsTemporarily(this.isLive, (CoroutineScope) this.scope, this.stateA, this.stateB, this.stateC);
        return Unit.INSTANCE;
    }
}
