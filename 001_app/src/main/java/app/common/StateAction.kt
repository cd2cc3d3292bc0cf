/*
 * Click handler that sets one boolean flag: kind 3 clears it and then runs the optional block, and
 * every other kind sets it.
 */
package app.common

import androidx.compose.runtime.MutableState

/**
 * Click actions of the hub shell around one flag: kinds 5 and 7 (the top "Sign In to Earn" and
 * coins buttons) open the rewards overlay; kind 3 runs [block] (sign in) and closes the overlay.
 */
class StateAction(
    private val block: (() -> Unit)?,
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    constructor(state: MutableState<Boolean>, kind: Int) : this(null, state, kind)

    override fun invoke() {
        when (kind) {
            3 -> {
                // The flag is cleared before block runs, so it stays cleared even if block throws.
                state.value = false
                block?.invoke()
            }
            else -> state.value = true
        }
    }
}
