/*
 * Coroutine body launched by KeyNavigationHandler modes 1 and 3 with the index before the given
 * one. It passes its lists, typed by element, to scrollToFocusedItem along with targetIndex.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ReloadItemsAltSuspend(
    val targetIndex: Int,
    val sections: List<*>,
    val rowKeys: List<*>,
    val rowFocus: List<*>,
    val listState: LazyListState,
    val rowStates: List<*>,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The casts are unchecked, so a list of the wrong element type fails only when
        // scrollToFocusedItem reads an element.
        scrollToFocusedItem(
            sections as List<app.model.HomeSection>,
            rowKeys as List<List<androidx.compose.ui.focus.FocusRequester>>,
            rowFocus as List<androidx.compose.runtime.MutableIntState>,
            listState,
            rowStates as List<LazyListState>,
            targetIndex
        )
    }
}
