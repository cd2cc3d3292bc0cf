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
        // Only the first item gets this redirect.
        if (justReleased != null && index == 0) {
            properties.b(justReleased)
        }
        // The last item gets FocusRequester.c in this direction.
        if (index == centerPressed.lastIndex) {
            properties.c(FocusRequester.c)
        }
        // Null requesters leave the default focus behaviour in place.
        if (pendingNavigation != null) {
            properties.d(pendingNavigation)
        }
        if (onDismiss != null) {
            properties.h(onDismiss)
        }
    }
}
