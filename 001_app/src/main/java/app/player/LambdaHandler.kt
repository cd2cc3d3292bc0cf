/*
 * Bundles many unrelated one-argument functions into one callable class, with kind choosing which
 * body runs when invoke is called. Each branch first casts p to the type it expects, so an
 * argument of the wrong type throws ClassCastException. Branches that only act for their side
 * effects return Unit, and some return null for inputs they do not handle.
 */
package app.player

import android.content.Context
import android.content.ContextWrapper
import app.model.ChatMessage
import app.model.GameSummary
import com.dradalin.api.ui.ClerkTypographyBuilder
import com.dradalin.api.ui.ClerkTypographyDefaults

class LambdaHandler(
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        val unit = Unit
        return when (kind) {
            0 -> {
                p as X.J_2
                DisposeHandler(0)
            }
            1 -> {
                p as Int
                p
            }
            2 -> {
                p as ChatMessage
                // An unliked message comes back as the same instance. Otherwise the count is
                // floored at zero, so likeCount 5 becomes 4 and a liked message at 0 stays at 0
                // rather than -1, with the like flag and timetoken cleared.
                if (!p.isLikedByMe) return p
                val storedCount: Int = (p.likeCount - 1).coerceAtLeast(minimumValue = 0)
                p.copy(likeCount = storedCount, isLikedByMe = false, myLikeActionTimetoken = null)
            }
            3 -> {
                p as L0.I_2
                p.a()
                unit
            }
            4 -> {
                p as J0.g0_2
                unit
            }
            5 -> {
                p as X.p0_2
                val context = X.t.A(p, M0.Q.b) as Context
                val density = X.t.A(p, M0.k0_2.h) as g1.c_2
                // Without this third looked-up value the branch returns null and builds nothing.
                val config = X.t.A(p, B.J0_2.a) as B.I0_2?
                if (config == null) return null
                B.w_2(context, density, config.a, config.b)
            }
            6 -> {
                p as S0.w_2
                p.a(S0.s_2.c, S0.g_2.c)
                unit
            }
            7 -> {
                p as Int
                B.P0_2(p)
            }
            8 -> {
                p as B4.i_2
            }
            9 -> {
                p as q0.p_2
                val requester = q0.w_2.c
                p.b(requester)
                p.c(requester)
                unit
            }
            10 -> {
                p as J.t
                J.b_2(a.a_2.c(2))
            }
            11 -> {
                val packageManager = (X.t.A(
                    p as X.p0_2,
                    M0.Q.b,
                ) as Context).packageManager
                // Picks the first value on devices reporting the leanback (Android TV) feature and
                // the second otherwise.
                if (packageManager.hasSystemFeature("android.software.leanback"))
                    C.e_2.b
                else C.b_2.c
            }
            12 -> {
                p as F0.H_2?
                true
            }
            13 -> {
                p as Long
                unit
            }
            // Yields false only for a non-null argument whose a field equals 2; null and every
            // other value give true.
            14 -> {
                p as F0.H_2?
                !(p != null && p.a == 2)
            }
            // Same as kind 9 but also calls d and h with the same requester.
            15 -> {
                p as q0.p_2
                val requester = q0.w_2.c
                p.b(requester)
                p.c(requester)
                p.d(requester)
                p.h(requester)
                unit
            }
            16 -> {
                p as Boolean
                unit
            }
            17 -> {
                !Yc.v.l0((p as GameSummary).status, "upcoming", false)
            }
            18 -> {
                rb.o_2.N((p as GameSummary).entries)
            }
            19 -> {
                p as Int
                p
            }
            20 -> {
                ClerkTypographyDefaults.a(p as ClerkTypographyBuilder)
            }
            21 -> {
                // Kinds 21 and 22 behave the same: a wrapper yields its base context, and any
                // other Context yields null.
                p as Context
                if (p is ContextWrapper) p.getBaseContext() else null
            }
            22 -> {
                p as Context
                if (p !is ContextWrapper) return null
                p.getBaseContext()
            }
            23 -> {
                p as g2.c_2
                E3.o_2()
            }
            24 -> {
                p as E3.v
                p.c
            }
            25 -> {
                p as E3.v
                // Only the x_2 subtype yields a result; other v values give null.
                if (p !is E3.x_2) return null
                val nodes = p.f
                nodes.w(nodes.b)
            }
            26 -> {
                p as E3.F_2
                p.b = true
                unit
            }
            27 -> {
                p as g2.c_2
                F3.a_2(androidx.lifecycle.Z_2.b(p))
            }
            28 -> {
                p as y.r_2
                y.J_2.a(z.d_2.n(700, 6, null), 2)
            }
            else -> {
                // Any kind not listed above, including negative ones, runs this branch, which
                // returns null once its casts succeed.
                val destination = ((p as y.r_2).c() as E3.j_2).b as F3.h_2
                // Walks the destination's hierarchy; no destination in it supplies a transition.
                for (node in E3.g_2.b(destination)) {
                }
                null
            }
        }
    }
}
