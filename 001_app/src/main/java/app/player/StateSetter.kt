/*
 * Works as a one-argument callback that writes into a single MutableState, with kind choosing how
 * the argument is converted. Most kinds store FocusState.isFocused, while kinds 11, 22 and 28
 * store hasFocus. Others store a Boolean, UiMode, FollowMode or list, and kinds 1 and 3 instead
 * set up a graphics layer from the stored Boolean. Every kind except 8 and 15 asserts that the
 * state is non-null, and kind 15 skips the write when the state is null.
 */
package app.player

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.follow.FollowMode

class StateSetter(
    val state: MutableState<Any?>?,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> state!!.value = (p1 as FocusState).isFocused
            1 -> {
                val scope = p1 as GraphicsLayerScope
                // The stored Boolean picks the elevation: true gives a shadow of 18 and false
                // gives none. The layer is clipped to a circle in both cases.
                scope.shadowElevation = if ((state!!.value as Boolean)) 18f else 0f
                scope.clip = true
                scope.shape = CircleShape
            }
            2 -> state!!.value = (p1 as FocusState).isFocused
            3 -> {
                val scope = p1 as GraphicsLayerScope
                scope.shadowElevation = if ((state!!.value as Boolean)) 18f else 0f
                scope.clip = true
                scope.shape = CircleShape
            }
            4 -> state!!.value = (p1 as FocusState).isFocused
            5 -> state!!.value = p1 as Boolean
            6 -> state!!.value = p1 as Boolean
            7 -> state!!.value = p1 as UiMode
            8 -> setFlag(state, p1 as Boolean)
            9 -> state!!.value = (p1 as FocusState).isFocused
            10 -> state!!.value = (p1 as FocusState).isFocused
            11 -> state!!.value = (p1 as FocusState).hasFocus
            12 -> state!!.value = (p1 as FocusState).isFocused
            13 -> state!!.value = (p1 as FocusState).isFocused
            14 -> {
                // When the selection handles are crossed the value shown is its end, otherwise its
                // start.
                val display = SelectionAnchor.of(p1)
                state!!.value = display
            }
            15 -> state?.value = p1 as List<*>?
            16 -> state!!.value = (p1 as FocusState).isFocused
            17 -> state!!.value = (p1 as FocusState).isFocused
            18 -> state!!.value = (p1 as FocusState).isFocused
            19 -> state!!.value = (p1 as FocusState).isFocused
            20 -> state!!.value = p1 as FollowMode
            // Only true switches the mode to FOLLOW_ALL_BUTTON, and false leaves the current mode
            // unchanged.
            21 -> if (p1 as Boolean) { state!!.value = FollowMode.FOLLOW_ALL_BUTTON }
            22 -> state!!.value = (p1 as FocusState).hasFocus
            23 -> state!!.value = (p1 as FocusState).isFocused
            24 -> state!!.value = (p1 as FocusState).isFocused
            25 -> state!!.value = (p1 as FocusState).isFocused
            26 -> state!!.value = (p1 as FocusState).isFocused
            27 -> state!!.value = (p1 as FocusState).isFocused
            28 -> state!!.value = (p1 as FocusState).hasFocus
            else -> state!!.value = (p1 as FocusState).isFocused
        }
    }
}
