/*
 * Extends an ad event with the IMA AdError, so error events carry the same type, date, ad and data
 * as other ad events; the error itself may be null.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import java.util.Date

internal class ImaAdErrorEventImpl(
    type: GoogleImaAdEventType,
    date: Date,
    ad: GoogleImaAdWrapper?,
    adData: Map<String, String>?,
    private val adError: AdError?
) : ImaAdEventImpl(type, date, ad, adData), GoogleImaAdErrorEvent {

    override fun getAdError(): AdError? {
        return adError
    }
}
