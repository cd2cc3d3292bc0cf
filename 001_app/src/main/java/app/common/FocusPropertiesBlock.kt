/*
 * Supplies the focus neighbours of the hub's content area when Compose asks for them: left always
 * goes to the side menu, and up goes to the header only while an item is focused.
 */
package app.common

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import app.hub.UiState

/**
 * Focus neighbours of the hub's content area: left leads to the side menu, up to the header
 * (continue-watching pill and top actions) while an item is focused.
 */
class FocusPropertiesBlock(
    private val menuFocus: FocusRequester,
    private val state: UiState,
    private val headerFocus: FocusRequester,
    private val kind: Int,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.left = menuFocus
        if (state.focusedItem != null) {
            properties.up = headerFocus
        }
    }
}
