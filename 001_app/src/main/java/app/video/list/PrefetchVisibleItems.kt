/*
 * Scrolls to visibleRange and requests focus on pendingEffect at most once per limit value, and
 * stores limit in scrollState to mark the work as done. Example: with limit 3 and scrollState 0
 * the call runs and stores 3, so the next call finds 3 <= 3 and returns.
 */
package app.video.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import app.model.HomeSection as VideoRow
import app.ui3.scrollRowToItem
import app.ui3.isLoading
import kotlinx.coroutines.CoroutineScope

class PrefetchVisibleItems(
    val videos: List<VideoRow>,
    val limit: Int,
    val visibleRange: Pair<Int, Int>,
    val listState: LazyListState,
    val itemKeys: List<LazyListState>,
    val pendingEffect: FocusRequester,
    val scrollState: MutableIntState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (videos.isEmpty()) {
            return
        }
        if (limit <= scrollState.intValue) {
            return
        }
        // A row index out of range skips only the scrolling; the focus request and the stored
        // limit below still happen.
        val (rowIndex, itemIndex) = visibleRange
        if (rowIndex >= 0 && rowIndex < videos.size) {
            listState.scrollToItem(rowIndex)
            val row = videos[rowIndex]
            val pagination = row.pagination
            val isBusy = pagination != null && (pagination.isLoading || pagination.isLoadingMore)
            val rowState = itemKeys.getOrNull(rowIndex)
            if (rowState != null) {
                scrollRowToItem(rowState, itemIndex, row.items.size, !isBusy)
            }
        }
        pendingEffect.requestFocus()
        scrollState.intValue = limit
    }
}
