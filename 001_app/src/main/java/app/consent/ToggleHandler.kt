/*
 * Writes a boolean into accepted and calls onAcceptedSet whenever that value is true. Kind 0 takes
 * the value from a focus-state change; any other kind takes it from a Boolean argument.
 */
package app.consent

private class ToggleHandler(
    private val onAcceptedSet: () -> Unit,
    private val accepted: androidx.compose.runtime.MutableState<Boolean>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val focusState = p1 as androidx.compose.ui.focus.FocusState
                accepted.value = focusState.isFocused
                // accepted is written before this check, so a false value still clears it without
                // calling onAcceptedSet.
                if (!focusState.isFocused) return
                onAcceptedSet()
            }
            else -> {
                val bool = p1 as Boolean
                accepted.value = bool
                if (!bool) return
                onAcceptedSet()
            }
        }
    }
}
