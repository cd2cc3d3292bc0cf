package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class ControlsAutoHide constructor(private val autoHide: Boolean, private val visible: MutableState<Boolean>, private val leftAnimation: FocusRequester, private val rightAnimation: FocusRequester) {
    suspend fun run() {
        // Focus is requested only when auto-hide is on and the controls are hidden.
        if (!autoHide || (visible.value)) return
        // Wait about one frame so the targets are attached before focusing them.
        delay(16L)
        // The second request runs right after the first, so the right target normally ends up
        // focused.
        leftAnimation.requestFocus()
        rightAnimation.requestFocus()
    }

}
