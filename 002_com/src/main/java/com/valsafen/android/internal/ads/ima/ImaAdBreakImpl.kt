/*
 * Describes one IMA ad break for the public API: its offset, its integration kind, the ad pod info
 * and a slot list for the pod's ads. setAdPodInfo grows the slot list to the pod's ad count using
 * null placeholders, and setAd then fills a slot by index. setAd must therefore come after pod
 * info that covers that index.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.event.ads.AdIntegrationKind

internal class ImaAdBreakImpl(private val timeOffsetAsDouble: Double, private val adIntegrationKind: AdIntegrationKind) : GoogleImaAdBreak {

    private var adPodInfo: AdPodInfo? = null
    private val adSlots: MutableList<GoogleImaAdWrapper?> = ArrayList()

    /**
     * The slots by index; a slot whose ad has not arrived yet holds null.
     */
    @Suppress("UNCHECKED_CAST")
    override val ads: List<Ad>
        get() = adSlots as List<Ad>


    fun setAdPodInfo(adPodInfo: AdPodInfo) {
        this.adPodInfo = adPodInfo
        // The list only ever grows; a smaller totalAds leaves the existing slots in place.
        while (adSlots.size < adPodInfo.totalAds) {
            adSlots.add(null)
        }
    }

    val podIndex: Int?
        get() = imaAdPodInfo?.podIndex


    val timeOffsetSeconds: Double
        get() = timeOffsetAsDouble

    override val timeOffset: Int
        // Truncates toward zero, so 12.9 s becomes 12; the exact value comes from
        // timeOffsetSeconds.
        get() = timeOffsetAsDouble.toInt()


    override val maxRemainingDuration: Double
        get() = -1.0

    val adPodMaxDuration: Double?
        get() = imaAdPodInfo?.maxDuration

    /**
     * Returns -1 when no pod info is set; otherwise it returns the pod's max duration truncated
     * toward zero.
     */
    override val maxDuration: Int
        get() = adPodMaxDuration?.toInt() ?: -1

    override val customData: Any?
        get() = null

    fun setAd(index: Int, ad: GoogleImaAdWrapper) {
        // An index at or beyond the current slot count throws IndexOutOfBoundsException.
        adSlots[index] = ad
    }

    override val integration: AdIntegrationKind? = adIntegrationKind

    override val customIntegration: String? = null

    override val imaAdPodInfo: AdPodInfo?
        get() = adPodInfo



}
