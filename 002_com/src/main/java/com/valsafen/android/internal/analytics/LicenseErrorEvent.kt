/*
 * Invalid-license event, serialized as sequence number, type id, creation time and message. Its
 * kind makes isImmediateEvent true.
 */
package com.valsafen.android.internal.analytics

import com.google.gson.JsonArray
import com.google.gson.JsonElement

class LicenseErrorEvent(
    private val error: String,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0,
) : AnalyticsEvent(EventType2.VALSAFEN_INVALID_LICENSE, eventTime, sequenceNumber) {

    override fun serialize(): JsonElement {
        return JsonArray().apply {
            add(sequenceNumber)
            add(eventType.id)
            add(eventTime)
            add(error)
        }
    }
}
