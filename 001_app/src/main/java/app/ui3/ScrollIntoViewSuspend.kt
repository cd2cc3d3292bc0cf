/*
 * Restores focus to a saved position only when targetIndex is past focusedIndex. In that case it
 * scrolls the outer list to the saved section and scrolls that section's row to the saved item. It
 * then requests focus and stores targetIndex in focusedIndex.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import app.model.HomeSection
import app.scroll.scrollRowToItem
import kotlinx.coroutines.CoroutineScope

class ScrollIntoViewSuspend(
    val sections: List<HomeSection>,
    val targetIndex: Int,
    val focusPosition: Pair<Int, Int>,
    val listState: LazyListState,
    val rowStates: List<LazyListState>,
    val focusRequester: FocusRequester,
    val focusedIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (sections.isEmpty()) return
        // With focusedIndex 2, a targetIndex of 3 proceeds while 2 or lower returns at once; an
        // empty sections list returns before any focus change.
        val restore = targetIndex > focusedIndex.intValue
        if (!restore) {
            return
        }
        val sectionIndex = focusPosition.first
        val itemIndex = focusPosition.second
        // An out-of-range section skips both scrolls, yet focus is still requested and
        // focusedIndex still updated.
        if (sectionIndex >= 0 && sectionIndex < sections.size) {
            listState.scrollToItem(sectionIndex)
            val section = sections[sectionIndex]
            val style = section.style
            val fixedLayout = style != null && (style.isLarge || style.isWide)
            val rowState = rowStates.getOrNull(sectionIndex)
            if (rowState != null) {
                scrollRowToItem(rowState, itemIndex, section.items.size, !fixedLayout)
            }
        }

        focusRequester.requestFocus()
        if (restore) {
            focusedIndex.intValue = targetIndex
        }
    }
}
