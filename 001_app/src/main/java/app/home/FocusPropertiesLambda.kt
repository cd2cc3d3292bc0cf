package app.home

import q0.p_2
import q0.w_2

/**
 * focusProperties block that applies the given neighbours. Kinds 0 and 1 set only the non-null ones;
 * any other kind sets the first two as given, swapped.
 */
class FocusPropertiesLambda(
    @JvmField val upFocus: w_2?,
    @JvmField val downFocus: w_2?,
    @JvmField val leftFocus: w_2?,
    @JvmField val rightFocus: w_2?,
    @JvmField val kind: Int,
) : (Any?) -> Any {
    /**
     * Kind 0 is used by the continue-watching pill and kind 1 by LabelChip, so both only override
     * neighbours that are not null.
     */
    override fun invoke(it: Any?): Any {
        val p = it as p_2
        when (kind) {
            0, 1 -> {
                upFocus?.let { p.h(it) }
                downFocus?.let { p.d(it) }
                leftFocus?.let { p.b(it) }
                rightFocus?.let { p.c(it) }
                return Unit
            }
            else -> {
                // Here up and down are swapped, and they are set even when null; left and right
                // are still only set when not null.
                p.d(upFocus)
                p.h(downFocus)
                leftFocus?.let { p.b(it) }
                rightFocus?.let { p.c(it) }
                return Unit
            }
        }
    }
}
