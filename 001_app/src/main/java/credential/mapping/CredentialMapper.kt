/*
 * Dispatches on lambdaId to one of many unrelated single-argument conversions. Each branch casts
 * its argument to the type it expects and does one of several things: rebuilds a value from a
 * saved list, wraps an Int, tests a character, formats an entry, or forwards to a
 * credential-provider helper. Some branches run only a side effect and return qb.C_2.a. The
 * secondary constructor always selects branch 9.
 */
package credential.mapping

import Eb.k_2
import V0.C_2
import V0.D
import V0.E_2
import V0.I_2
import V0.j_2
import V0.u_2
import X.c0_2
import androidx.credentials.provider.Action
import androidx.credentials.provider.AuthenticationAction
import androidx.credentials.provider.BeginGetCredentialOption
import androidx.credentials.provider.CreateEntry
import androidx.credentials.provider.CredentialEntry
import androidx.credentials.provider.utils.BeginCreateCredentialUtil
import androidx.credentials.provider.utils.BeginGetCredentialUtil
import s0.O_2

/**
 * A single function object whose conversion is chosen by [lambdaId].
 */
public class CredentialMapper(@JvmField public val lambdaId: Int) : k_2 {

    /**
     * The source argument is ignored; only the branch id 9 is kept.
     */
    public constructor(source: g1.e_2) : this(9)

