/*
 * Handles a click or key press with one set of fields that serves two behaviours, chosen by the
 * constructor. Mode 0 seeks to 0.0 and calls onShow when the overlay state reports playback not
 * running. It then switches pendingState to the bottom controls, focuses stateBox and restarts
 * timed hiding through showControlsTemporarily. Mode 1 walks a fixed chain of checks and acts only
 * on the first that applies. Several fields hold different types per mode, so each cast in invoke
 * is valid only for the mode that built the object.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import app.hub.HubScreenKt;
import app.model.ContentItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

// Mode 0 seeks to the start and shows the controls; mode 1 handles a back/toggle press.
public final class ControlsToggleAction implements Function0 {
    public final int mode;
    public final Object onHide;
    public final Function0 onShow;
    public final androidx.compose.ui.focus.FocusRequester stateBox;
    public final MutableState visibleState;
    public final MutableState pendingState;
    public final boolean isAutoHide;
    public final Object scope;
    public final MutableState flagState;
    public final Object onAction;
    public final Object onReset;

    /**
     * Mode 0 constructor. onHide must be a Function1 taking a Double, visibleState must hold the
     * overlay UI state, pendingState receives a UiMode, and onAction and onReset are MutableStates
     * passed on to showControlsTemporarily.
     */
    public ControlsToggleAction(Function1 onHide, Function0 onShow, androidx.compose.ui.focus.FocusRequester stateBox, MutableState visibleState, MutableState pendingState, boolean isAutoHide, CoroutineScope scope, MutableState flagState, MutableState onAction, MutableState onReset) {
        this.mode = 0;
        this.onHide = onHide;
        this.onShow = onShow;
        this.stateBox = stateBox;
        this.visibleState = visibleState;
        this.pendingState = pendingState;
        this.isAutoHide = isAutoHide;
        this.scope = scope;
        this.flagState = flagState;
        this.onAction = onAction;
        this.onReset = onReset;
    }

    /**
     * Mode 1 constructor. visibleState, pendingState and flagState hold Booleans, onHide is a
     * ContentItem that may be null, scope is a MutableIntState counter, and onReset is the
     * FocusRequester used as a last resort.
     */
    public ControlsToggleAction(androidx.compose.ui.focus.FocusRequester stateBox, boolean isAutoHide, Function0 onShow, ContentItem onHide, Function0 onAction, androidx.compose.ui.focus.FocusRequester onReset, MutableState visibleState, MutableState pendingState, androidx.compose.runtime.MutableIntState scope, MutableState flagState) {
        this.mode = 1;
        this.stateBox = stateBox;
        this.isAutoHide = isAutoHide;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onAction = onAction;
        this.onReset = onReset;
        this.visibleState = visibleState;
        this.pendingState = pendingState;
        this.scope = scope;
        this.flagState = flagState;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 1: {
                // The checks run in a fixed order and each success ends the press, so while
                // visibleState is true no later branch is ever reached.
                if (((Boolean) this.visibleState.getValue()).booleanValue()) {
                    this.visibleState.setValue(Boolean.FALSE);
                    break;
                }
                // A pending state is cleared and focus returns to stateBox.
                if (HubScreenKt.readFlag(this.pendingState)) {
                    this.pendingState.setValue(Boolean.FALSE);
                    app.ui3.FocusRequests.requestFocusOn(this.stateBox);
                    break;
                }
                if (this.isAutoHide) {
                    this.onShow.invoke();
                    break;
                }
                // With a non-null item, onAction runs and the counter in scope goes up by one (for
                // example from 2 to 3), so anything reading that int state sees a change even when
                // the item itself is the same.
                if ((ContentItem) this.onHide != null) {
                    ((Function0) this.onAction).invoke();
                    ((androidx.compose.runtime.MutableIntState) this.scope).setIntValue(((androidx.compose.runtime.MutableIntState) this.scope).getIntValue() + 1);
                    break;
                }
                // Sets visibleState back to true, the same state that the first branch turns off.
                if (((Boolean) this.flagState.getValue()).booleanValue()) {
                    this.visibleState.setValue(Boolean.TRUE);
                    break;
                }
                // Reached only when every earlier check failed; onReset is cast to a
                // FocusRequester and receives focus.
                app.ui3.FocusRequests.requestFocusOn((androidx.compose.ui.focus.FocusRequester) this.onReset);
                break;
            }
            default: {
                ((Function1) this.onHide).invoke(Double.valueOf(0.0));
                // After the seek to 0.0, onShow runs only if the overlay state says playback is
                // not running.
                if (!((ValsaFenOverlayUiState) this.visibleState.getValue()).isPlaying()) {
                    this.onShow.invoke();
                }
                this.pendingState.setValue(UiMode.BOTTOM_CONTROLS);
                app.ui3.FocusRequests.requestFocusOn(this.stateBox);
                // Restarts timed hiding with the same three states the mode 0 constructor
                // captured.
                PlayerOverlayActionsKt.showControlsTemporarily(this.isAutoHide, (CoroutineScope) this.scope, this.flagState, (MutableState) this.onAction, (MutableState) this.onReset);
            }
        }
        return Unit.INSTANCE;
    }
}
