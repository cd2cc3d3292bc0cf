package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.event.ads.AdIntegrationKind

/**
 * One IMA ad pod; the ads list has one slot for each ad in the pod, filled by index as ads arrive.
 */
internal class ImaAdBreakImpl(private val timeOffsetAsDouble: Double, private val adIntegrationKind: AdIntegrationKind) : GoogleImaAdBreak {

    private var adPodInfo: AdPodInfo? = null
    private val ads: MutableList<GoogleImaAdWrapper?> = ArrayList()


    fun setAdPodInfo(adPodInfo: AdPodInfo) {
        this.adPodInfo = adPodInfo
        // Pads with nulls up to totalAds so setAd can write any index; existing entries are never
        // removed.
        while (ads.size < adPodInfo.totalAds) {
            ads.add(null)
        }
    }

    fun getPodIndex(): Int? {
        return getImaAdPodInfo()?.podIndex
    }


    fun getTimeOffsetSeconds(): Double {
        return timeOffsetAsDouble
    }

    override fun getTimeOffset(): Int {
        // Truncates toward zero, so 12.9 s becomes 12; the exact value comes from
        // getTimeOffsetSeconds.
        return timeOffsetAsDouble.toInt()
    }


    override fun getAds(): List<GoogleImaAdWrapper?> {
        return ads
    }

    override fun getMaxRemainingDuration(): Double {
        return -1.0
    }

    fun getAdPodMaxDuration(): Double? {
        return getImaAdPodInfo()?.maxDuration
    }

    override fun getMaxDuration(): Int {
        // -1 when no pod info is set yet.
        return getAdPodMaxDuration()?.toInt() ?: -1
    }

    override fun getCustomData(): Any? {
        return null
    }

    fun setAd(index: Int, ad: GoogleImaAdWrapper) {
        // Throws if index lies beyond the padded size, so setAdPodInfo must run first.
        ads[index] = ad
    }

    override fun getIntegration(): AdIntegrationKind? = adIntegrationKind

    override fun getCustomIntegration(): String? = null

    override fun getImaAdPodInfo(): AdPodInfo? = adPodInfo



}
