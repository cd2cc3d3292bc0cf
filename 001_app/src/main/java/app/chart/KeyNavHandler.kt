/*
 * Handles keys while a menu is open. It confirms on play/pause, or on a full press and release of
 * center or Enter, and routes that confirmation by item type. Its press flags live in caller-owned
 * state so that a KeyDown and the later KeyUp, which arrive in separate invocations, can be
 * paired.
 */
package app.chart

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.model.ContentItem

class KeyNavHandler(
    private val onConfirm: () -> Unit,
    private val isProspect: Boolean,
    private val onProspectClick: (() -> Unit)?,
    private val content: ContentItem,
    private val onFallback: () -> Unit,
    private val menuOpen: MutableState<Boolean>,
    private val confirmEnabled: MutableState<Boolean>,
    private val confirmLongPressed: MutableState<Boolean>,
    private val selectPressed: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // While the menu is closed, every key is consumed, so none reaches later handlers.
        if (!menuOpen.value) return true

        // Play/pause confirms at once on press, but only after confirmation has been enabled.
        if (event.key == Key.MediaPlayPause && event.type == KeyEventType.KeyDown && confirmEnabled.value) {
            onConfirm()
            return true
        }

        // Only D-pad center and Enter continue; other keys pass on unhandled.
        if (event.key != Key.DirectionCenter && event.key != Key.Enter) return false

        return when (event.type) {
            KeyEventType.KeyDown -> {
                // Before confirmation is enabled, the press is swallowed without setting the
                // flags, so its release cannot confirm.
                if (!confirmEnabled.value) return true
                confirmLongPressed.value = true
                selectPressed.value = true
                true
            }
            KeyEventType.KeyUp -> {
                // Only a release that follows a press handled above confirms
                val shouldConfirm = confirmLongPressed.value && selectPressed.value && confirmEnabled.value
                // Clearing selectPressed means a second KeyUp without a new KeyDown does not
                // confirm again.
                selectPressed.value = false
                if (!shouldConfirm) true else {
                    // For a prospect row with a null onProspectClick, the release is consumed with
                    // no action. Otherwise, prospect or rehab content confirms and any other item
                    // takes the fallback.
                    if (isProspect) onProspectClick?.invoke()
                    else if (content.isProspect || content.isRehab) onConfirm()
                    else onFallback()
                    true
                }
            }
            else -> false
        }
    }
}
