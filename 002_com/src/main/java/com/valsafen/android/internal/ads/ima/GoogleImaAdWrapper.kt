/*
 * Exposes an IMA SDK ad through the GoogleImaAd interface, together with the break it belongs to
 * and how it was integrated. Most properties read the wrapped ad again on every access. Companion
 * ads and universal ad IDs are wrapped on first read and then cached. customData and
 * customIntegration are always null.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.ima.GoogleImaAd
import com.valsafen.android.api.event.ads.AdIntegrationKind

internal class GoogleImaAdWrapper(
    override val imaAd: Ad,
    override val adBreak: ImaAdBreakImpl,
    override val integration: AdIntegrationKind
) : GoogleImaAd {

    /**
     * Built once, on first access; later reads return the same list without mapping the ad's
     * companions again.
     */
    override val companions: List<GoogleImaCompanionAdWrapper> by lazy {
        imaAd.companionAds.map {
            GoogleImaCompanionAdWrapper(
                it
            )
        }
    }

    override val universalAdIds: List<GoogleImaUniversalAdIdImpl> by lazy {
        imaAd.universalAdIds.map {
            GoogleImaUniversalAdIdImpl(
                it
            )
        }
    }

    override val adSystem: String
        get() = imaAd.adSystem

    override val creativeId: String?
        get() = imaAd.creativeId

    override val customData: Any?
        get() = null

    override val customIntegration: String?
        get() = null

    override val id: String
        get() = imaAd.adId

    /**
     * Double to Int conversion drops the fraction toward zero, so an offset of 5.9 becomes 5.
     */
    override val skipOffset: Int
        get() = imaAd.skipTimeOffset.toInt()

    override val traffickingParameters: String
        get() = imaAd.traffickingParameters

    override val type: String
        get() = if (imaAd.isLinear) "linear" else "nonlinear"

    override val vastMediaBitrate: Int
        get() = imaAd.vastMediaBitrate

    /**
     * Each read copies the wrapped ad's array into a new list, as do the two properties below.
     */
    override val wrapperAdIds: List<String>
        get() = imaAd.adWrapperIds.toList()

    override val wrapperAdSystems: List<String>
        get() = imaAd.adWrapperSystems.toList()

    override val wrapperCreativeIds: List<String>
        get() = imaAd.adWrapperCreativeIds.toList()
}
