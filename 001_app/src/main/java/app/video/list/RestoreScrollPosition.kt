/*
 * Reads the saved index from scrollState when the call is made, not when the object is built. It
 * passes that index, with the keys, sections, headers and visible items, to scrollToSavedItem,
 * which does the scrolling.
 */
package app.video.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.model.HomeSection
import app.ui.restore.scrollToSavedItem
import kotlinx.coroutines.CoroutineScope

class RestoreScrollPosition(
    val scrollState: MutableIntState,
    val keys: List<*>,
    val sections: List<HomeSection>,
    val headers: List<*>,
    val listState: LazyListState,
    val visibleItems: List<*>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val index = scrollState.intValue
        scrollToSavedItem(keys, sections, headers, listState, visibleItems, index)
    }
}
