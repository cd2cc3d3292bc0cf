/*
 * Runs when focus is handed from the menu to the content: it advances the shared focus counter,
 * copies the new count into the slot, and requests content focus for every hub except the guide
 * (EPG).
 */
package app.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import app.hub.HubKind
import app.hub.UiState

/**
 * Gives focus back to the hub's content when the menu hands it over (right from the menu); the
 * guide keeps its own focus handling, so it only counts the hand-over.
 */
class FocusRestoreAction(
    private val state: UiState,
    private val contentFocus: FocusRequester,
    private val focusCounter: MutableIntState,
    private val focusSlot: MutableIntState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        focusCounter.intValue += 1
        focusSlot.intValue = focusCounter.intValue
        if (state.selectedHub != HubKind.EPG) {
            contentFocus.requestFocus()
        }
    }
}
