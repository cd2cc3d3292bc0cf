/*
 * Provides one key callback with two behaviours, chosen by a mode that each public constructor
 * sets. Mode 0 watches for a held Left key, which resets a lazy row to its start, and forwards Up
 * and Down to callbacks. Mode 1 moves focus and selection across a row of follow items. Each
 * public constructor fills only the fields its mode reads, and that mode's branch dereferences
 * them with !!, so a handler must come from the matching constructor. Mode 0 keeps its hold timer
 * and trigger flag in caller-owned state, which tracks one press across separate event
 * invocations.
 */
package app.chart

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.model.FollowItem
import app.navigation.FocusTarget
import app.navigation.ItemSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Key handler for row items.
 * Mode 0: holding [Key.DirectionLeft] for 1.5 s scrolls the row back to its first item.
 * Mode 1: D-pad navigation and selection among follow items.
 */
class KeyEventHandler private constructor(
    private val mode: Int,
    private val index: Int,
    private val onPrimaryKey: ((Int) -> Boolean)? = null,
    private val onSecondaryKey: ((Int) -> Boolean)? = null,
    private val focusRequesters: List<FocusRequester>? = null,
    private val longPressTriggered: MutableState<Boolean>? = null,
    private val pressStart: MutableLongState? = null,
    private val scope: CoroutineScope? = null,
    private val lazyListState: LazyListState? = null,
    private val centeredIndex: MutableIntState? = null,
    private val onIndexChange: ((Int) -> Unit)? = null,
    private val focusRequesterFor: ((String) -> FocusRequester)? = null,
    private val followItems: List<FollowItem>? = null,
    private val onFocusTarget: ((FocusTarget) -> Unit)? = null,
    private val followAllFocus: FocusRequester? = null,
    private val selectedId: String? = null,
    private val item: FollowItem? = null,
    private val onSelect: ((ItemSelection) -> Unit)? = null
) : (KeyEvent) -> Boolean {

    /**
     * Builds a mode 0 handler. pressStart should start at 0 and longPressTriggered at false so
     * that the first hold is timed from its own first KeyDown.
     */
    constructor(
        longPressTriggered: MutableState<Boolean>,
        pressStart: MutableLongState,
        scope: CoroutineScope,
        onPrimaryKey: (Int) -> Boolean,
        index: Int,
        onSecondaryKey: (Int) -> Boolean,
        lazyListState: LazyListState,
        centeredIndex: MutableIntState,
        focusRequesters: List<FocusRequester>
    ) : this(
        mode = 0,
        index = index,
        onPrimaryKey = onPrimaryKey,
        onSecondaryKey = onSecondaryKey,
        focusRequesters = focusRequesters,
        longPressTriggered = longPressTriggered,
        pressStart = pressStart,
        scope = scope,
        lazyListState = lazyListState,
        centeredIndex = centeredIndex
    )

    /**
     * Builds a mode 1 handler for the follow item found at index within followItems.
     */
    constructor(
        index: Int,
        onIndexChange: (Int) -> Unit,
        focusRequesterFor: (String) -> FocusRequester,
        followItems: List<FollowItem>,
        onFocusTarget: (FocusTarget) -> Unit,
        followAllFocus: FocusRequester,
        selectedId: String?,
        item: FollowItem,
        onSelect: (ItemSelection) -> Unit
    ) : this(
        mode = 1,
        index = index,
        onIndexChange = onIndexChange,
        focusRequesterFor = focusRequesterFor,
        followItems = followItems,
        onFocusTarget = onFocusTarget,
        followAllFocus = followAllFocus,
        selectedId = selectedId,
        item = item,
        onSelect = onSelect
    )

    override fun invoke(event: KeyEvent): Boolean {
        return when (mode) {
            0 -> invokeLongPress(event)
            else -> invokeFollowRow(event)
        }
    }

    private fun invokeLongPress(event: KeyEvent): Boolean {
        var handled = false
        if (event.key == Key.DirectionLeft) {
            val type = event.type
            val triggered = longPressTriggered!!
            val start = pressStart!!
            if (type == KeyEventType.KeyDown) {
                if (!triggered.value) {
                    val now = System.nanoTime()
                    // Zero means no press is in progress. The first KeyDown only records the time
                    // and is not consumed, and later auto-repeated KeyDowns measure elapsed
                    // milliseconds from that time.
                    if (start.longValue == 0L) {
                        start.longValue = now
                    } else if ((now - start.longValue) / 1_000_000 >= 1_500L) {
                        // For example, a repeat 1,400 ms after the first press does nothing, while
                        // one at 1,550 ms sets the flag and launches the reset once.
                        triggered.value = true
                        val state = lazyListState!!
                        val centered = centeredIndex!!
                        val requesters = focusRequesters!!
                        // The reset runs in the supplied scope because DelayedReset suspends for a
                        // scroll and a frame.
                        scope!!.launch { DelayedReset(state, centered, requesters) }
                        handled = true
                    }
                } else {
                    // Once the reset has fired, the remaining repeats of the held key are consumed
                    // and not passed on.
                    handled = true
                }
            } else if (type == KeyEventType.KeyUp) {
                // Releasing the key clears both the timer and the flag, ready for the next hold.
                // The KeyUp itself is not consumed.
                start.longValue = 0L
                triggered.value = false
            }
        } else {
            // Keys other than Left act only on KeyDown. The callbacks' return values decide
            // whether Up or Down is consumed, and any other key returns false.
            if (event.type != KeyEventType.KeyDown) {
                return false
            }
            val key = event.key
            if (key == Key.DirectionUp) {
                handled = onPrimaryKey!!(index)
            } else if (key == Key.DirectionDown) {
                handled = onSecondaryKey!!(index)
            }
        }
        return handled
    }

    private fun invokeFollowRow(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) {
            return false
        }
        when (event.nativeKeyEvent.keyCode) {
            // Enter and D-pad center select the focused item
            66, 23 -> { }
            // D-pad down
            20 -> {
                // Down reports the follow-all target before requesting focus on that button.
                onFocusTarget!!(FocusTarget.FOLLOW_ALL_BUTTON)
                followAllFocus!!.requestFocus()
                return true
            }
            // D-pad left
            21 -> {
                // At the first item, Left is still consumed without moving, and Right behaves the
                // same way at the last item, so neither end passes the event on.
                if (index > 0) {
                    val previous = index - 1
                    // The index callback is told about the move before focus goes to the
                    // neighbour, which is looked up by its id.
                    onIndexChange!!(previous)
                    focusRequesterFor!!(followItems!![previous].id).requestFocus()
                }
                return true
            }
            // D-pad right
            22 -> {
                if (index < followItems!!.lastIndex) {
                    val next = index + 1
                    onIndexChange!!(next)
                    focusRequesterFor!!(followItems[next].id).requestFocus()
                }
                return true
            }
            else -> return false
        }
        // Only Enter and D-pad center reach this point. A selection is sent only when the item is
        // not already selected, but the key is consumed either way.
        val id = item!!.id
        if (selectedId != id) {
            onSelect!!(ItemSelection(id))
        }
        return true
    }
}
