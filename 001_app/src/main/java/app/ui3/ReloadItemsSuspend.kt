/*
 * Launched by KeyNavigationHandler modes 0 and 2 with the index after the given one; it does the
 * same work as ReloadItemsAltSuspend, differing only in which branches create it.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that moves to section targetIndex through scrollToFocusedItem.
 */
class ReloadItemsSuspend(
    val targetIndex: Int,
    val sections: List<*>,
    val rowKeys: List<*>,
    val rowFocus: List<*>,
    val listState: LazyListState,
    val rowStates: List<*>,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Unchecked casts restore the element types scrollToFocusedItem takes, so a wrong element
        // type surfaces only when an element is read.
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
