/*
 * Switches to Button mode even for an empty list, then selects the last comment (or 0 when none
 * exists) and jumps the list, unanimated, to one past its last index.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.model.ChatMessage

suspend fun scrollToFirstJob(
    items: List<ChatMessage>,
    scope: LazyListState,
    mode: MutableState<AltRoute>,
    indexState: MutableIntState,
) {
    mode.value = AltRoute.Button
    if (items.isNotEmpty()) {
        val itemNeeded = lastCommentIndex(items)
        val idx = if (itemNeeded < 0) 0 else itemNeeded
        scrollToIndex(indexState, idx)
        val lastIndex = items.lastIndex + 1
        scope.scrollToItem(lastIndex)
    }
}
