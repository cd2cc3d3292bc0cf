package app.live.host

import androidx.lifecycle.ViewModel
import app.ixlelor.IxleLorController
import app.ixlelor.IxleLorEvent
import app.ixlelor.VideoScale
import ixlelor.EventMode
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Re-exposes the controller's flows by reference, without transforming them.
 */
class LiveHost(val controller: IxleLorController) : ViewModel() {
    val eventFlow: StateFlow<EventMode> = controller.enabled
    val stateFlow: StateFlow<VideoScale> = controller.status
    val overlayFlow: SharedFlow<IxleLorEvent> = controller.events
}
