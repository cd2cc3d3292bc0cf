package app.chart

import kotlinx.coroutines.delay

class NotificationCycle(
    val manager: NotificationSender,
    val pendingState: X.a0_2<AppNotification?>,
    val visibleState: X.a0_2<Boolean>,
    val notificationState: X.a0_2<AppNotification?>
) {

    /**
     * Shows one notification for its duration, then clears the pending event so the next one can
     * run.
     */
    suspend fun run() {
        val next = pendingState.value
        if (next == null) {
            visibleState.value = false
            notificationState.value = null
            return
        }
        visibleState.value = false
        // Briefly hidden first, so a replacement banner animates out and in instead of swapping
        // its content in place.
        delay(50L)
        notificationState.value = next
        visibleState.value = true
        delay(next.durationMs)
        visibleState.value = false
        // Waits for the 400 ms exit animation before clearing the pending event.
        delay(400L)
        manager.events.i(null)
    }
}
