/*
 * Implements many two-argument callbacks in one class: the kind given at construction picks a
 * branch of invoke, and that branch casts the two captured values and the two call arguments to
 * the types it needs. Most branches pass p1 and a computed flags value to a screen-level function
 * together with the captured pair. Other branches update captured refs, fill an array, route a
 * content item, or file objects into a table. Kind 4 builds a kind-5 instance as nested content,
 * and only kinds 4 and 7 return something other than Unit.
 */
package app.player

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.cards.CardItem
import app.cards.ObjKt
import app.chat.ui.ChatScreenKt
import app.ui.follow.FollowScreenKt
import app.model.ChatMessage
import app.model.ContentItem
import app.stream.FeedRowsKt
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class PlayerLambda(private val kind: Int, private val first: Any?, private val second: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Drops its third argument and moves kind to the front, so (a, b, 0, 3) builds the same
     * callback as (3, a, b).
     */
    constructor(first: Any?, second: Any?, unused: Int, kind: Int) : this(kind, first, second)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(1)
                ScreenKt.CountdownOverlay(first as Countdown, second as l0.j_2, composer, flags)
            }
            1 -> {
                val value = p1 as Float
                val previous = first as Ref.FloatRef
                val start = previous.element
                // Feeds the step from the stored value through a and adds the stored value back.
                // With element 10 and value 14, a receives 4, and its result plus 10 becomes the
                // new element.
                previous.element = (second as C.A0_2).a(value - start) + start
            }
            2 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(1)
                FeedRowsKt.ItemRows(first as SnapshotStateList<Any?>, second as List<Any?>, composer, flags)
            }
            3 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(1)
                Gb.a_2.c(first as i0.e_2, second as f0.c_2, composer, flags)
            }
            4 -> {
                val scope = p1 as J0.u0_2
                val constraints = p2 as g1.a_2
                val boxScope = G.t(scope, constraints.a)
                // Wraps the captured content and the scope built from the constraints in a kind-5
                // callback, which this invoke later runs as a child.
                val content = PlayerLambda(5, second as f0.c_2, boxScope)
                val measurables = scope.b0(Unit, f0.c_2(-431986394, content, true))
                // The measured result is returned directly instead of falling through to Unit.
                return (first as J0.S_2).e(scope, measurables, constraints.a)
            }
            5 -> {
                val composer = p1 as X.n_2
                val flags = p2 as Int
                // The check is false only when the low two bits are exactly 2. Flags 2 gives
                // false, while 0, 1 and 3 give true; force keeps bit 0 alone.
                val changed = (flags and 3) != 2
                val force = flags and 1
                val impl = composer as X.s_2
                if (impl.V(force, changed)) {
                    (first as f0.c_2).invoke(second as G.t, impl, 0)
                } else {
                    // Y is called when V declines to run the content.
                    impl.Y()
                }
            }
            6 -> {
                val composer = p1 as X.n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val force = flags and 1
                val impl = composer as X.s_2
                if (impl.V(force, changed)) {
                    val itemFactory = first as K.x_2
                    val itemProvider = itemFactory.b.invoke() as K.z_2
                    val holder = second as K.w_2
                    var index = holder.c
                    val count = itemProvider.a()
                    val key = holder.a
                    // The cached index is stale when the item moved, so look it up by key
                    if (index >= count || itemProvider.b(index) != key) {
                        // A lookup by key runs only when the cached index is out of range or
                        // points at another key. The holder is updated only on a hit, so a miss
                        // never overwrites the cached index with -1.
                        index = itemProvider.d(key)
                        if (index != -1) {
                            holder.c = index
                        }
                    }
                    // An index of -1 means the key is gone, so only the d0 marker is written and
                    // no item content is emitted.
                    if (index != -1) {
                        impl.d0(-1664741271)
                        K.m_2.d(itemProvider, itemFactory.a, index, holder.a, impl, 0)
                    } else {
                        impl.d0(-1668376610)
                    }
                    impl.q(false)
                    val holderChanged = impl.i(holder)
                    // The unary callback is reused from S() unless i reports the holder changed or
                    // S() returned the X.m_2.a value. In either case a new one is stored through
                    // o0.
                    var effect = impl.S()
                    if (holderChanged || effect === X.m_2.a) {
                        effect = PlayerUnaryLambda(holder, 15)
                        impl.o0(effect)
                    }
                    X.t.c(key, effect as Function1<Any?, Any?>, impl)
                } else {
                    impl.Y()
                }
            }
            7 -> {
                val scope = p1 as J0.u0_2
                val constraints = p2 as g1.a_2
                val measureScope = K.E_2(first as K.x_2, scope)
                val value = constraints.a
                return (second as K.D).a(measureScope, value)
            }
            8 -> {
                val composer = p1 as X.n_2
                val flags = p2 as Int
                val changed = (flags and 3) != 2
                val force = flags and 1
                val impl = composer as X.s_2
                if (impl.V(force, changed)) {
                    (first as f0.c_2).invoke(second as K.a0_2, impl, 0)
                } else {
                    impl.Y()
                }
            }
            9 -> {
                val slot = p1 as Int
                val manager = first as q4.p_2
                // X.K0_2 values are skipped, and a value of any type not tested here is ignored.
                if (p2 is X.i_2) {
                    (manager.f as Z.e_2).b(p2)
                } else if (p2 !is X.K0_2) {
                    val table = second as X.P0_2
                    if (p2 is X.H0) {
                        X.t.E(table, slot, p2)
                        // X.H0 values go into the table at the slot and are also handed to the
                        // manager; X.u0_2 values have d called instead.
                        manager.g(p2)
                    } else if (p2 is X.u0_2) {
                        X.t.E(table, slot, p2)
                        p2.d()
                    }
                }
            }
            10 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(49)
                ui.surface.S_2.a(first as V0.L_2, second as f0.c_2, composer, flags)
            }
            11 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(1)
                ObjKt.Card(first as CardItem, second as l0.m_2, composer, flags)
            }
            12 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(1)
                ChatScreenKt.ChatMessageRow(first as ChatMessage, second as l0.j_2, composer, flags)
            }
            13 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(1)
                ChatScreenKt.ChatPanel(first as ChatPanelState, second as l0.j_2, composer, flags)
            }
            14 -> {
                val composer = p1 as X.n_2
                val flags = X.t.H(7)
                FollowScreenKt.FollowButton(first as FollowState, second as Function1<Any?, Any?>, composer, flags)
            }
            15 -> {
                val element = p2 as CoroutineContext.Element
                // The postfix increment reads the slot before advancing it, so successive calls
                // fill slots 0, 1, 2 in order. A call beyond the array's length throws.
                val index = (second as Ref.IntRef).element++
                (first as Array<CoroutineContext>)[index] = element
            }
            16 -> {
                val item = p1 as ContentItem
                val sectionId = p2 as String
                // Direct-play items go to the one-argument callback and lose the section id; all
                // others receive both.
                if (item.isDirectPlay) {
                    (first as Function1<ContentItem, Any?>).invoke(item)
                } else {
                    (second as Function2<ContentItem, String, Any?>).invoke(item, sectionId)
                }
            }
            else -> {
                // Reached by every kind not listed above, negative values included.
                val item = p1 as ContentItem
                val autoPlay = p2 as Boolean
                (first as ProgramLauncher).store.put(item, autoPlay)
                val programId = item.id
                // The id goes into the route unescaped, so id "abc" navigates to "player/abc".
                val route = "player/$programId"
                E3.B_2.a(second as E3.B_2, route)
            }
        }
        return Unit
    }
}
