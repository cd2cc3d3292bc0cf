/*
 * Feeds every overlay event from the host's shared flow into a ProgramCollector bound to the
 * callback and the UI state.
 */
package app.live.host

import androidx.compose.runtime.MutableState
import app.ixlelor.IxleLorState
import app.player.ProgramCollector

@Suppress("SameParameterValue")
class CollectAndDispatchAction(
    private val viewModel: LiveHost,
    val callBack: () -> Unit,
    val uiState: MutableState<Boolean>,
) {
    /**
     * Declared Nothing because collecting a SharedFlow never completes normally; the calling
     * coroutine stays here until it is cancelled.
     */
    suspend fun collectAndDispatch(): Nothing =
        viewModel.overlayFlow.collect(
            // The leading 9 selects the collector's mode
            ProgramCollector(9, callBack, uiState)
        )
}
