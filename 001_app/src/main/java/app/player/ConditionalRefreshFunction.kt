/*
 * Focus-change callback that writes eventType into intState only when focus is gained; losing
 * focus leaves the value as it was.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

class ConditionalRefreshFunction(val intState: MutableIntState, val eventType: Int) :
    Function1<FocusState, Unit> {
    override fun invoke(p1: FocusState) {
        if (p1.isFocused) {
            intState.intValue = eventType
        }
    }

}
