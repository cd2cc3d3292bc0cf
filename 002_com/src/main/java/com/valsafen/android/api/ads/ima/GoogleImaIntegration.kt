/*
 * Offers two ways to get client-side ads: schedule a GoogleImaAdDescription, or pass a ready IMA
 * AdsRequest to requestAds. Rendering settings can be set beforehand or given with the request,
 * and may be null.
 */
package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.valsafen.android.api.Integration
import com.valsafen.android.api.source.addescription.GoogleImaAdDescription

/**
 * Google IMA: plays client-side ads around the content.
 */
interface GoogleImaIntegration : Integration {
    /**
     * Declared as explicit functions, so Kotlin callers use them as methods, not as a property.
     */
    fun getAdsRenderingSettings(): AdsRenderingSettings?

    fun setAdsRenderingSettings(adsRenderingSettings: AdsRenderingSettings?)

    /**
     * Schedules the ad of [googleImaAdDescription].
     */
    fun schedule(googleImaAdDescription: GoogleImaAdDescription)

    /**
     * Requests ads directly with an IMA request.
     */
    fun requestAds(adsRequest: AdsRequest, adsRenderingSettings: AdsRenderingSettings?)
}
