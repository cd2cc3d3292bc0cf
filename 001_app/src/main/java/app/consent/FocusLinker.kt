/*
 * Sets directional focus targets inside a Compose focus-properties block, chosen by kind: kind 0
 * sends left to the button and right to the checkbox, and every other kind sends up to the
 * checkbox and down to the button.
 */
package app.consent

private class FocusLinker(
    private val buttonRequester: androidx.compose.ui.focus.FocusRequester,
    private val checkboxRequester: androidx.compose.ui.focus.FocusRequester,
    private val kind: Int,
) : (androidx.compose.ui.focus.FocusProperties) -> Unit {
    override fun invoke(props: androidx.compose.ui.focus.FocusProperties) {
        // FocusRequester.Cancel stops focus from moving in the directions it is assigned to, so
        // those keys leave focus where it is.
        val defaultRequester = androidx.compose.ui.focus.FocusRequester.Cancel
        when (kind) {
            0 -> {
                props.left = buttonRequester
                props.right = checkboxRequester
                props.down = defaultRequester
            }
            1 -> {
                props.left = defaultRequester
                props.right = defaultRequester
                props.down = buttonRequester
                props.up = checkboxRequester
            }
            else -> {
                props.left = defaultRequester
                props.right = defaultRequester
                props.down = buttonRequester
                props.up = checkboxRequester
            }
        }
    }
}