    /**
     * A branch given an argument of the wrong type fails with ClassCastException, and every id
     * outside 0 to 28 falls through to the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (lambdaId) {
            0 -> {
                // Restores a style from its saved list form; index 5 is not stored.
                val p1 = (p1 as List<Any?>)
                // A stored false means the default s0.t.h, an Int is mapped through s0.o_2.b, and
                // a null slot fails the !!.
                val readiness = p1[0]?.let { if (it == false) s0.t(s0.t.h) else s0.t(s0.o_2.b(it as Int)) }!!
                val counter = p1[1]?.let { C_2.v.b.invoke(it) as g1.n_2 }!!
                // For each optional slot, false and null both give null; any other value is
                // restored through the matching saver in C_2.
                val contentEncoding = if (p1[2] == false)
                    null
                else
                    p1[2]?.let { (C_2.m.c as k_2).invoke(it) as Y0.t }

                val providerId = if (p1[3] == false)
                    null
                else
                    p1[3]?.let { (C_2.t.c as k_2).invoke(it) as Y0.p_2 }

                val version = if (p1[4] == false)
                    null
                else
                    p1[4]?.let { (C_2.u.c as k_2).invoke(it) as Y0.q_2 }

                // Slot 6 is cast directly, so a null name is kept as null.
                val providerName = p1[6] as String?

                val language = p1[7]?.let { C_2.v.b.invoke(it) as g1.n_2 }!!
                val requestId = if (p1[8] == false)
                    null
                else
                    p1[8]?.let { (C_2.n.c as k_2).invoke(it) as f1.a_2 }

                val sourceId = if (p1[9] == false)
                    null
                else
                    p1[9]?.let { (C_2.k.c as k_2).invoke(it) as f1.p_2 }

                val fallback = if (p1[10] == false)
                    null
                else
                    p1[10]?.let { (C_2.y.c as k_2).invoke(it) as b1.b_2 }

                val query = p1[11]?.let { if (it == false) s0.t(s0.t.h) else s0.t(s0.o_2.b(it as Int)) }!!

                val ignoreErrors = if (p1[12] == false)
                    null
                else
                    p1[12]?.let { (C_2.j.c as k_2).invoke(it) as f1.l_2 }

                val renderHint = if (p1[13] == false)
                    null
                else
                    p1[13]?.let { (C_2.o.c as k_2).invoke(it) as O_2 }

                // The sixth argument is null because slot 5 is never read; required slots pass
                // their unwrapped .a values, while optional ones pass the restored objects or
                // null.
                return E_2(
                    readiness.a, counter.a, contentEncoding, providerId, version, null, providerName,
                    language.a, requestId, sourceId, fallback, query.a, ignoreErrors, renderHint, 49184
                )
            }
            1 -> {
                val list = p1 as List<Any>
                val flag = (list[0] as Boolean?)!!
                val second: Any? = list[1]
                // A false or null second element becomes null and the !! then throws, so a value
                // must be present.
                val value = (if (second == false || second == null) null else (D.b.c as k_2).invoke(second) as j_2)!!
                return u_2(value.a, flag)
            }
            2 -> {
                return j_2(p1 as Int)
            }
            3 -> {
                return f1.e_2(p1 as Int)
            }
            4 -> {
                val list = p1 as List<Any>
                val first: Any? = list[0]
                // As in branch 1, a false or null first element ends in a thrown !! failure.
                val value = (if (first == false || first == null) null else (D.e.c as k_2).invoke(first) as f1.r_2)!!
                val flag = (list[1] as Boolean?)!!
                return f1.s_2(value.a, flag)
            }
            5 -> {
                return f1.r_2(p1 as Int)
            }
            6 -> {
                (p1 as c0_2).a?.invoke()
                // The callback in a runs only when it is non-null; the shared qb.C_2.a is returned
                // either way.
                return qb.C_2.a
            }
            7 -> {
                return (p1 as Xc.j_2).iterator()
            }
            8 -> {
                // Returns true only for a null argument.
                return p1 == null
            }
            9 -> {
                val entry = p1 as Y0.r_2
                // If a() gives x and b() gives 3, the result is 'x' 3.
                return "'${entry.a()}' ${entry.b()}"
            }
            10 -> {
                val entry = p1 as Map.Entry<*, *>
                // The key and value are both cast as nullable strings before being joined around
                // "=".
                return j6.o_2.h(entry.key as String?, "=", entry.value as String?)
            }
            11 -> {
                return (p1 as Char) == '-'
            }
            12 -> {
                return (p1 as Char) == '-'
            }
            13 -> {
                val c = p1 as Char
                // Accepts the separator in either case.
                return c == 'T' || c == 't'
            }
            14 -> {
                return (p1 as Char) == ':'
            }
            15 -> {
                return (p1 as Char) == ':'
            }
            16 -> {
                val c = p1 as Char
                // The character ':' comes right after '9' in ASCII, so this accepts exactly the
                // digits 0 to 9.
                return '0' <= c && c < ':'
            }
            17 -> {
                return Yc.o_2.Y0(p1 as String).toString()
            }
            18 -> {
                // Branches 18 to 26 forward an androidx provider entry to a helper in
                // BeginCreateCredentialUtil or BeginGetCredentialUtil. CreateEntry, Action,
                // AuthenticationAction and CredentialEntry each have two branches, and
                // BeginGetCredentialOption has one.
                return BeginCreateCredentialUtil.d(p1 as CreateEntry)
            }
            19 -> {
                return BeginCreateCredentialUtil.e(p1 as CreateEntry)
            }
            20 -> {
                return BeginGetCredentialUtil.j(p1 as Action)
            }
            21 -> {
                return BeginGetCredentialUtil.h(p1 as Action)
            }
            22 -> {
                return BeginGetCredentialUtil.e(p1 as AuthenticationAction)
            }
            23 -> {
                return BeginGetCredentialUtil.p(p1 as AuthenticationAction)
            }
            24 -> {
                return BeginGetCredentialUtil.q(p1 as CredentialEntry)
            }
            25 -> {
                return BeginGetCredentialUtil.b(p1 as CredentialEntry)
            }
            26 -> {
                return BeginGetCredentialUtil.d(p1 as BeginGetCredentialOption)
            }
            27 -> {
                // Runs only for its effect, passing 0 as the second argument.
                S0.u_2.b(p1 as S0.w_2, 0)
                return qb.C_2.a
            }
            28 -> {
                // Only the cast is performed, so a wrong argument type still throws.
                p1 as I_2
                return qb.C_2.a
            }
            else -> {
                (p1 as s0.M_2).h(1)
                // After calling h(1) on the argument, returns the shared qb.C_2.a like the other
                // effect-only branches.
                return qb.C_2.a
            }
        }
    }

}
