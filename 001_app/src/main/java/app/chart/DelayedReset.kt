/*
 * Returns a row to its start: it jumps the list to index 0, waits one frame, marks index 0 as
 * centered and then focuses the first requester.
 */
package app.chart

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun DelayedReset(
    lazyListState: LazyListState,
    centeredIndex: MutableIntState,
    storeScope: List<FocusRequester>
) {
    lazyListState.scrollToItem(0)  // Scroll to beginning (index 0)
    // Waiting one frame lets the list compose after the jump before the index is reset and focus
    // is requested.
    withFrameNanos { }  // wait for the next frame
    centeredIndex.intValue = 0
    // With an empty requester list, the scroll and index reset still happen but nothing is
    // focused.
    storeScope.firstOrNull()?.let { firstFocus ->
        firstFocus.requestFocus()
    }
}
