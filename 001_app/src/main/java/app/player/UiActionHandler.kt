/*
 * Implements a one-argument function whose behaviour is chosen by kind: 0 draws into the scope
 * passed in, 1 sets a semantics property from a range, 2 configures a layer, and any other kind
 * advances a frame-time animation. value and target are shared by all kinds and read differently
 * by each, and every call returns Unit.
 */
package app.player

/**
 * Function shared by several Compose call sites; [kind] selects the action.
 */
class UiActionHandler : Function1<Any?, Any?> {
    val kind: Int
    val value: Float
    val target: Any?

    constructor(value: Float, target: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.target = target
    }

    /** Advances [animation] from frame times, with play time divided by [value] unless it is 0. */
    constructor(animation: z.w0_2, value: Float) {
        // Any kind other than 0, 1 or 2 reaches the frame-time branch; 3 is used here.
        kind = 3
        target = animation
        this.value = value
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Draws a faded full circle, then the progress arc starting at the top.
                val scope = p1 as u0.d_2
                val strokeWidth = scope.Q(value)
                // Both dimensions come from one Long holding two float bit patterns, width in the
                // high 32 bits and height in the low 32, each reduced by the stroke width.
                val width = Float.fromBits((scope.c() shr 32).toInt()) - strokeWidth
                val height = Float.fromBits((scope.c() and 0xffffffffL).toInt()) - strokeWidth
                val arcSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                val inset = strokeWidth / 2.0f
                // Packs the half-stroke offset for both axes the same way; e.g. a 100 by 100 area
                // with an 8 stroke gives a 92 by 92 arc at (4, 4).
                val topLeft = (inset.toRawBits().toLong() shl 32) or (0xffffffffL and inset.toRawBits().toLong())
                val color = s0.t.d
                scope.N(s0.t.c(color, 0.2f), 0.0f, 360.0f, topLeft, arcSize, u0.g_2(strokeWidth, 0.0f, 1, 0, 26))
                scope.N(
                    color,
                    -90.0f,
                    ((target as X.g1_2).value as Number).toFloat(),
                    topLeft,
                    arcSize,
                    u0.g_2(strokeWidth, 0.0f, 1, 0, 26),
                )
            }

            1 -> {
                val semantics = p1 as S0.w_2
                val range = target as Jb.e_2
                val rangeInfo = S0.g_2((p2.d_2.r(value, range) as Number).toFloat(), range)
                semantics.a(S0.s_2.c, rangeInfo)
            }

            2 -> {
                val layer = p1 as s0.M_2
                layer.e(value)
                layer.q(target as s0.P_2)
                layer.g(true)
            }

            else -> {
                val frameTimeNanos = p1 as Long
                val animation = target as z.w0_2
                if (!animation.g()) {
                    val startTime = animation.g
                    // Long.MIN_VALUE marks an unset start, so the first frame records its own time
                    // and begins with a play time of 0.
                    if (startTime.h() == Long.MIN_VALUE) {
                        startTime.i(frameTimeNanos)
                        (animation.a.a as X.k0_2).value = true
                    }
                    var playTime = frameTimeNanos - startTime.h()
                    // A nonzero value divides the elapsed nanoseconds, e.g. 1,000,000,000 with
                    // value 2 becomes 500,000,000; a zero value keeps elapsed time unchanged and
                    // passes true to animation.h.
                    if (value != 0.0f) {
                        playTime = Gb.a_2.Q(playTime.toDouble() / value)
                    }
                    animation.n(playTime)
                    animation.h(playTime, value == 0.0f)
                }
            }
        }
        return Unit
    }
}
