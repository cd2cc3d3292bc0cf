/*
 * Holds six untyped values and a kind, and invoke runs one of three actions with them. Kind 0
 * reports a focus flag and, when focus is gained, starts a scroll toward the current index. Kind 1
 * moves a ValsaFenView into its remembered parent and sets its size, pivot and scale. Every other
 * kind places each placeable using its matching entry in states. The first constructor fixes kind
 * to 0 and stores its arguments in fields without regard to the fields' names.
 */
package app.player

import android.view.ViewGroup
import com.valsafen.android.api.ValsaFenView

class StateActionLambda : (Any?) -> Any? {

    /**
     * Kind 0 and kind 1 each have their own branch in invoke; every other value takes the
     * placement branch.
     */
    val kind: Int
    val callback: Any?
    val states: Any?
    val pivot: Any?
    val sizeSource: Any?
    val scaleX: Any?
    val scaleY: Any?

    constructor(
        onFocusChanged: (Boolean) -> Unit,
        items: MutableList<Int>,
        currentIndex: X.Z_2,
        scope: dd.z_2,
        listState: I.z_2,
        pivots: List<j5.s_2>,
    ) {
        // In this constructor, sizeSource holds the current index, scaleX the scope, scaleY the
        // list state and pivot the list of pivots, matching what branch 0 of invoke reads.
        kind = 0
        callback = onFocusChanged
        states = items
        sizeSource = currentIndex
        scaleX = scope
        scaleY = listState
        pivot = pivots
    }

    /**
     * Arguments are stored in order into callback, states, pivot, sizeSource, scaleX and scaleY,
     * and the final Int becomes kind.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, o5: Any?, i: Int) {
        kind = i
        callback = o
        states = o1
        pivot = o2
        sizeSource = o3
        scaleX = o4
        scaleY = o5
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as q0.A_2
                val focusState: q0.B_2 = state as q0.B_2
                (callback as (Boolean) -> Unit).invoke(focusState.a())
                // A scroll starts only when focus is gained and the list is non-empty; the index
                // from sizeSource.h() is first passed through p2.d_2.o with 0 and lc.b_2.t(items).
                if (focusState.a()) {
                    val items = states as List<*>
                    if (items.isNotEmpty()) {
                        val index = p2.d_2.o((sizeSource as X.h0_2).h(), 0, lc.b_2.t(items))
                        val scrollAction = ScrollToIndexAction(scaleY as I.z_2, index, items, pivot as List<*>, null)
                        dd.B_2.v(scaleX as dd.z_2, null, scrollAction, 3)
                    }
                }
            }

            1 -> {
                val playerView = p1 as ValsaFenView
                // Read only so that changes to this state re-run the update.
                ((sizeSource as X.a0_2).value as Number).toInt()
                val parentState = callback as X.a0_2
                // The first parent seen is kept in parentState; on later runs, if the view sits
                // under a different parent, it is detached through PlayerViewHost and added back
                // to the kept parent.
                if (parentState.value == null) {
                    val parentView = playerView.parent
                    parentState.value = parentView as? ViewGroup
                }
                val parentView = parentState.value as ViewGroup?
                if (parentView != null && playerView.parent != parentView) {
                    (states as PlayerViewHost).detachFromParent()
                    parentView.addView(playerView)
                }

                val params = playerView.layoutParams
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, and layoutParams is reassigned only
                // when either dimension differs from it.
                if (params.width != -1 || params.height != -1) {
                    params.width = -1
                    params.height = -1
                    playerView.layoutParams = params
                }

                // Each pivot is a fraction of the current size, bounded by p2.d_2.n to 0 through
                // 1; for example, width 200 with segment.c of 0.25 gives pivotX 50.
                var size = playerView.width.toFloat()
                val segment = pivot as j5.s_2
                var clamped0To1 = p2.d_2.n(segment.c, 0f, 1f)
                playerView.pivotX = clamped0To1 * size

                size = playerView.height.toFloat()
                clamped0To1 = p2.d_2.n(segment.d, 0f, 1f)
                playerView.pivotY = clamped0To1 * size

                playerView.scaleX = ((scaleX as X.g1_2).value as Number).toFloat()
                playerView.scaleY = ((scaleY as X.g1_2).value as Number).toFloat()
                // Translation is reset to zero on every run.
                playerView.translationX = 0.0f
                playerView.translationY = 0.0f
            }

            else -> {
                val scope = p1 as J0.g0_2
                val placeables = callback as Array<J0.h0_2?>
                var index = 0
                // index walks placeables and states together, so states needs at least as many
                // entries as placeables, and each placeable must be non-null for its cast to
                // succeed.
                for (placeable in placeables) {
                    G.n_2.b(
                        scope, placeable as J0.h0_2, (states as List<*>)[index] as J0.Q,
                        (pivot as J0.U_2).layoutDirection, (sizeSource as kotlin.jvm.internal.v).a,
                        (scaleX as kotlin.jvm.internal.v).a, (scaleY as G.p_2).a
                    )
                    index++
                }
            }
        }
        return Unit
    }
}
