/*
 * Reacts only when the item at index gains focus: it stores the index in the shared state and then
 * notifies the scroll callback. Losing focus and other state changes do nothing.
 */
package app.chart

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

class FocusStateListener(
    private val state: MutableIntState,
    private val index: Int,
    private val onScrollPositionChanged: (Int) -> Unit
) : (FocusState) -> Unit {
    override fun invoke(fs: FocusState) {
        if (fs.isFocused) {
            state.intValue = index
            onScrollPositionChanged(index)
        }
    }
}
