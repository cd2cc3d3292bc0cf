/*
 * Handles an open-stats request according to the current UI state, doing nothing unless showStats
 * is set. In the Ready state it broadcasts session metadata and moves focus to the overlay's
 * plugin web view; in Idle or ErrorState it attaches the controller to the host activity and
 * overlay view for this session.
 */
package app.live.host

import android.app.Activity
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import app.ixlelor.IxleLorController
import app.ixlelor.IxleLorState
import app.ixlelor.ErrorState
import app.ixlelor.Idle
import app.ixlelor.Ready

class OpenStatsAction(
    private val showStats: Boolean,
    private val controller: LiveHost,
    private val sessionId: String,
    private val uiState: MutableState<IxleLorState>,
    private val overlayView: MutableState<FrameLayout?>,
    private val activity: Activity?,
) {

    fun openStats() {
        if (!showStats) return
        val controllerActual = controller.controller
        // Ready is matched by equality, Idle and ErrorState by type; any other state, or an Idle
        // or ErrorState lacking either an overlay view or an activity, leaves everything
        // unchanged.
        when (uiState.value) {
            Ready -> {
                // Uses the application context of the controller's attached activity; without one
                // the broadcast is skipped, but the focus step below still runs.
                val context = controllerActual.activity?.applicationContext
                if (context == null) {
                    android.util.Log.w(
                        "IxleLorController",
                        "openStats($sessionId): no attached activity — ignoring"
                    )
                } else {
                    IxleLorController.broadcastGameMetadata(context, sessionId)
                }
                controllerActual.overlayView?.also { overlayViewActual ->
                    if ("enabled" == overlayViewActual.status) {
                        val uduEmbeddedController = overlayViewActual.webViewPlugin
                        if (uduEmbeddedController != null) {
                            val webView = uduEmbeddedController.webView
                            if (webView != null && !webView.hasFocus()) {
                                webView.requestFocus()
                            }
                        }
                    }
                }
            }
            is Idle,
            is ErrorState -> overlayView.value?.also { view ->
                activity?.also { a ->
                    controllerActual.attach(a, view, sessionId, persistToTaskRoot = true)
                }
            }
            else -> {}
        }
    }
}
