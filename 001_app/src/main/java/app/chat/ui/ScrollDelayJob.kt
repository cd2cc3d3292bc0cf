/*
 * Passes ensureMatchVisible the index one past the last item, which is 0 for an empty list.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import app.model.ChatMessage

suspend fun scrollDelayJob(
    scope: LazyListState,
    items: List<ChatMessage>,
) {
    val targetIndex = items.lastIndex + 1
    ensureMatchVisible(scope, targetIndex)
}
