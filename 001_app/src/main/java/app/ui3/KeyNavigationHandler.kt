/*
 * Builds callbacks that either launch a coroutine moving to the next or previous section, or act
 * on key presses by calling the actions handed to it. One class serves both roles: mode picks the
 * branch in invoke, and each field's real type depends on the constructor used, so invoke casts
 * the fields back to what its branch needs. Branches 0 to 3 return whether a move was launched,
 * and the key branch returns whether the key counts as handled.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Modes 0-3 move to a neighbouring section index; mode 4 handles key events.
 * In mode 4 the slots hold the up, down, back and horizontal key actions
 * (rowKeys, rowFocus, rowStates, scope), the focused index state (listState)
 * and the item list (sections).
 */
class KeyNavigationHandler : (Any?) -> Any {
    /**
     * Any value outside 0 to 3 reaches the key branch.
     */
    val mode: Int
    /**
     * Holds a CoroutineScope in modes 0 to 3 and the horizontal key action in mode 4, which is why
     * it is typed Any?.
     */
    val scope: Any?
    val sections: List<*>
    /**
     * Each cast in invoke assumes the constructor matching the mode was used; a key-branch
     * instance holding lists instead of functions would throw ClassCastException when a key
     * arrives.
     */
    val rowKeys: Any?
    val rowFocus: Any?
    val listState: Any?
    val rowStates: Any?

    constructor(
        onUp: () -> Unit,
        onDown: () -> Unit,
        onBack: () -> Unit,
        onHorizontal: () -> Unit,
        focusedIndex: MutableIntState,
        items: List<*>,
    ) {
        // This constructor always yields the key branch, whatever items holds.
        mode = 4
        rowKeys = onUp
        rowFocus = onDown
        rowStates = onBack
        scope = onHorizontal
        listState = focusedIndex
        sections = items
    }

    /**
     * The two list constructors differ only in parameter order and store the same fields; either
     * accepts any mode, but only modes 0 to 3 match the types they store.
     */
    constructor(
        scope: CoroutineScope,
        sections: List<*>,
        rowKeys: List<*>,
        rowFocus: List<*>,
        listState: LazyListState,
        rowStates: List<*>,
        mode: Int,
    ) {
        this.mode = mode
        this.scope = scope
        this.sections = sections
        this.rowKeys = rowKeys
        this.rowFocus = rowFocus
        this.listState = listState
        this.rowStates = rowStates
    }

    constructor(
        sections: List<*>,
        scope: CoroutineScope,
        rowKeys: List<*>,
        rowFocus: List<*>,
        listState: LazyListState,
        rowStates: List<*>,
        mode: Int,
    ) {
        this.mode = mode
        this.sections = sections
        this.scope = scope
        this.rowKeys = rowKeys
        this.rowFocus = rowFocus
        this.listState = listState
        this.rowStates = rowStates
    }

    override fun invoke(arg: Any?): Any {
        return when (mode) {
            0 -> {
                // Forward step: with four sections, arg 2 launches a reload for section 3 and
                // returns true, while arg 3 gives 4 and returns false without launching.
                val next = (arg as Number).toInt() + 1
                if (next >= 0 && next < sections.size) {
                    (scope as CoroutineScope).launch(
                        block = ReloadItemsSuspend(
                            next,
                            sections,
                            rowKeys as List<*>,
                            rowFocus as List<*>,
                            listState as LazyListState,
                            rowStates as List<*>
                        )
                    )
                    true
                } else {
                    false
                }
            }

            1 -> {
                val index = (arg as Number).toInt()
                // Backward step where only index 0 is refused, so arg 2 launches
                // ReloadItemsAltSuspend for section 1 and returns true.
                if (index == 0) {
                    false
                } else {
                    (scope as CoroutineScope).launch(
                        block = ReloadItemsAltSuspend(
                            index - 1,
                            sections,
                            rowKeys as List<*>,
                            rowFocus as List<*>,
                            listState as LazyListState,
                            rowStates as List<*>
                        )
                    )
                    true
                }
            }

            2 -> {
                // Same forward step as mode 0.
                val next = (arg as Number).toInt() + 1
                if (next >= 0 && next < sections.size) {
                    (scope as CoroutineScope).launch(
                        block = ReloadItemsSuspend(
                            next,
                            sections,
                            rowKeys as List<*>,
                            rowFocus as List<*>,
                            listState as LazyListState,
                            rowStates as List<*>
                        )
                    )
                    true
                } else {
                    false
                }
            }

            3 -> {
                val index = (arg as Number).toInt()
                // Like mode 1, but any index at or below 0 returns false without launching.
                if (index > 0) {
                    (scope as CoroutineScope).launch(
                        block = ReloadItemsAltSuspend(
                            index - 1,
                            sections,
                            rowKeys as List<*>,
                            rowFocus as List<*>,
                            listState as LazyListState,
                            rowStates as List<*>
                        )
                    )
                    true
                } else {
                    false
                }
            }

            else -> {
                val keyEvent = arg as KeyEvent
                // Only key-down events are acted on; key-up and other event types return false
                // without calling any action.
                if (keyEvent.type == KeyEventType.KeyDown) {
                    val key = keyEvent.key
                    var consumed = true
                    if (key == Key.DirectionUp) {
                        (rowKeys as Function0<*>).invoke()
                    } else if (key == Key.DirectionDown) {
                        (rowFocus as Function0<*>).invoke()
                    } else if (key == Key.Back) {
                        (rowStates as Function0<*>).invoke()
                    } else {
                        val onHorizontal = scope as Function0<*>
                        // Left runs the horizontal action but returns false, so the event goes on
                        // to other handlers.
                        if (key == Key.DirectionLeft) {
                            onHorizontal.invoke()
                            consumed = false
                        } else if (key == Key.DirectionRight) {
                            // With five items, a focused index of 4 returns true and any other
                            // index returns false; with no items lastIndex is -1.
                            onHorizontal.invoke()
                            // Only the last item keeps focus from moving further right.
                            if ((listState as MutableIntState).intValue != sections.lastIndex) {
                                consumed = false
                            }
                        } else {
                            // Any other key calls no action and returns false.
                            consumed = false
                        }
                    }
                    consumed
                } else {
                    false
                }
            }
        }
    }
}
