package com.valsafen.android.internal.theolive.model.channel

import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.api.theolive.Endpoint

/**
 * Channel view with optional latency, bitrate and parameter overrides; null leaves each unset.
 */
internal data class Distribution(
    override val id: String,
    override val name: String,
    val targetLatency: Double?,
    val maxBitrate: Int?,
    val endpoints: List<Endpoint>,
    val parameters: Map<String, String>?,
    val dvrWindowSeconds: Int?
) : Channel {
    // Prefers the HESP source of the first endpoint, falling back to its HLS source
    override val url: String?
        get() = endpoints.firstOrNull()?.let { it.hespSrc ?: it.hlsSrc }
}
