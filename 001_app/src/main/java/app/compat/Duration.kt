/*
 * Wraps a long that packs two floats, and subtracts two such longs one component at a time; for
 * example, x of 3 minus x of 1 gives x of 2.
 */
package app.compat

/**
 * A two-dimensional velocity packed into one long: x in the high 32 bits and y in the low 32
 * bits, each a float.
 */
class Duration(@JvmField val packedValue: Long) {
    companion object {
        /** Component-wise difference of two packed velocities. */
        @JvmStatic
        fun minus(a: Long, b: Long): Long {
            val x = Float.fromBits((a shr 32).toInt()) - Float.fromBits((b shr 32).toInt())
            val y = Float.fromBits(a.toInt()) - Float.fromBits(b.toInt())
            // The bits of y are masked to 32 so that sign extension of a negative float cannot
            // overwrite x.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }
    }
}
