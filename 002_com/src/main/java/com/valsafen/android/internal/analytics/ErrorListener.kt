/*
 * Reports each player error to analytics, pairing its message with the playback position at that
 * moment.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.ErrorEvent

internal class ErrorListener(
    private val tracker: ImpressionTracker,
) : EventListener<Event> {
    override fun handleEvent(event: Event) = handleEvent(event as ErrorEvent)

    fun handleEvent(event: ErrorEvent) {
        val currentTime = tracker.player.currentTime
        val message = event.errorObject.message
        val errorMessage: String = message ?: ""
        // Player time is in seconds and is sent as truncated milliseconds: 12.3456 s becomes
        // 12345.
        tracker.reporter.reportError(errorMessage, (currentTime * 1000).toLong(), null)
    }
}
