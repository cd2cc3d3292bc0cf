/*
 * Supplies the rows of a lazy list. Because it is a (LazyListScope) -> Unit, it can be passed as a
 * LazyColumn's content. It adds one item for each entry in videos and builds a VideoListRow for
 * each one with the shared state and callbacks.
 */
package app.video.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.model.HomeSection
import app.model.VideoRow
import kotlinx.coroutines.CoroutineScope

class VideoListItems(
    val videos: List<VideoRow>,
    val loadingPainter: FocusRequester,
    val sections: List<HomeSection>,
    val headers: List<Any?>,
    val rowKeys: List<Any?>,
    val visibleRange: Pair<Int, Int>,
    val placeholderPainter: FocusRequester,
    val errorMessage: String,
    val isRefreshing: Boolean,
    val emptyPainter: FocusRequester,
    val onVideoMenu: (Any?, Any?, Any?, Any?) -> Unit,
    val onLoadMore: (Any?, Any?) -> Unit,
    val onRetry: (Any?) -> Unit,
    val scope: CoroutineScope,
    val listState: LazyListState,
    val onVideoSelected: (Any?) -> Unit,
    val loadingState: MutableState<Boolean>,
    val scrollState: MutableIntState,
    val hasMore: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override operator fun invoke(listScope: LazyListScope) {
        // Each video id is used as the item key, so ids must be unique within videos, because the
        // lazy list rejects duplicate keys. Stable keys keep each item's state with the right
        // video when the list changes. A null contentType puts every row into one reuse group.
        listScope.items(
            count = videos.size,
            key = { index -> videos[index].id },
            contentType = { null }
        ) { index ->
            VideoListRow(
                videos, loadingPainter, videos, sections, headers, rowKeys, visibleRange, placeholderPainter,
                errorMessage, isRefreshing, emptyPainter, onVideoMenu, onLoadMore, onRetry, scope, listState,
                onVideoSelected, loadingState, scrollState, hasMore
            )(this, index)
        }
    }
}
