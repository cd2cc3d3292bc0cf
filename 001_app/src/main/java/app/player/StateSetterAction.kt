/*
 * Wraps a nullable MutableState and an integer kind as a no-argument function, and each call
 * chooses an action by kind. Most kinds write a fixed Boolean or FocusTarget into the state and
 * return Unit. Kinds 8 through 12 instead read the state and return something derived from it.
 * These results are a filtered back stack, list or grid interval content built from a stored
 * lambda, an ItemProvider from invoking a stored factory, or the value itself as a list.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.ui.follow.FocusTarget
import lazygrid.GridIntervalContent
import lazylayout.ItemProvider
import lazylist.ListIntervalContent

class StateSetterAction(
    private val state: MutableState<Any?>?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Each cast assumes the state holds the type that kind expects; a mismatch throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                state!!.value = true
                Unit
            }
            1 -> {
                state!!.value = false
                Unit
            }
            2 -> {
                state!!.value = false
                Unit
            }
            3 -> {
                state!!.value = false
                Unit
            }
            4 -> {
                state!!.value = false
                Unit
            }
            5 -> {
                state!!.value = true
                Unit
            }
            6 -> {
                state!!.value = false
                Unit
            }
            7 -> {
                state!!.value = true
                Unit
            }
            // Keeps only the entries shown by the Compose navigator
            8 -> (state!!.value as List<*>).filter {
                (it as NavBackStackEntry).destination.navigatorName == "composable"
            }
            9 -> ListIntervalContent(state!!.value as (Any?) -> Unit)
            10 -> GridIntervalContent(state!!.value as (Any?) -> Unit)
            11 -> (state!!.value as () -> Any?).invoke() as ItemProvider
            // This is the only kind that accepts a null state, and it returns null in that case.
            12 -> state?.value as List<*>?
            13 -> {
                state!!.value = FocusTarget.SIGN_IN
                Unit
            }
            14 -> {
                state!!.value = FocusTarget.SIGN_IN
                Unit
            }
            15 -> {
                state!!.value = FocusTarget.RETRY_BUTTON
                Unit
            }
            else -> {
                // Every kind outside 0 to 15, including negative values, sets the focus to
                // PLAYERS.
                state!!.value = FocusTarget.PLAYERS
                Unit
            }
        }
    }
}
