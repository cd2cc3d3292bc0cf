/*
 * Error event serialized as a positional array: sequence number, type id, creation time, playback
 * position, then the message.
 */
package com.valsafen.android.internal.analytics

import com.google.gson.JsonArray
import com.google.gson.JsonElement

class ErrorReportEvent(
    private val error: String,
    private val currentTime: Long,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0,
) : AnalyticsEvent(EventType2.VALSAFEN_ERROR, eventTime, sequenceNumber) {

    override fun serialize(): JsonElement {
        return JsonArray().apply {
            add(sequenceNumber)
            add(eventType.id)
            add(eventTime)
            // Playback position in milliseconds, as supplied by the caller.
            add(currentTime)
            add(error)
        }
    }
}
