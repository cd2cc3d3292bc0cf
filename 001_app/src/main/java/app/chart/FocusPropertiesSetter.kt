/*
 * Sets focus-search overrides for the row item at index. The first item sends Left to justReleased
 * and the last item blocks Right with Cancel. Any item sends Down to pendingNavigation and Up to
 * onDismiss when those are given. A null requester leaves that direction's default behaviour in
 * place.
 */
package app.chart

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesSetter(
    private val justReleased: FocusRequester?,
    private val index: Int,
    private val centerPressed: List<*>,
    private val pendingNavigation: FocusRequester?,
    private val onDismiss: FocusRequester?
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        if (justReleased != null && index == 0) {
            properties.left = justReleased
        }
        // The last item cannot move focus further right.
        if (index == centerPressed.lastIndex) {
            properties.right = FocusRequester.Cancel
        }
        if (pendingNavigation != null) {
            properties.down = pendingNavigation
        }
        if (onDismiss != null) {
            properties.up = onDismiss
        }
    }
}
