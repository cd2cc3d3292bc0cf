package app.ui3

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that moves to section targetIndex through moveToSection.
 */
class ReloadItemsSuspend(
    val targetIndex: Int,
    val sections: List<*>,
    val rowKeys: List<*>,
    val rowFocus: List<*>,
    val listState: LazyListState,
    val rowStates: List<*>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The caller has already bounds-checked targetIndex.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        moveToSection(
            sections,
            rowKeys,
            rowFocus,
            listState,
            rowStates,
            targetIndex
        )
    }
}
