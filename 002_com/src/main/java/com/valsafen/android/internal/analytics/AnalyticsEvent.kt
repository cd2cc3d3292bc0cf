/*
 * Base type for one analytics event: its kind, its creation time in epoch milliseconds, and a
 * sequence number that the reporter overwrites before sending.
 */
package com.valsafen.android.internal.analytics

import com.google.gson.JsonElement

abstract class AnalyticsEvent(
    val eventType: EventType2,
    val eventTime: Long = System.currentTimeMillis(),
    var sequenceNumber: Long = 0,
) {
    val isImmediateEvent: Boolean
        get() = eventType == EventType2.NEW_IMPRESSION || eventType == EventType2.VALSAFEN_INVALID_LICENSE

    abstract fun serialize(): JsonElement
}
