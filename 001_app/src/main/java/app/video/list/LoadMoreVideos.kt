/*
 * Scrolls the list to a saved row and item once a load has finished, then moves focus and clears a
 * one-shot flag. A call made while videoState reports loading arms the isLoading flag. The first
 * later call after loading ends uses up that flag. Calls made while the flag is unset do nothing.
 */
package app.video.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.model.HomeSection as VideoRow
import app.ui3.scrollRowToItem
import app.ui3.isLoading
import kotlinx.coroutines.CoroutineScope
import app.video.list.UiState as VideoListUiState

class LoadMoreVideos(
    val videoState: VideoListUiState,
    val videos: List<VideoRow>,
    val visibleRange: Pair<Int, Int>,
    val listState: LazyListState,
    val itemKeys: List<LazyListState>,
    val cancelEffect: FocusRequester,
    val finishEffect: FocusRequester,
    val isLoading: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // While loading, only arm the flag; the scrolling waits for a call made after loading
        // ends.
        if (videoState.isLoading) {
            isLoading.value = true
            return
        }
        if (!isLoading.value) {
            return
        }
        if (videos.isEmpty()) {
            finishEffect.requestFocus()
            isLoading.value = false
            return
        }
        val (rowIndex, itemIndex) = visibleRange
        // Example: visibleRange (3, 5) with two rows fails this check, so focus goes to
        // cancelEffect and nothing scrolls.
        if (rowIndex < 0 || rowIndex >= videos.size) {
            cancelEffect.requestFocus()
            isLoading.value = false
            return
        }
        listState.scrollToItem(rowIndex)
        val row = videos[rowIndex]
        val pagination = row.pagination
        val isBusy = pagination != null && (pagination.isLoading || pagination.isLoadingMore)
        val rowState = itemKeys.getOrNull(rowIndex)
        if (rowState != null) {
            scrollRowToItem(rowState, itemIndex, row.items.size, !isBusy)
        }
        cancelEffect.requestFocus()
        isLoading.value = false
    }
}
