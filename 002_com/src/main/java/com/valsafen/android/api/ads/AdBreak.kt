/*
 * Groups the ads of one break with its start offset and its duration limits, in the same shape for
 * every integration kind.
 */
package com.valsafen.android.api.ads

import com.valsafen.android.api.event.ads.AdIntegrationKind

/**
 * A group of ads played together at [timeOffset] seconds into the content.
 */
interface AdBreak {
    val ads: List<Ad>
    val timeOffset: Int
    val maxDuration: Int
    val maxRemainingDuration: Double
    val integration: AdIntegrationKind?
    val customIntegration: String?
    val customData: Any?
}
