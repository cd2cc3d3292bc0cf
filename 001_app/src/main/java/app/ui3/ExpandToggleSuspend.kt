/*
 * Performs a deferred focus restore gated by restorePending. A run with deferFocus set only marks
 * a restore as pending. A later run without it scrolls the outer list to the saved section,
 * scrolls that section's row to the saved item, requests focus and clears the flag.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.model.HomeSection
import app.scroll.scrollRowToItem
import kotlinx.coroutines.CoroutineScope

class ExpandToggleSuspend(
    val deferFocus: Boolean,
    val sections: List<HomeSection>,
    val focusPosition: Pair<Int, Int>,
    val listState: LazyListState,
    val rowStates: List<LazyListState>,
    val focusRequester: FocusRequester,
    val fallbackFocusRequester: FocusRequester,
    val restorePending: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (deferFocus) {
            restorePending.value = true
            return
        }
        // With nothing pending every later run returns here, so one pending mark leads to at most
        // one restore.
        if (!restorePending.value) return
        if (sections.isEmpty()) {
            fallbackFocusRequester.requestFocus()
            restorePending.value = false
            return
        }
        val sectionIndex = focusPosition.first
        val itemIndex = focusPosition.second
        // An out-of-range section index, such as 5 with five sections, skips all scrolling and
        // only requests focus.
        if (sectionIndex < 0 || sectionIndex >= sections.size) {
            focusRequester.requestFocus()
            restorePending.value = false
            return
        }
        listState.scrollToItem(sectionIndex)
        val section = sections[sectionIndex]
        val style = section.style
        // Large or wide styles count as a fixed layout and its negation is passed to
        // scrollRowToItem; a missing row state skips the row scroll but focus is still requested.
        val fixedLayout = style != null && (style.isLarge || style.isWide)
        val rowState = rowStates.getOrNull(sectionIndex)
        if (rowState != null) {
            scrollRowToItem(rowState, itemIndex, section.items.size, !fixedLayout)
        }

        focusRequester.requestFocus()
        restorePending.value = false
    }
}
