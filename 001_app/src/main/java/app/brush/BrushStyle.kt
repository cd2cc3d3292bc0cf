/*
 * Pairs a brush with an alpha value behind the o_2 interface, and compares and hashes instances by
 * those two values.
 */
package app.brush

import s0.N_2
import s0.t

class BrushStyle(val brush: N_2, val alpha: Float) : o_2 {
    override fun a(): Float = alpha

    /**
     * Always the same t.h value, whatever brush or alpha is held.
     */
    override fun b(): Long = t.h

    override fun c(): s0.o_2 = brush

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false
        if (brush != other.brush) return false
        // compareTo makes NaN equal NaN and 0.0 differ from -0.0, which matches Float.hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$brush, alpha=$alpha)"
    }
}
