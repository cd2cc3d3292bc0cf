/*
 * Scrolls listState to the saved index in scrollState only when that index lies inside items; with
 * five items, both -1 and 5 are ignored and the list stays where it is.
 */
package app.video.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class ObserveScrollPosition(
    val listState: LazyListState,
    val scrollState: MutableIntState,
    val items: List<*>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val size = items.size
        val index = scrollState.intValue
        if (index >= 0 && index < size) {
            listState.scrollToItem(scrollState.intValue)
        }
    }
}
