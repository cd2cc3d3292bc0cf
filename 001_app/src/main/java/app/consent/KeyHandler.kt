/*
 * Handles hardware key events by calling onAction for a kind-specific key and returning true to
 * consume the event, or false to let it pass on. Every branch reacts only to key-down, so the
 * matching key-up always returns false. Kinds 0 and 2 react to Back, kind 1 to Enter and centre
 * while swallowing the arrows, kind 3 to centre or Enter, kind 4 to Left, and any other kind to
 * Down.
 */
package app.consent

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class KeyHandler(private val kind: Int, private val onAction: () -> Unit) : (KeyEvent) -> Boolean {
    // Event type 2 is a key-down event.
    override fun invoke(keyEventWrapper: KeyEvent): Boolean {
        // The key code comes from the raw platform event, while the event type still comes from
        // the Compose wrapper.
        val event = keyEventWrapper.nativeKeyEvent
        return when (kind) {
            0 -> {
                if (!(keyEventWrapper.type == KeyEventType.KeyDown && Key(event.keyCode) == Key.Back)) return false
                onAction()
                true
            }
            1 -> {
                if (keyEventWrapper.type != KeyEventType.KeyDown) return false
                // Enter and D-pad center trigger the action; the arrow keys are consumed without it.
                when (event.keyCode) {
                    66 -> onAction()
                    // Returning true for these codes consumes them without calling onAction, so no
                    // later handler receives them.
                    19, 20, 21, 22 -> {}
                    23 -> onAction()
                    else -> return false
                }
                true
            }
            // Behaves the same as kind 0: only a Back key-down triggers the action.
            2 -> {
                if (!(keyEventWrapper.type == KeyEventType.KeyDown && Key(event.keyCode) == Key.Back)) return false
                onAction()
                true
            }
            3 -> {
                if (keyEventWrapper.type != KeyEventType.KeyDown) return false
                if (Key(event.keyCode) != Key.DirectionCenter &&
                    Key(event.keyCode) != Key.Enter
                ) return false
                onAction()
                true
            }
            4 -> {
                if (!(keyEventWrapper.type == KeyEventType.KeyDown && Key(event.keyCode) == Key.DirectionLeft)) return false
                onAction()
                true
            }
            else -> {
                if (keyEventWrapper.type != KeyEventType.KeyDown) return false
                if (Key(event.keyCode) != Key.DirectionDown) return false
                onAction()
                true
            }
        }
    }
}
