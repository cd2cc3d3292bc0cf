/*
 * A Compose content lambda whose kind field chooses between two renderers. Kind 0 draws a channel
 * card for the item at the given index, wiring an optional focus requester, the selection
 * highlight, a focus handler and click and long-click actions. Any other kind resolves a back
 * stack entry and composes its content. The four untyped constructor slots and state are cast
 * differently for each kind, so callers must pass the types that kind reads.
 */
package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.model.ContentItem
import app.ui.ChannelCards

/**
 * Composable content lambdas sharing one class:
 * kind 0 renders one card of the home channel row,
 * every other kind renders the content of a navigation back stack entry.
 */
class PlayerOverlayLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val state: State<*>,
    val kind: Int,
) : Eb.p_2 {

    /**
     * In kind 0, key is an index into first, so an index past the end of first throws. Both
     * branches return Unit.
     */
    override fun i(scope: Any?, key: Any?, composerArg: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = scope as I.d_2
                val index = (key as Number).toInt()
                val composer = composerArg as X.s_2
                val changedFlags = (changed as Number).toInt()
                // When changedFlags & 6 is 0, 4 or 2 is OR'd in depending on
                // composer.g(itemScope). Likewise, 32 or 16 comes from composer.e(index) when
                // changedFlags & 0x30 is 0. For example, changedFlags 0 with both calls false
                // gives dirty 2 | 16 = 18.
                var dirty = if ((changedFlags and 6) == 0) {
                    (if (composer.g(itemScope)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or if (composer.e(index)) 32 else 16
                }
                // The second argument is false only when dirty & 0x93 equals 146. For dirty 18, 18
                // & 0x93 = 18, so it is true.
                if (composer.V(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = (first as List<*>)[index] as ContentItem
                    composer.d0(-1967735266)
                    // second may be shorter than first. getOrNull then yields null, and the card
                    // gets no focusRequester.
                    val focusRequester = (second as List<*>).getOrNull(index) as FocusRequester?
                    val selectedId = third as String?
                    val isSelected = selectedId != null && item.id == selectedId
                    var modifier: Modifier = Modifier
                    if (focusRequester != null) {
                        modifier = modifier.focusRequester(focusRequester)
                    }
                    // For dirty 18, (0x10 xor 0x30) = 32 is not above 32, and dirty & 0x30 is 16,
                    // so indexChanged is false.
                    val indexChanged = ((dirty and 0x70) xor 0x30) > 32 && composer.e(index) || (dirty and 0x30) == 32
                    var focusHandler = composer.S()
                    // A FocusIndexUpdater for this index is built only when indexChanged, or when
                    // composer.S() gives Composer.Empty. The new object is then passed to
                    // composer.o0.
                    if (indexChanged || focusHandler === Composer.Empty) {
                        focusHandler = FocusIndexUpdater(state as MutableIntState, index)
                        composer.o0(focusHandler)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val itemModifier = modifier.onFocusChanged(focusHandler as (FocusState) -> Unit)
                    val onItemAction = fourth as Function1<*, *>
                    // Click and long click wrap the same onItemAction and item in
                    // ChannelCardAction and differ only in the last argument, 0 or 1.
                    val clickChanged = composer.g(onItemAction) or composer.i(item)
                    var onClick = composer.S()
                    if (clickChanged || onClick === Composer.Empty) {
                        onClick = ChannelCardAction(onItemAction, item, 0)
                        composer.o0(onClick)
                    }
                    val longClickChanged = composer.g(onItemAction) or composer.i(item)
                    var onLongClick = composer.S()
                    if (longClickChanged || onLongClick === Composer.Empty) {
                        onLongClick = ChannelCardAction(onItemAction, item, 1)
                        composer.o0(onLongClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ChannelCards.channelCard(
                        itemModifier, item, "home_channels", isSelected, false, 1.0f, false,
                        onClick as () -> Unit, onLongClick as () -> Unit, null, composer, 384, 1168
                    )
                    composer.q(false)
                } else {
                    composer.Y()
                }
            }
            else -> {
                val animatedScope = scope as y.m_2
                var entry = key as E3.j_2?
                val composer = composerArg as X.s_2
                (changed as Number).toInt()
                // isCurrentEntry compares the c value held by first with second using equality.
                val isCurrentEntry = (first as z.e0_2).c.value == second as E3.j_2
                // Outside the current entry, show the latest matching entry that is still visible
                if (!((fourth as MutableState<*>).value as Boolean) && !isCurrentEntry) {
                    // The predicate matches elements equal to entry, so entry survives only while
                    // the state list still holds an equal element. Otherwise it becomes null.
                    entry = (state.value as List<*>).lastOrNull { entry == it } as E3.j_2?
                }
                // A null entry composes no content, and the branch still reaches composer.q(false)
                // like the non-null one.
                if (entry == null) {
                    composer.d0(105930796)
                } else {
                    composer.d0(-1520603531)
                    val content = f0.h_2.c(-1263531443, F3.l_2(entry, animatedScope), composer)
                    Gb.a_2.b(entry, third as i0.e_2, content, composer, 384)
                }
                composer.q(false)
            }
        }
        return Unit
    }
}
