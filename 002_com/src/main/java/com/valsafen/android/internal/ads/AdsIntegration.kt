/*
 * Contract that every ad-playing integration implements, so the shared ads object can read its
 * playing and scheduled state and hand it ads to schedule or skip.
 */
package com.valsafen.android.internal.ads

import com.valsafen.android.api.Integration
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.source.addescription.AdDescription

/**
 * A player integration that plays ads. The player's [AdsImpl] collects the ads and ad breaks of all
 * its ad integrations and forwards scheduling and skipping to them.
 */
interface AdsIntegration : Integration {
    /** The ad break playing now, or null. */
    val currentAdBreak: AdBreak?

    /** The ads playing now. */
    val currentAds: List<Ad>

    /** The ads that are scheduled but have not played yet. */
    val scheduledAds: List<Ad>

    /** Whether an ad of this integration is playing. */
    val isAdPlaying: Boolean

    /**
     * Queues the described ad with this integration.
     */
    fun schedule(adDescription: AdDescription)

    fun skip()
}
