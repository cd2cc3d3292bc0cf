/*
 * Scrolls the row to index, passing items.size as the item count, and then requests focus on the
 * requester at that index. When there is no requester for that index, scrolling still happens and
 * focus is left unchanged.
 */
package app.player

import app.ui3.scrollRowToItem
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

public suspend fun SizedRemovalCoroutine(listState: LazyListState, index: Int, items: List<*>, focusRequesters: List<*>) {
    scrollRowToItem(listState, index, items.size, true)
    // getOrNull turns an index outside focusRequesters into null instead of throwing.
    val focusRequester = focusRequesters.getOrNull(index) as FocusRequester?
    if (focusRequester != null) {
        focusRequester.requestFocus()
    }
}
