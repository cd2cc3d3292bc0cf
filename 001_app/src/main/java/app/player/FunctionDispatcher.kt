/*
 * Picks one of twenty-nine numbered two-argument functions, or a default branch, by a kind number
 * fixed at construction, so one class can stand in for many lambdas. Most kinds cast the second
 * argument and return one of its fields. A few kinds cast the first argument as a composer, render
 * with it and return Unit. Kind 6 turns a navigation saver's state into a Bundle. Several kinds
 * pack an object's parts into arrays through lc.b_2.e or lc.b_2.v, passing nested values through
 * V0.C_2.a together with a scope.
 */
package app.player

import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.playservices.controllers.ResponseUtils
import java.util.concurrent.CancellationException

/**
 * kind never changes after construction and selects the branch on every call; any value outside 0
 * to 28 takes the final branch.
 */
class FunctionDispatcher(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is dropped, so FunctionDispatcher(x, 3) behaves the same as
     * FunctionDispatcher(3).
     */
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * p1 and p2 are untyped, and each branch casts them to the types it expects; branches that
     * never read p1 accept any value there.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> (p2 as g5.j_2).a
        1 -> {
            val composer = p1 as X.n_2
            AdConfig.Render(composer, X.t.H(1))
            Unit
        }
        2 -> (p2 as B.P0_2).a.h()
        3 -> (p2 as g5.d_2).a
        4 -> (p2 as app.model.B_2).a
        5 -> {
            val composer = p1 as X.n_2
            D5.g0_2.g(composer, X.t.H(1))
            Unit
        }
        // rootState is created only when a section has something to write, so a saver with an
        // empty back stack, no saved ids, no saved stacks and e false yields null.
        6 -> {
            val saver = p2 as E3.B_2
            val state = saver.b
            val navigatorStates = ArrayList<String>()
            val navigatorState: Bundle = K8.b_2.k()
            // Navigators are only checked here; none contributes saved state.
            for (entry in rb.z_2.y(state.t_2.a).entries) {
                entry.value as E3.N_2
            }
            var rootState: Bundle?
            if (navigatorStates.isNotEmpty()) {
                rootState = K8.b_2.k()
                q4.f_2.P(navigatorStates, "android-support-nav:controller:navigatorState:names", navigatorState)
                q4.f_2.N(rootState, "android-support-nav:controller:navigatorState", navigatorState)
            } else {
                rootState = null
            }
            // Each back stack entry becomes a Bundle holding its id, its destination id, its
            // arguments, and the state that entryState.h.c writes into outBundle.
            val backStack = state.f
            if (backStack.isNotEmpty()) {
                if (rootState == null) {
                    rootState = K8.b_2.k()
                }
                val backStackBundles = ArrayList<Bundle>()
                for (item in backStack) {
                    val entry = item as E3.j_2
                    val destination = entry.b.b.a
                    val entryState = entry.h
                    var args = entryState.a()
                    val outBundle = K8.b_2.k()
                    entryState.h.c(outBundle)
                    val entryBundle = K8.b_2.k()
                    q4.f_2.O(entryBundle, "nav-entry-state:id", entry.f)
                    entryBundle.putInt("nav-entry-state:destination-id", destination)
                    // Missing arguments are stored as a fresh Bundle, so the args key is present
                    // in every entry bundle.
                    if (args == null) {
                        args = K8.b_2.k()
                    }
                    q4.f_2.N(entryBundle, "nav-entry-state:args", args)
                    q4.f_2.N(entryBundle, "nav-entry-state:saved-state", outBundle)
                    backStackBundles.add(entryBundle)
                }
                rootState.putParcelableArrayList("android-support-nav:controller:backStack", backStackBundles)
            }
            val backStackMap = state.m
            if (backStackMap.isNotEmpty()) {
                if (rootState == null) {
                    rootState = K8.b_2.k()
                }
                // Map keys and values go into two parallel collections at matching positions; for
                // example, {5 to "a", 7 to null} gives destination ids [5, 7] and ids ["a", ""].
                val backStackDestIds = IntArray(backStackMap.size)
                val backStackIds = ArrayList<String>()
                var index = 0
                for ((key, value) in backStackMap.entries) {
                    backStackDestIds[index++] = (key as Number).toInt()
                    backStackIds.add((value as String?) ?: "")
                }
                rootState.putIntArray("android-support-nav:controller:backStackDestIds", backStackDestIds)
                q4.f_2.P(backStackIds, "android-support-nav:controller:backStackIds", rootState)
            }
            val backStackStates = state.n
            if (backStackStates.isNotEmpty()) {
                if (rootState == null) {
                    rootState = K8.b_2.k()
                }
                val backStackNames = ArrayList<String>()
                // Each saved stack is written under its own key ending in its name, and the names
                // list written after the loop is what lets those keys be looked up again.
                for ((name, savedBackStack) in backStackStates.entries) {
                    name as String
                    backStackNames.add(name)
                    val backStackStateList = ArrayList<Bundle>()
                    for (savedEntry in savedBackStack as Iterable<*>) {
                        val s = (savedEntry as E3.k_2).a
                        val entryBundle = K8.b_2.k()
                        q4.f_2.O(entryBundle, "nav-entry-state:id", s.b as String)
                        entryBundle.putInt("nav-entry-state:destination-id", s.a)
                        q4.f_2.N(entryBundle, "nav-entry-state:args", (s.c as Bundle?) ?: K8.b_2.k())
                        q4.f_2.N(entryBundle, "nav-entry-state:saved-state", s.d as Bundle)
                        backStackStateList.add(entryBundle)
                    }
                    rootState.putParcelableArrayList(
                        "android-support-nav:controller:backStackStates:$name", backStackStateList
                    )
                }
                q4.f_2.P(backStackNames, "android-support-nav:controller:backStackStates", rootState)
            }
            // The deep-link flag is written only when it is true, so a false flag adds no key and
            // leaves rootState null if no other section wrote anything.
            if (saver.e) {
                if (rootState == null) {
                    rootState = K8.b_2.k()
                }
                rootState.putBoolean("android-support-nav:controller:deepLinkHandled", saver.e)
            }
            rootState
        }
        7 -> {
            val size = p1 as Int
            // The zero terms cancel, so the result is size / 2 rounded half up; for example, size
            // 5 gives 2.5, which rounds to 3.
            Math.round((0f + 1) * ((0 + size) / 2f))
        }
        8 -> {
            val size = p1 as Int
            val direction = p2 as g1.l_2
            // For any direction other than Ltr the factor is (1 + 1), and for Ltr it is (-1 + 1);
            // so size 100 gives 100 in the first case and 0 for Ltr.
            Math.round(((if (direction != g1.l_2.Ltr) -1f * -1 else -1f) + 1) * (size / 2f))
        }
        9 -> {
            val listState = p2 as I.z_2
            lc.b_2.v(
                arrayOf(listState.e.b.h(), listState.e.c.h())
            )
        }
        10 -> J.b_2(a.a_2.c(1))
        11 -> {
            val gridState = p2 as J.y_2
            lc.b_2.v(
                arrayOf(gridState.d.b.h(), gridState.d.c.h())
            )
        }
        // The first argument must be a CancellationSignal and the second a no-argument function;
        // both are passed straight to ResponseUtils.c.
        12 -> ResponseUtils.c(p1 as CancellationSignal, p2 as () -> Unit)
        13 -> {
            val holder = p2 as K.a0_2
            val map = holder.c()
            // An empty map is returned as null rather than as an empty map.
            if (map.isEmpty()) null else map
        }
        14 -> {
            val message = p1 as Q1.a0_2
            // When no throwable is supplied, a CancellationException with a fixed message is used
            // as the cause instead; the value built by dd.t(false, cause) is then handed to Q on
            // message.b.
            val t = p2 as Throwable?
            val completionCause = t ?: CancellationException("DataStore scope was cancelled before updateData could complete")
            (message.b as dd.l0_2).Q(dd.t(false, completionCause))
            Unit
        }
        15 -> {
            val scope = p1 as i0.c_2
            val value = p2 as V0.g_2
            lc.b_2.e(arrayOf<Any?>(value.b, V0.C_2.a(value.a, V0.C_2.a, scope)))
        }
        16 -> (p2 as f1.l_2).a
        17 -> {
            val value = p2 as f1.p_2
            lc.b_2.e(arrayOf(value.a, value.b))
        }
        18 -> {
            val scope = p1 as i0.c_2
            val value = p2 as f1.q_2
            val saver = V0.C_2.v
            lc.b_2.e(
                arrayOf<Any?>(
                    V0.C_2.a(g1.n_2(value.a), saver, scope),
                    V0.C_2.a(g1.n_2(value.b), saver, scope),
                )
            )
        }
        19 -> (p2 as Y0.t).a
        20 -> {
            val scope = p1 as i0.c_2
            val value = p2 as V0.l_2
            lc.b_2.e(arrayOf<Any?>(value.a, V0.C_2.a(value.b, V0.C_2.i, scope)))
        }
        21 -> (p2 as f1.a_2).a
        22 -> {
            val scope = p1 as i0.c_2
            val items = p2 as List<*>
            // Items are converted in order through V0.C_2.a with V0.C_2.b and the scope, so the
            // result keeps the input's size and order; every item must be a V0.e_2.
            val list = ArrayList<Any?>(items.size)
            var i = 0
            val size = items.size
            while (i < size) {
                list.add(V0.C_2.a(items[i] as V0.e_2, V0.C_2.b, scope))
                i++
            }
            list
        }
        23 -> {
            // packed.a holds two 32-bit ints in one Long: shifting right by 32 gives the high half
            // and masking with 0xffffffff gives the low half, so 0x0000000300000004 yields [3, 4].
            val packed = p2 as V0.K_2
            lc.b_2.e(
                arrayOf((packed.a shr 32).toInt(), (packed.a and 0xffffffffL).toInt())
            )
        }
        24 -> {
            val scope = p1 as i0.c_2
            val shadow = p2 as s0.O_2
            // The parts are stored in order: shadow.a wrapped by s0.t and converted with V0.C_2.p,
            // then shadow.b wrapped by r0.a_2 and converted with V0.C_2.x, then shadow.c
            // unchanged.
            lc.b_2.e(
                arrayOf<Any?>(
                    V0.C_2.a(s0.t(shadow.a), V0.C_2.p, scope),
                    V0.C_2.a(r0.a_2(shadow.b), V0.C_2.x, scope),
                    shadow.c,
                )
            )
        }
        25 -> (p2 as f1.k_2).a
        26 -> (p2 as f1.m_2).a
        27 -> (p2 as f1.d_2).a
        28 -> (p2 as Y0.p_2).a
        else -> (p2 as Y0.q_2).a
    }
}
