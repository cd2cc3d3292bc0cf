/*
 * Syncs the selected index and scroll position after the message list changes, storing the first
 * item's timetoken in lastTime so later runs can tell a first load from an update.
 */
package app.chat.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.model.ChatMessage
import androidx.compose.animation.core.FastOutSlowInEasing

suspend fun longPressCheckJob(
    items: List<ChatMessage>,
    scope: LazyListState,
    lastTime: MutableState<Long?>,
    mode: MutableState<AltRoute>,
    indexState: MutableIntState,
) {
    // An empty list returns before lastTime is touched.
    val first = items.firstOrNull() ?: return
    val next = first.timetoken
    val previous = lastTime.value
    lastTime.value = next
    if (mode.value == AltRoute.Button) {
        val itemNeeded = lastCommentIndex(items)
        val idx = if (itemNeeded < 0) 0 else itemNeeded
        scrollToIndex(indexState, idx)
        // No earlier timetoken means a first load, which jumps without animation; later runs
        // animate.
        if (previous == null) {
            val lastIndex = items.lastIndex + 1
            scope.scrollToItem(lastIndex)
        } else {
            scope.animateScrollBy(100_000f, tween(durationMillis = 280, easing = FastOutSlowInEasing))
        }
    } else if (indexState.intValue > items.lastIndex) {
        val itemNeeded = lastCommentIndex(items)
        val idx = if (itemNeeded < 0) 0 else itemNeeded
        scrollToIndex(indexState, idx)
    }
}
