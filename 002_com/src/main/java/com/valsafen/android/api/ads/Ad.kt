/*
 * Describes one ad in the same shape for every integration. [integration] names the kind that
 * plays it, or null, and [companions] lists the ads shown beside it.
 */
package com.valsafen.android.api.ads

import com.valsafen.android.api.event.ads.AdIntegrationKind

/**
 * An ad, linear or non-linear, of an ad break.
 */
interface Ad {
    val id: String
    val type: String
    val integration: AdIntegrationKind?

    /**
     * The id of the custom integration for ads of a server-side integration, otherwise null.
     */
    val customIntegration: String?
    val customData: Any?

    /**
     * Seconds after which the ad may be skipped, or -1 when it can't be skipped.
     */
    val skipOffset: Int
    val companions: List<CompanionAd>
}
