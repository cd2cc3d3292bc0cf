/*
 * Builds an analytics payload of type "events" with client version "11", holding session and user
 * ids, playback measures and a list of events. The user agent and current time default to
 * AnalyticsSessionDefaults values, which are computed anew each time an instance is built without
 * them.
 */
package com.valsafen.android.internal.theolive.analytics

data class AnalyticsEvents(
        override val channelId: String,
        override val sessionId: String,
        override val externalSessionId: String?,
        override val userAgent: String = AnalyticsSessionDefaults.userAgent(),
        override val currentTime: Int = AnalyticsSessionDefaults.currentTime(),
        override val type: String = "events",
        override val clientVersion: String = "11",
        val userId: String,
        val latency: Double?,
        val weightedAverageBandwidth: Long?,
        val rtt: Long,
        val weightedAverageBufferSize: Double?,
        val paused: Boolean,
        val events: List<AnalyticsEvent>
) : AnalyticsData
