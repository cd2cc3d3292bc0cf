/*
 * One analytics event: its type, sequence number, time and optional extra data.
 */
package com.valsafen.android.internal.theolive.analytics

data class AnalyticsEvent(
        val type: AnalyticsEvent2,
        val sequenceNumber: Int,
        val currentTime: Double,
        val extra: Any?
)
