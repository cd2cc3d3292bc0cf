/*
 * View model that wraps one IxleLorController and re-exposes three of its flows, so collectors
 * such as CollectAndDispatchAction read them here; the controller itself stays public for direct
 * calls.
 */
package app.live.host

import androidx.lifecycle.ViewModel
import app.ixlelor.IxleLorController
import app.event.PlayerEvent
import app.ixlelor.AppStatus
import app.ixlelor.VideoScale
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class LiveHost(@JvmField val controller: IxleLorController) : ViewModel() {
    val eventFlow: StateFlow<AppStatus?> = controller.enabledFlow
    val stateFlow: StateFlow<VideoScale> = controller.playbackFlow
    val overlayFlow: SharedFlow<PlayerEvent> = controller.eventFlow
}
