/*
 * Handles a hub chosen in the menu: it records a focus hand-over in the shared counter and slot,
 * then either focuses the content of the hub already shown or forwards the hub to onSelect.
 */
package app.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import app.hub.HubKind
import app.hub.UiState

/**
 * Menu selection of a hub: switches the shell to that hub and counts a focus hand-over, so the
 * content takes focus once the hub has loaded. Choosing the hub already shown moves focus to its
 * content at once.
 */
class HubSelectHandler(
    private val onSelect: Function1<*, *>,
    private val state: UiState,
    private val contentFocus: FocusRequester,
    private val focusCounter: MutableIntState,
    private val focusSlot: MutableIntState,
) : (HubKind) -> Unit {
    /**
     * onSelect is held as Function1<*, *>, so its cast to (HubKind) -> Unit cannot be checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(hub: HubKind) {
        focusCounter.intValue += 1
        focusSlot.intValue = focusCounter.intValue
        if (hub == state.selectedHub) {
            contentFocus.requestFocus()
        } else {
            (onSelect as (HubKind) -> Unit).invoke(hub)
        }
    }
}
