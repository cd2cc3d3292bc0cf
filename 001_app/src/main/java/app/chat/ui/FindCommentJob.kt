package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.model.ChatMessage
import app.model.MessageKind

suspend fun findCommentJob(
    page: Int,
    items: List<ChatMessage>,
    scope: LazyListState,
    step: Int,
    entered: MutableState<Boolean>,
) {
    try {
        val commentIndex = items.indexOfLast { it.kind == MessageKind.COMMENT }
        // Wraps to page 0 when page equals the last comment's index; indexOfLast gives -1 if
        // none.
        val nextPage = if (page == commentIndex) 0 else page + 1
        val forward = (step > 0)
        findNextMatch(scope, nextPage, forward)
    } finally {
        // Cleared in finally so the flag resets even if the search throws or is cancelled.
        setFlag(entered, false)
    }
}
