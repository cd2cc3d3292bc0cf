package app.consent

private class ToggleHandler(
    private val onAcceptedSet: () -> Unit,
    private val accepted: X.a0_2<Boolean>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val focusState = p1 as q0.B_2
                // The value follows the focus state, so losing focus also sets it back to false.
                accepted.setValue(focusState.b())
                if (!focusState.b()) return
                onAcceptedSet()
            }
            else -> {
                val bool = p1 as Boolean
                accepted.setValue(bool)
                // The callback fires only when the value turns true, never when it is cleared.
                if (!bool) return
                onAcceptedSet()
            }
        }
    }
}
