/*
 * Lets a server-side integration keep the player's view of its ads in step with the stream. It
 * creates ad breaks and ads from AdBreakInit and AdInit values, then updates or removes them. It
 * reports playback with beginAd, updateAdProgress, endAd or skipAd. error carries only the
 * Throwable, while fatalError adds an ErrorCode.
 */
package com.valsafen.android.api.ads

import com.valsafen.android.api.error.ErrorCode

/**
 * Lets a server-side ad integration tell the player about its ads and their progress.
 */
interface ServerSideAdIntegrationController {
    val integration: String
    val ads: List<Ad>
    val adBreaks: List<AdBreak>

    fun createAdBreak(props: AdBreakInit): AdBreak

    /**
     * adBreak is nullable, so an ad can be created without naming a break.
     */
    fun createAd(props: AdInit, adBreak: AdBreak?): Ad

    fun updateAdBreak(adBreak: AdBreak, props: AdBreakInit)

    fun updateAd(ad: Ad, props: AdInit)

    fun removeAdBreak(adBreak: AdBreak)

    fun removeAd(ad: Ad)

    fun removeAllAds()

    fun beginAd(ad: Ad)

    fun updateAdProgress(ad: Ad, progress: Double)

    fun endAd(ad: Ad)

    fun skipAd(ad: Ad)

    fun error(error: Throwable)

    fun fatalError(error: Throwable, code: ErrorCode)
}
