package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.valsafen.android.api.ads.AdBreak

/**
 * An ad break played through IMA.
 */
interface GoogleImaAdBreak : AdBreak {
    /**
     * The IMA pod information of the break, or null before its first ad loaded.
     */
    val imaAdPodInfo: AdPodInfo?
}
