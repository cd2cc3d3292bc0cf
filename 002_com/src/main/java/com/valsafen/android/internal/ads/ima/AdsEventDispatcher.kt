/*
 * Wraps IMA ad events and errors in the SDK's own event types, stamps each with the current time
 * and sends them through the player's ads object.
 */
package com.valsafen.android.internal.ads.ima

import adevents.AdEvent
import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.internal.ads.AdsImpl
import com.valsafen.android.internal.event.ads.AdErrorEvent
import java.util.Date
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType as ImaAdEventType

/**
 * Dispatches the events of a Google IMA or DAI integration on the player's ads.
 */
internal class AdsEventDispatcher(private val ads: AdsImpl) {

    /** Dispatches [event] as it is. */
    fun dispatchRawEvent(event: AdEvent) {
        ads.dispatchEvent(event)
    }

    /** Dispatches the IMA ad event of [type] about [ad]. */
    fun dispatchAdEvent(type: ImaAdEventType, ad: GoogleImaAdWrapper?, adData: Map<String, String>?) {
        // The IMA type is mapped with GoogleImaAdEventType.from; ad and adData may be null.
        ads.dispatchEvent(ImaAdEventImpl(GoogleImaAdEventType.from(type), Date(), ad, adData))
    }

    /**
     * Dispatches [error] both as the player's ad error and as the IMA ad error event.
     */
    fun dispatchAdError(error: AdError, ad: GoogleImaAdWrapper?, adData: Map<String, String>?) {
        // The generic ad error is sent first, then the IMA-specific one. Each gets its own Date,
        // so their times can differ slightly.
        ads.dispatchEvent(AdErrorEvent(Date(), ad, error.message))
        ads.dispatchEvent(ImaAdErrorEventImpl(GoogleImaAdEventType.AD_ERROR, Date(), ad, adData, error))
    }
}
