/*
 * Declares the read-only fields that every analytics payload shares. Each payload type implements
 * them, and the type field tells the payloads apart.
 */
package com.valsafen.android.internal.theolive.analytics

/**
 * Fields every analytics payload carries: the channel and session it belongs to, the client that
 * sends it and the payload type.
 */
interface AnalyticsData {
    val channelId: String
    val sessionId: String
    val externalSessionId: String?
    val userAgent: String
    val currentTime: Int
    val type: String
    val clientVersion: String
}
