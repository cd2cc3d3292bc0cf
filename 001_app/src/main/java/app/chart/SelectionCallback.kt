package app.chart

import X.a0_2

class SelectionCallback(
    val selected: a0_2<Boolean>,
    val hovered: a0_2<Boolean>,
    val focused: a0_2<Boolean>,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Both kinds take the same path, so kind has no effect on the result.
     */
    override fun invoke(p1: Any?): Any? {
        if (when (kind) {
                0 -> true
                else -> true
            }) {
            val it = p1 as q0.B_2
            selected.setValue(it.b())
            // Deselecting also clears the hover and focus flags so that no stale highlight
            // remains.
            if (!it.b()) {
                hovered.setValue(false)
                focused.setValue(false)
            }
            return Unit
        }
        return Unit
    }
}
