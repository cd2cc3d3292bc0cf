/*
 * Ads impression event with no payload, serialized as sequence number, type id and creation time
 * only.
 */
package com.valsafen.android.internal.analytics

import com.google.gson.JsonArray

class TheoAdsImpressionEvent : AnalyticsEvent(EventType2.THEOADS_IMPRESSION) {
    override fun serialize(): JsonArray {
        return JsonArray().apply {
            add(sequenceNumber)
            add(eventType.id)
            add(eventTime)
        }
    }
}
