package app.consent

/**
 * The kind value picks which key the handler answers, and returning true consumes the event.
 */
private class KeyHandler(private val kind: Int, private val onAction: () -> Unit) : (D0.b_2) -> Boolean {
    // Event type 2 is a key-down event.
    override fun invoke(keyEventWrapper: D0.b_2): Boolean {
        val event = keyEventWrapper.a
        return when (kind) {
            0 -> {
                if (!(D0.d_2.c(event) == 2 && D0.a_2.a(D0.d_2.a(event.keyCode), D0.a_2.a))) return false
                onAction()
                true
            }
            1 -> {
                if (D0.d_2.c(event) != 2) return false
                // Enter and D-pad center trigger the action; the arrow keys are consumed without it.
                when (event.keyCode) {
                    66 -> onAction()
                    // The arrow keys return true without the action, so focus does not move out
                    // from here.
                    19, 20, 21, 22 -> {}
                    23 -> onAction()
                    else -> return false
                }
                true
            }
            2 -> {
                if (!(D0.d_2.c(event) == 2 && D0.a_2.a(D0.d_2.a(event.keyCode), D0.a_2.a))) return false
                onAction()
                true
            }
            3 -> {
                if (D0.d_2.c(event) != 2) return false
                // Either of two keys triggers the action. Every other key falls through
                // unconsumed.
                if (!D0.a_2.a(D0.d_2.a(event.keyCode), D0.a_2.h) &&
                    !D0.a_2.a(D0.d_2.a(event.keyCode), D0.a_2.k)
                ) return false
                onAction()
                true
            }
            4 -> {
                if (!(D0.d_2.c(event) == 2 && D0.a_2.a(D0.d_2.a(event.keyCode), D0.a_2.f))) return false
                onAction()
                true
            }
            else -> {
                // Any kind not listed uses this last check.
                if (D0.d_2.c(event) != 2) return false
                if (!D0.a_2.a(D0.d_2.a(event.keyCode), D0.a_2.e)) return false
                onAction()
                true
            }
        }
    }
}
