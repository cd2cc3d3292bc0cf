/*
 * Models a publication channel whose url is its first endpoint's main source; mapToDistribution
 * turns it into a Distribution.
 */
package com.valsafen.android.internal.theolive.model.channel

import com.valsafen.android.api.player.theolive.Channel

internal data class Publication(
    override val id: String,
    override val name: String,
    val mode: ChannelMode,
    val deleted: Boolean?,
    val endpoints: List<EndpointV1>,
    val insights: ChannelInsights?,
    val maxMobileBitrate: Int?,
    val customization: PublicationCustomization?,
    val dvrWindowSeconds: Int?
) : Channel {
    /**
     * Null when the endpoint list is empty.
     */
    override val url: String?
        get() = endpoints.firstOrNull()?.src
}
