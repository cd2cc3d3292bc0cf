/*
 * Scrolls listState to the index held in focusedIndex only when that index lies within sections,
 * so with three sections index 2 scrolls while 3 or -1 does nothing.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class ClampIndexSuspend(
    val listState: LazyListState,
    val focusedIndex: MutableIntState,
    val sections: List<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val size = sections.size
        val index = focusedIndex.intValue
        if (index >= 0 && index < size) {
            listState.scrollToItem(focusedIndex.intValue)
        }
    }
}
