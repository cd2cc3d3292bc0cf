package app.consent

private class FocusLinker(
    private val buttonRequester: q0.w_2,
    private val checkboxRequester: q0.w_2,
    private val kind: Int,
) : (q0.p_2) -> Unit {
    /**
     * The kind value picks how focus moves from this element. Sides it does not set keep their
     * defaults.
     */
    override fun invoke(props: q0.p_2) {
        val defaultRequester = q0.w_2.c
        when (kind) {
            0 -> {
                props.b(buttonRequester)
                props.c(checkboxRequester)
                props.d(defaultRequester)
            }
            // Kinds 1 and 2 do the same thing; both send focus to the button and checkbox in the
            // same way.
            1 -> {
                props.b(defaultRequester)
                props.c(defaultRequester)
                props.d(buttonRequester)
                props.h(checkboxRequester)
            }
            else -> {
                props.b(defaultRequester)
                props.c(defaultRequester)
                props.d(buttonRequester)
                props.h(checkboxRequester)
            }
        }
    }
}
