/*
 * Runs one show-and-hide cycle for the pending notification. It updates the banner's visible and
 * displayed states, then clears manager.events.
 */
package app.chart

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

class NotificationCycle(
    val manager: NotificationSender,
    val pendingState: State<AppNotification?>,
    val visibleState: MutableState<Boolean>,
    val notificationState: MutableState<AppNotification?>
) {

    suspend fun run() {
        val next = pendingState.value
        // With nothing pending, the banner is hidden and emptied immediately.
        if (next == null) {
            visibleState.value = false
            notificationState.value = null
            return
        }
        // The banner is hidden first and there is a 50 ms pause before the new notification is
        // stored.
        visibleState.value = false
        delay(50L)
        notificationState.value = next
        visibleState.value = true
        delay(next.durationMs)
        visibleState.value = false
        delay(400L)
        // Runs only after the full sequence. If the coroutine is cancelled during any delay, the
        // remaining steps are skipped and events is not cleared.
        manager.events.value = null
    }
}
