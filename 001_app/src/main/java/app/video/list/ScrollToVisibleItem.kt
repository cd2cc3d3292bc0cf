/*
 * Makes the same call to scrollToSavedItem as the scroll-restore step, but uses startIndex, fixed
 * when the object is built, instead of an index read from shared state.
 */
package app.video.list

import androidx.compose.foundation.lazy.LazyListState
import app.model.HomeSection
import app.ui.restore.scrollToSavedItem
import kotlinx.coroutines.CoroutineScope

class ScrollToVisibleItem(
    val startIndex: Int,
    val keys: List<*>,
    val sections: List<HomeSection>,
    val headers: List<*>,
    val listState: LazyListState,
    val visibleItems: List<*>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scrollToSavedItem(keys, sections, headers, listState, visibleItems, startIndex)
    }
}
