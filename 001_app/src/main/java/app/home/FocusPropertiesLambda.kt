package app.home

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * focusProperties block that applies the given neighbours. Kinds 0 and 1 set only the non-null ones;
 * any other kind sets the first two as given, swapped.
 */
class FocusPropertiesLambda(
    @JvmField val upFocus: FocusRequester?,
    @JvmField val downFocus: FocusRequester?,
    @JvmField val leftFocus: FocusRequester?,
    @JvmField val rightFocus: FocusRequester?,
    @JvmField val kind: Int,
) : (Any?) -> Any {
    /**
     * Kind 0 is used by the continue-watching pill and kind 1 by LabelChip, so both only override
     * neighbours that are not null.
     */
    override fun invoke(it: Any?): Any {
        val p = it as FocusProperties
        when (kind) {
            0, 1 -> {
                upFocus?.let { p.up = it }
                downFocus?.let { p.down = it }
                leftFocus?.let { p.left = it }
                rightFocus?.let { p.right = it }
                return Unit
            }
            else -> {
                // Here up and down are swapped, and they are set even when null; left and right
                // are still only set when not null.
                p.down = upFocus ?: FocusRequester.Default
                p.up = downFocus ?: FocusRequester.Default
                leftFocus?.let { p.left = it }
                rightFocus?.let { p.right = it }
                return Unit
            }
        }
    }
}
