/*
 * Describes one publication endpoint with a required main source plus optional HLS and Millicast
 * sources; mapToDistribution converts each into an Endpoint.
 */
package com.valsafen.android.internal.theolive.model.channel

import com.valsafen.android.api.theolive.ContentProtectionConfiguration
import com.valsafen.android.api.theolive.EndpointMillicastSource

internal data class EndpointV1(
    val src: String,
    val hlsSrc: String?,
    val millicastSrc: EndpointMillicastSource?,
    val type: EndpointType,
    val weight: Int,
    val contentProtection: ContentProtectionConfiguration?,
    val targetLatency: Double?
)
