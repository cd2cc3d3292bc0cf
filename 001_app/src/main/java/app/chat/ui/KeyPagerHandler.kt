/*
 * Handles hardware key events for a chat list; the class is itself the key callback, and returning
 * true means the event is consumed. Media play/pause keys are consumed first. While busy is set,
 * every other key is consumed too. Remaining keys go through a when on the key code. The handler
 * changes shared Compose state (mode, indexState, busy, pendingPage). It also keeps a DPAD_DOWN
 * hold timer in timestamp and timerFired that persists across events, so a key's repeat stream and
 * its key-up must reach the same instance.
 */
package app.chat.ui

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import app.model.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.core.FastOutSlowInEasing

class KeyPagerHandler(
    private val onBack: () -> Unit,
    private val enabled: Boolean,
    private val onLongPress: () -> Unit,
    private val onPress: () -> Unit,
    private val items: List<ChatMessage>,
    private val onSelect: (ChatMessage) -> Unit,
    private val busy: MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val mode: MutableState<AltRoute>,
    private val scope: CoroutineScope,
    private val indexState: MutableIntState,
    private val lazyItems: LazyListState,
    private val timerFired: MutableState<Boolean>,
    private val timestamp: MutableLongState,
    private val pendingPage: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(w: KeyEvent): Boolean {
        val ev = w.nativeKeyEvent
        val code = ev.keyCode
        val isDown = w.type == KeyEventType.KeyDown
        val isUp = w.type == KeyEventType.KeyUp
        // first is true only for the initial key-down, so auto-repeat events don't retrigger
        // one-shot actions such as back, select or press.
        val first = isDown && ev.repeatCount == 0
        val isPlayPause = code == AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        val isPlay = code == AndroidKeyEvent.KEYCODE_MEDIA_PLAY
        val isPause = code == AndroidKeyEvent.KEYCODE_MEDIA_PAUSE
        // All three media keys are consumed on every event type, but onBack fires only on the
        // first key-down.
        if (isPlayPause || isPlay || isPause) {
            if (first) {
                onBack()
            }
            return true
        }

        // While busy, every non-media key is consumed; only back is handled.
        if (busy.value) {
            if (code == AndroidKeyEvent.KEYCODE_BACK && first) {
                handleBackPress(enabled, onRefresh, busy, mode, items, scope, indexState, lazyItems)
            }
            return true
        }

        return when (code) {
            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
            AndroidKeyEvent.KEYCODE_ENTER -> {
                // Repeats and key-up of the select keys are still consumed rather than passed on.
                if (!first) return true
                // In Button mode, enabled sets busy before onLongPress, so every later key except
                // back is swallowed until busy is cleared elsewhere; when disabled, onPress runs
                // instead.
                if (mode.value == AltRoute.Button) {
                    if (enabled) {
                        busy.value = true
                        onLongPress()
                    } else {
                        onPress()
                    }
                } else if (enabled) {
                    // getOrNull makes an out-of-range index, e.g. -1 or one past the end, select
                    // nothing instead of throwing.
                    val match = items.getOrNull(indexState.intValue)
                    if (match != null) onSelect(match)
                }
                true
            }

            AndroidKeyEvent.KEYCODE_BACK -> {
                if (first) {
                    handleBackPress(enabled, onRefresh, busy, mode, items, scope, indexState, lazyItems)
                }
                true
            }

            AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                // UP repeats also act, since isDown is checked rather than first; leaving Button
                // mode needs at least one comment.
                if (isDown && enabled) {
                    if (mode.value == AltRoute.Button) {
                        val i = lastCommentIndex(items)
                        if (i != -1) {
                            mode.value = AltRoute.Messages
                            scrollToIndex(indexState, i)
                            // The large delta pushes the animated scroll as far toward the end as
                            // the list allows rather than to a measured offset.
                            scope.launch { lazyItems.animateScrollBy(100000f, tween(durationMillis = 260, easing = FastOutSlowInEasing)) }
                        }
                    } else {
                        navigateToNextComment(items, scope, pendingPage, indexState, mode, lazyItems, direction = -1)
                    }
                }
                true
            }

            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                // Key-up ends a hold: clearing timestamp to 0 and timerFired lets the next press
                // start fresh timing.
                if (isDown.not()) {
                    if (isUp) {
                        timestamp.longValue = 0L
                        timerFired.value = false
                    }
                    return true
                }
                if (!enabled) return true
                if (mode.value == AltRoute.Messages && timerFired.value.not()) {
                    val now = System.nanoTime()
                    // timestamp 0 marks no press in progress, so this branch runs once per press
                    // and moves a single step.
                    if (timestamp.longValue == 0L) {
                        timestamp.longValue = now
                        if (indexState.intValue == lastCommentIndex(items)) {
                            scrollToLastMatch(items, scope, mode, indexState, lazyItems)
                        } else {
                            navigateToNextComment(items, scope, pendingPage, indexState, mode, lazyItems, direction = 1)
                        }
                    } else {
                        // Later repeats measure the hold; e.g. 1_600_000_000 ns elapsed gives 1600
                        // ms and triggers the jump, while 900 ms keeps stepping once per repeat.
                        val heldMs = (now - timestamp.longValue) / 1_000_000
                        // Holding the key for 1.5 s jumps straight to the last comment.
                        if (heldMs >= 1500) {
                            // Setting timerFired stops all further handling of this press until
                            // key-up, so the jump happens once.
                            timerFired.value = true
                            val jobId = lastCommentIndex(items)
                            // Skips the jump when there is no comment, or when the last comment is
                            // already selected in Messages mode.
                            if (jobId != -1 && (indexState.intValue != jobId || mode.value != AltRoute.Messages)) {
                                mode.value = AltRoute.Messages
                                scrollToIndex(indexState, jobId)
                                // pendingPage stays true while the scroll runs and is reset in
                                // finally, even if the coroutine is cancelled.
                                setFlag(pendingPage, true)
                                scope.launch {
                                    try {
                                        ensureMatchVisible(lazyItems, jobId + 1)
                                    } finally {
                                        setFlag(pendingPage, false)
                                    }
                                }
                            }
                        } else {
                            if (indexState.intValue == lastCommentIndex(items)) {
                                scrollToLastMatch(items, scope, mode, indexState, lazyItems)
                            } else {
                                navigateToNextComment(items, scope, pendingPage, indexState, mode, lazyItems, direction = 1)
                            }
                        }
                    }
                }
                true
            }

            else -> false
        }
    }
}
