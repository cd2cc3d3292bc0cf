/*
 * Acts as a focus callback. It casts its argument to FocusState and copies isFocused into
 * selected. When focus is lost, it also sets hovered and focused to false, then returns Unit.
 */
package app.chart

import androidx.compose.runtime.MutableState

class SelectionCallback(
    val selected: MutableState<Boolean>,
    val hovered: MutableState<Boolean>,
    val focused: MutableState<Boolean>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (when (kind) {
                0 -> true
                else -> true
            }) {
            val it = p1 as androidx.compose.ui.focus.FocusState
            selected.value = it.isFocused
            if (!it.isFocused) {
                hovered.value = false
                focused.value = false
            }
            return Unit
        }
        return Unit
    }
}
