/*
 * Packs many unrelated one-argument callbacks into one class: kind picks a branch of invoke, and
 * first and second carry the values that branch needs, cast to the types it expects. The argument
 * to invoke is also cast per branch, so callers must pair each kind with matching captured values
 * and argument, or a ClassCastException is thrown at call time. Most branches run for their side
 * effects and return Unit. Kinds 14, 15, 18, 19, 20, 22, 23 and 27 return a value instead.
 */
package app.player

import android.graphics.Matrix
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.ResponseUtils
import androidx.lifecycle.LifecycleOwner
import app.analytics.ReportEvent
import app.browse.BrowseUiState
import app.browse.BrowseViewModel
import app.home.HomeUiState
import app.home.HomeViewModel
import app.model.ContentItem
import app.playback.PlayerController
import com.valsafen.android.api.contentprotection.KeySystemId
import java.util.concurrent.Executor

/** Runs one of several small callbacks, selected by [kind], with the two captured values. */
class MultiLambda(val kind: Int, val first: Any?, val second: Any?) :
    (Any?) -> Any? {

    /**
     * Swaps the order: callbackState becomes first and valueState becomes second, which is the
     * layout kind 2 reads.
     */
    constructor(valueState: MutableState<*>, callbackState: MutableState<*>) :
        this(2, callbackState, valueState)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?): Any? = when (kind) {
        // Raises the layer to an elevation of 18 while the boolean in second is true, and leaves
        // it flat otherwise. It always clips to the shape held in first.
        0 -> {
            val scope = arg as GraphicsLayerScope
            scope.shadowElevation = if ((second as MutableState<Boolean>).value) 18f else 0f
            scope.clip = true
            scope.shape = first as M.e_2
            Unit
        }

        1 -> {
            val reason = arg as String
            val item = (second as MutableState<*>).value as ContentItem?
            val viewModel = first as PlayerViewModel
            // Nothing is tracked when the state holds no item. A missing title or external id is
            // sent as an empty string.
            if (item != null) {
                val title = item.title ?: ""
                val externalId = item.externalId?.toString()
                viewModel.analyticsTracker.track(
                    ReportEvent(item.id, title, externalId ?: "", reason)
                )
            }
            Unit
        }

        // The value is written before the callback runs, so anything that reads second's state
        // from inside the callback already sees it. arg must be a Double.
        2 -> {
            // Store the value locally, then pass it on to the current callback
            val value = arg as Double
            (second as MutableState<Any?>).value = value
            ((first as MutableState<*>).value as (Any?) -> Any?).invoke(value)
            Unit
        }

        3 -> {
            (first as E.l_2).b(second as E.m_2)
            Unit
        }

        4 -> {
            val scope = arg as L0.I_2
            scope.a()
            u0.d_2.m(scope, first as s0.h_2, second as s0.S_2, 0f, null, 60)
            Unit
        }

        // Kinds 4 and 5 differ only in that kind 5 passes first's field f where kind 4 passes
        // first itself. Both call scope.a() before drawing and pass 0f, null and 60.
        5 -> {
            val scope = arg as L0.I_2
            scope.a()
            u0.d_2.m(scope, (first as s0.H_2).f, second as s0.S_2, 0f, null, 60)
            Unit
        }

        6 -> {
            (first as E.l_2).b(second as E.j_2)
            Unit
        }

        7 -> {
            ((first as G8.d_2).b as Z.e_2).j(second as C.f_2)
            Unit
        }

        // delta is a 64-bit value holding two float bit patterns. It goes through r0.a_2.f with
        // -1f when state.T is set and 1f otherwise.
        8 -> {
            val delta = (arg as C.u_2).a
            val state = second as C.M_2
            // For a vertical state the low 32 bits are read back as the float, and for any other
            // orientation the high 32 bits. That single float is handed to first's a.a.
            val scaled = if (state.T) {
                r0.a_2.f(delta, -1f)
            } else {
                r0.a_2.f(delta, 1f)
            }
            // Take the component along the state's orientation
            val axisValue = Float.fromBits(
                (if (state.v == Orientation.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt()
            )
            (first as T.r0_2).a.a(axisValue)
            Unit
        }

        9 -> {
            val event = arg as C.u_2
            // event.b flips the sign. A Horizontal orientation selects r0.a_2.a(1, delta), any
            // other selects r0.a_2.a(2, delta), and the result goes to first's a with 1.
            val sign = if (event.b) -1f else 1f
            val orientation = (second as C.c1_2).d
            val delta = event.a
            val projected = r0.a_2.f(
                if (orientation == Orientation.Horizontal) r0.a_2.a(1, delta) else r0.a_2.a(2, delta),
                sign
            )
            (first as C.Z0_2).a(1, projected)
            Unit
        }

        10 -> {
            val node = first as C.z1_2
            val pending = node.e
            // The pending value is cleared before the callback runs, so it is handed on only once,
            // even if the callback leads back here.
            node.e = 0f
            (second as (Any?) -> Any?).invoke(pending)
            Unit
        }

        11 -> {
            val item = arg as ContentItem
            val section = (((first as HomeViewModel).uiState.a as gd.Y_2).value as HomeUiState).selectedSection
            // Any section containing "for_you" counts, and a null section does not. The flag
            // passed to setCurrentItem is false only for an upcoming, unsaved item in such a
            // section. For example, an upcoming unsaved item under "for_you" gives false, and the
            // same item once saved gives true.
            val isForYou =
                section?.contains("for_you") == true || section?.contains("milb_for_you") == true
            (second as PlayerController).setCurrentItem(item, !(isForYou && item.isUpcoming && !item.isSaved))
            Unit
        }

        12 -> {
            val item = arg as ContentItem
            // Same rule as kind 11, but the section is read from BrowseViewModel's state instead
            // of HomeViewModel's.
            val section = (((first as BrowseViewModel).uiState.a as gd.Y_2).value as BrowseUiState).selectedSection
            val isForYou =
                section?.contains("for_you") == true || section?.contains("milb_for_you") == true
            (second as PlayerController).setCurrentItem(item, !(isForYou && item.isUpcoming && !item.isSaved))
            Unit
        }

        13 -> {
            val builder = arg as E3.F_2
            val options = builder.a
            // Both options fields are reset to 0 before the destination check, so they are zeroed
            // even when destination is not an E3.x_2.
            options.d = 0
            options.e = 0
            val destination = first as E3.v
            if (destination is E3.x_2) {
                val hierarchy = E3.g_2.b(destination).iterator()
                while (true) {
                    val controller = second as E3.B_2
                    if (!hierarchy.hasNext()) {
                        // The current destination's parent is not in this hierarchy
                        val graph = controller.b.h()
                        builder.d = (Xc.l_2.a0(Xc.l_2.Z(SequenceStep(25), graph)) as E3.v).b.a
                        builder.f = true
                        break
                    }
                    // Meeting controller.b.g()?.c in the hierarchy ends the loop without touching
                    // builder.d or builder.f.
                    if (hierarchy.next() == controller.b.g()?.c) break
                }
            }
            Unit
        }

        // Returns a DisposeAction built from the captured values instead of Unit; nothing else
        // runs here.
        14 -> DisposeAction(3, first as X.g1_2, second as F3.i_2)

        15 -> {
            val controller = first as E3.B_2
            val owner = second as LifecycleOwner
            val impl = controller.b
            // When owner is already the current one nothing changes. Otherwise the shared observer
            // is removed from the previous lifecycle before it is added to the new one, so it does
            // not stay on the old lifecycle.
            if (owner != impl.o) {
                val previous = impl.o
                val observer = impl.s
                previous?.lifecycle?.removeObserver(observer)
                impl.o = owner
                owner.lifecycle.addObserver(observer)
            }
            // A fresh F3.C_2 is returned whether or not the owner changed.
            F3.C_2()
        }

        16 -> {
            val scope = arg as J0.g0_2
            val node = first as G.K_2
            val placeable = second as J0.h0_2
            // node.c chooses between J0.g0_2.n and scope.h for the same placeable and offsets.
            // Kind 17 is the same, with node.e as the flag.
            if (node.c) {
                J0.g0_2.n(scope, placeable, scope.a0(node.a), scope.a0(node.b))
            } else {
                scope.h(placeable, scope.a0(node.a), scope.a0(node.b), 0f)
            }
            Unit
        }

        17 -> {
            val scope = arg as J0.g0_2
            val node = first as G.O_2
            val placeable = second as J0.h0_2
            if (node.e) {
                J0.g0_2.n(scope, placeable, scope.a0(node.a), scope.a0(node.b))
            } else {
                scope.h(placeable, scope.a0(node.a), scope.a0(node.b), 0f)
            }
            Unit
        }

        18 -> {
            val lineIndex = arg as Int
            val line = (first as J.v).b(lineIndex)
            val spans = line.b as List<*>
            val result = ArrayList<Pair<Int, g1.a_2>>(spans.size)
            val size = spans.size
            // itemIndex starts at the line's first item and moves up by one per span, while
            // startSpan adds each span's width. For example, spans [2, 1] starting at item 5 give
            // (5, second.a(0, 2)) and (6, second.a(2, 1)).
            var itemIndex = line.a
            var startSpan = 0
            for (index in 0 until size) {
                val span = (spans[index] as J.b_2).a.toInt()
                val key = itemIndex
                val constraints = (second as J.m_2).a(startSpan, span)
                result.add(Pair(key, g1.a_2(constraints)))
                itemIndex++
                startSpan += span
            }
            result
        }

        19 -> {
            val index = arg as Int
            val spanLayout = first as J.m_2
            // The item's span count feeds both the constraints, which start at span 0, and M0,
            // whose result is returned.
            val spanCount = (spanLayout.f as J.v).e(index)
            val constraints = spanLayout.a(0, spanCount)
            val provider = second as J.l_2
            provider.M0(index, constraints, 0, spanCount, provider.d)
        }

        // Returns whatever ResponseUtils.Companion.b gives for the executor, the callback and the
        // exception.
        20 -> ResponseUtils.Companion.b(
            first as Executor,
            second as CredentialManagerCallback<*, *>,
            arg as GetCredentialException
        )

        21 -> {
            val holder = first as K.d_2
            // Each reference is nulled right after use, so a second call finds both null and does
            // nothing.
            holder.a?.b()
            holder.a = null
            val waiter = second as K.e_2
            waiter.b?.Q(Unit)
            waiter.b = null
            Unit
        }

        22 -> {
            val holder = first as K.a0_2
            // Calls holder.c.i with second, then returns a DisposeAction over the same pair.
            holder.c.i(second)
            DisposeAction(4, holder, second)
        }

        // Builds a new K.a0_2 from first, the map passed in as arg, and second.
        23 -> K.a0_2(first as i0.g_2, arg as Map<String, List<Any?>>, second as i0.e_2)

        24 -> {
            val scope = arg as J0.g0_2
            val layoutProvider = (second as N.l_2).b as () -> Any?
            val placements = h4.s_2.p(first as List<*>, layoutProvider)
            // A null placement list places nothing. A pair whose offset lambda is null is placed
            // at 0L; otherwise the lambda is called now for its offset.
            if (placements != null) {
                val size = placements.size
                for (index in 0 until size) {
                    val placement = placements[index] as Pair<*, *>
                    val offset = placement.second as (() -> Any?)?
                    J0.g0_2.k(
                        scope,
                        placement.first as J0.h0_2,
                        if (offset != null) (offset() as g1.i_2).a else 0L
                    )
                }
            }
            Unit
        }

        25 -> {
            val scope = arg as GraphicsLayerScope
            val link = first as N.p_2
            val text = link.b
            val layoutState = link.a
            val layoutText = (layoutState.value as V0.I_2?)?.a?.a
            var path: s0.h_2? = null
            // The clip applies only when the link's text matches the current layout's text and a
            // range is found; otherwise the layer's shape and clip are left as they were.
            if (text == layoutText) {
                val layout = layoutState.value as V0.I_2?
                if (layout != null) {
                    val range = N.p_2.c(second as V0.e_2, layout)
                    if (range != null) {
                        val start = range.b
                        val end = range.c
                        val rangePath = layout.g(start, end)
                        val startBox = layout.a(start)
                        // end is exclusive, so the last character of the range sits at end - 1.
                        val lastIndex = end - 1
                        val lastBox = layout.a(lastIndex)
                        // Move the range's top (and, on a single line, its left edge) to the origin
                        val left = if (layout.b(start) == layout.b(lastIndex)) {
                            // When the first and last characters share a line, the smaller of
                            // their left edges is used. A range over several lines keeps left at
                            // 0, so only its top moves.
                            Math.min(lastBox.a, startBox.a)
                        } else {
                            0f
                        }
                        val top = startBox.b
                        val matrix = rangePath.d
                        // The path's matrix is created once and then reset on later calls instead
                        // of replaced.
                        if (matrix == null) {
                            rangePath.d = Matrix()
                        } else {
                            matrix.reset()
                        }
                        // Translating by the negatives shifts the range to the origin. For
                        // example, a one-line range whose left edge is 40 and top is 120 moves by
                        // (-40, -120).
                        rangePath.d!!.setTranslate(-left, -top)
                        rangePath.a.transform(rangePath.d!!)
                        path = rangePath
                    }
                }
            }
            if (path != null) {
                scope.shape = N.o_2(path)
                scope.clip = true
            }
            Unit
        }

        26 -> {
            val scope = arg as J0.g0_2
            val placeables = first as ArrayList<*>?
            if (placeables != null) {
                val size = placeables.size
                for (index in 0 until size) {
                    val placement = placeables[index] as Pair<*, *>
                    J0.g0_2.k(scope, placement.first as J0.h0_2, (placement.second as g1.i_2).a)
                }
            }
            val inlinePlaceables = second as ArrayList<*>?
            if (inlinePlaceables != null) {
                val size = inlinePlaceables.size
                for (index in 0 until size) {
                    val placement = inlinePlaceables[index] as Pair<*, *>
                    val offset = placement.second as (() -> Any?)?
                    J0.g0_2.k(
                        scope,
                        placement.first as J0.h0_2,
                        if (offset != null) (offset() as g1.i_2).a else 0L
                    )
                }
            }
            Unit
        }

        27 -> com.valsafen.android.internal.contentprotection.integration.a_2.a(
            first as String,
            second as KeySystemId,
            arg as com.valsafen.android.internal.contentprotection.a_2
        )

        28 -> {
            val scope = arg as u0.d_2
            val strokeWidth = scope.Q(T.U_2.c)
            val colorState = first as X.g1_2
            val color = (colorState.value as s0.t).a
            val half = 2f
            val radius = scope.Q(W.m_2.c / half)
            // The ring's radius is cut by half the stroke width so the stroke's outer edge stays
            // at the full radius. For example, a radius of 20 with a stroke of 4 is drawn at 18.
            val halfStroke = strokeWidth / half
            u0.d_2.K(scope, color, radius - halfStroke, 0L, u0.g_2(strokeWidth, 0f, 0, 0, 30), 108)
            val dotState = second as X.g1_2
            // The filled dot is drawn only when dotState's value compares above 0. It is drawn at
            // that size less half the stroke, in the ring's color.
            if (g1.f_2.a((dotState.value as g1.f_2).a, 0f) > 0) {
                u0.d_2.K(
                    scope,
                    (colorState.value as s0.t).a,
                    scope.Q((dotState.value as g1.f_2).a) - halfStroke,
                    0L,
                    u0.f_2.b,
                    108
                )
            }
            Unit
        }

        else -> {
            (first as X.z_2).A(arg)
            (second as w.J_2?)?.a(arg)
            // Every kind not listed above passes arg to first's A, and also to second's a when
            // second is non-null.
            Unit
        }
    }
}
