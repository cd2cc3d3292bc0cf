/*
 * Impression event for a source, serialized as sequence number, type id, creation time and the
 * source string. The reporter starts a new impression id and counter when it sees this kind.
 */
package com.valsafen.android.internal.analytics

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.valsafen.android.api.source.SourceType

class NewImpressionEvent(
    private val source: String,
    val sourceType: SourceType?,
    eventTime: Long = System.currentTimeMillis(),
    sequenceNumber: Long = 0,
) : AnalyticsEvent(EventType2.NEW_IMPRESSION, eventTime, sequenceNumber) {

    override fun serialize(): JsonElement {
        return JsonArray().apply {
            add(sequenceNumber)
            add(eventType.id)
            add(eventTime)
            add(source)
        }
    }
}
