/*
 * Maps one input to one output by a branch chosen with kind, so one class serves as many separate
 * function objects. Most branches convert between value types by packing two 32-bit halves into a
 * Long or unpacking them; others change builders or nodes in place and return Unit. Each branch
 * casts o, so a null or mismatched argument throws.
 */
package app.auth2

import app.model.Country
import com.dradalin.api.passkeys.PasskeyCreationService
import E3.L_2
import y.J_2
import y.P_2
import z.A0_2
import z.e0_2
import zd.u_2

/**
 * Single-argument functions sharing one class; [kind] selects which one runs.
 */
class TypeConverters(val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> -(o as Int)
        1 -> -(o as Int)
        2 -> (o as Country).countryCode
        3 -> PasskeyCreationService.a(o as yd.f_2)
        4 -> {
            val builder = o as vd.a_2
            // Registers five named entries, each paired with a y6.a_2 built from its own index.
            builder.a("JsonPrimitive", yd.l_2(y6.a_2(2)))
            builder.a("JsonNull", yd.l_2(y6.a_2(3)))
            builder.a("JsonLiteral", yd.l_2(y6.a_2(4)))
            builder.a("JsonObject", yd.l_2(y6.a_2(5)))
            builder.a("JsonArray", yd.l_2(y6.a_2(6)))
            Unit
        }
        5 -> {
            val entry = o as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as kotlinx.serialization.json.b_2
            val builder = StringBuilder()
            // Writes the key as a quoted string
            u_2.a(key, builder)
            // Appends the value's toString after the colon.
            builder.append(':').append(value).toString()
        }
        6 -> {
            o as z.j_2
            Unit
        }
        7 -> {
            val node = o as e0_2
            // Saved so the rest of the branch runs only when the call changed node.f.
            val previous = node.f
            ((A0_2.b as Lazy<*>).value as j0.t).c(node, A0_2.a, node.g)
            val current = node.f
            if (previous != current) {
                val animation = node.n
                if (animation != null) {
                    // A larger animation.a triggers R0; otherwise the new value goes to
                    // animation.g, and animation.h is recomputed only while animation.b is null.
                    if (animation.a > current) {
                        node.R0()
                    } else {
                        animation.g = current
                        if (animation.b == null) {
                            animation.h = Gb.a_2.Q((1.0 - animation.e.a(0)) * node.f)
                        }
                    }
                } else if (current != 0L) {
                    // Without an animation, U0 runs only for a nonzero new value.
                    node.U0()
                }
            }
            Unit
        }
        8 -> {
            (o as Function0<*>).invoke()
            Unit
        }
        9 -> z.m_2(o as Float)
        10 -> z.m_2((o as Int).toFloat())
        11 -> (o as z.m_2).a.toInt()
        12 -> z.m_2((o as g1.f_2).a)
        13 -> g1.f_2((o as z.m_2).a)
        14 -> {
            val packed = (o as g1.g_2).a
            // High 32 bits hold the first float's raw bits, low 32 bits the second's.
            z.n_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
        }
        15 -> {
            val vector = o as z.n_2
            // The mask stops sign extension: a negative float has its top bit set, and unmasked
            // toLong would fill the high half with ones, wiping the first value.
            g1.g_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
        }
        16 -> {
            val packed = (o as r0.d_2).a
            z.n_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
        }
        17 -> {
            val vector = o as z.n_2
            r0.d_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
        }
        18 -> {
            val packed = (o as r0.a_2).a
            z.n_2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((packed and 0xffffffffL).toInt()))
        }
        19 -> {
            val vector = o as z.n_2
            r0.a_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
        }
        20 -> {
            val packed = (o as g1.i_2).a
            // Halves are signed ints turned into floats, so high 3 and low -4 give (3.0, -4.0).
            z.n_2((packed shr 32).toInt().toFloat(), (packed and 0xffffffffL).toInt().toFloat())
        }
        21 -> {
            val vector = o as z.n_2
            // Coordinates round to the nearest int first, so (1.4, 2.6) packs as 1 and 3.
            g1.i_2((Math.round(vector.a).toLong() shl 32) or (Math.round(vector.b).toLong() and 0xffffffffL))
        }
        22 -> {
            val packed = (o as g1.k_2).a
            z.n_2((packed shr 32).toInt().toFloat(), (packed and 0xffffffffL).toInt().toFloat())
        }
        23 -> {
            val vector = o as z.n_2
            // Negative sizes clamp to zero after rounding, so (2.6, -1.2) packs width 3 high,
            // height 0 low.
            val width = Math.round(vector.a).coerceAtLeast(0)
            val height = Math.round(vector.b).coerceAtLeast(0)
            g1.k_2((height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
        }
        24 -> {
            val rect = o as r0.b_2
            z.p_2(rect.a, rect.b, rect.c, rect.d)
        }
        25 -> {
            val vector = o as z.p_2
            r0.b_2(vector.a, vector.b, vector.c, vector.d)
        }
        26 -> (o as z.m_2).a
        27 -> {
            o as y.r_2
            P_2.b
        }
        28 -> {
            val builder = o as E3.i_2
            val argument = builder.a
            argument.c = L_2.i
            argument.d = "profile_button"
            argument.b = true
            Unit
        }
        else -> {
            // Any kind outside 0 to 28 lands here.
            o as y.r_2
            J_2.b(z.d_2.n(500, 6, null), 2)
        }
    }
}
