/*
 * Scrolls a lazy list near a target row, then asks that row for focus, with any failure to take
 * focus ignored.
 */
package app.phone.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * For targetIndex 10 the list starts at row 7; for 2 it starts at 0.
 */
internal class ScrollToIndexTask(private val listState: LazyListState, private val targetIndex: Int, private val requester: FocusRequester) {
  suspend fun run() {
      // leave a few rows above the target visible
      listState.scrollToItem((targetIndex - 3).coerceAtLeast(0))
      // The pause lets rows at the new position compose, since only composed rows carry the
      // requester.
      delay(80L)
      try { requester.requestFocus() } catch (_: Throwable) {}
  }
}
