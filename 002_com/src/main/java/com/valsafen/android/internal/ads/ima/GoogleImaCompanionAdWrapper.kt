/*
 * Exposes an IMA companion ad through the GoogleImaCompanionAd interface. Only width, height and
 * the resource URI come from the wrapped ad. The other string properties always return empty
 * strings.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.CompanionAd
import com.valsafen.android.api.ads.ima.GoogleImaCompanionAd

class GoogleImaCompanionAdWrapper(override val imaCompanionAd: CompanionAd) :
    GoogleImaCompanionAd {
    override val adSlotId: String
        get() = ""

    override val altText: String
        get() = ""

    override val clickThrough: String
        get() = ""

    override val height: Int
        get() = imaCompanionAd.height

    override val resourceURI: String?
        get() = imaCompanionAd.resourceValue

    override val type: String
        get() = ""

    override val width: Int
        get() = imaCompanionAd.width
}
