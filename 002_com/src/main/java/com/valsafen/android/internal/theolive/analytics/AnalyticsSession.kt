/*
 * Session analytics payload: callers pass channel, session, external id and autoplay; userAgent
 * and currentTime are computed at each construction, while type and clientVersion are fixed
 * strings.
 */
package com.valsafen.android.internal.theolive.analytics

internal data class AnalyticsSession(
    override val channelId: String,
    override val sessionId: String,
    override val externalSessionId: String?,
    override val userAgent: String = AnalyticsSessionDefaults.userAgent(),
    override val currentTime: Int = AnalyticsSessionDefaults.currentTime(),
    override val type: String = "session",
    override val clientVersion: String = "11",
    val autoplay: Boolean,
) : AnalyticsData
