/*
 * Extends Ad with the details IMA reports for a VAST ad: its system, creative and universal ids,
 * the selected bitrate, and the chain of wrappers.
 */
package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.ads.Ad

/**
 * An ad played through IMA, with the VAST details IMA gives.
 */
interface GoogleImaAd : Ad {
    /**
     * Fully qualified because the IMA SDK's Ad shares its simple name with this package's Ad.
     */
    val imaAd: com.google.ads.interactivemedia.v3.api.Ad
    val adBreak: GoogleImaAdBreak
    val adSystem: String
    val creativeId: String?
    val traffickingParameters: String
    val universalAdIds: List<GoogleImaUniversalAdId>

    /**
     * The bitrate of the selected media file, in kbit/s.
     */
    val vastMediaBitrate: Int
    val wrapperAdIds: List<String>
    val wrapperAdSystems: List<String>
    val wrapperCreativeIds: List<String>
}
