/*
 * Translates hardware key events into overlay key messages while the controller is Ready,
 * returning true only when an event is consumed. A mapped key goes to the overlay bridge as a JSON
 * event when there is no web view plugin or the key is Back; otherwise a focused plugin web view
 * gets the raw event.
 */
package app.live.host

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import app.ixlelor.IxleLorState
import app.ixlelor.Ready
import app.input.KeyEventWrapper

class KeyEventHandler(
    private val enabled: Boolean,
    private val controller: LiveHost,
    val uiState: MutableState<IxleLorState>,
) : (KeyEventWrapper) -> Boolean {
    override fun invoke(keyEvent: KeyEventWrapper): Boolean {
        if (!enabled) {
            return false
        }
        // Back key presses are not consumed here
        if (keyEvent.keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        if (uiState.value is Ready) {
            val controllerActual = controller.controller
            val overlayViewActual = controllerActual.overlayView ?: return false
            // Enter-like keys share one name, so a gamepad A press and a D-pad center press both
            // send "Enter"; keys left unmapped yield null and are not consumed.
            val keyCode = when (keyEvent.keyEvent.keyCode) {
                KeyEvent.KEYCODE_BACK -> "Back"
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_BUTTON_SELECT,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_DPAD_CENTER -> "Enter"
                KeyEvent.KEYCODE_DPAD_LEFT -> "ArrowLeft"
                KeyEvent.KEYCODE_DPAD_RIGHT -> "ArrowRight"
                KeyEvent.KEYCODE_DPAD_UP -> "ArrowUp"
                KeyEvent.KEYCODE_DPAD_DOWN -> "ArrowDown"
                // BUTTON_B maps to "Back", which always goes through the bridge even when a plugin
                // web view exists.
                KeyEvent.KEYCODE_BUTTON_B -> "Back"
                else -> null
            }
            val bridge = overlayViewActual.bridge
            if (bridge != null && keyCode != null) {
                if (overlayViewActual.webViewPlugin == null || "Back" == keyCode) {
                    // Any action other than ACTION_UP is reported as keydown; for example, a
                    // DPAD_LEFT down sends {"key": "ArrowLeft", "type": "keydown"}.
                    val keyState = if (keyEvent.keyEvent.action == KeyEvent.ACTION_UP) "keyup" else "keydown"
                    bridge.sendEvent(
                        "app.keyevent",
                        """{"key": "$keyCode", "type": "$keyState"}"""
                    )
                    return true
                }
                overlayViewActual.webViewPlugin?.webView.let { webView ->
                    if (webView != null && webView.hasFocus()) {
                        // The web view's own result decides consumption; a missing or unfocused
                        // web view falls through to false.
                        return webView.dispatchKeyEvent(keyEvent.keyEvent)
                    }
                }
            }
            return false
        }
        return false
    }
}
