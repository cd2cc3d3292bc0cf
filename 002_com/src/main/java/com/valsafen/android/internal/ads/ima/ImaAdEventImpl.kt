/*
 * Holds the fields of an IMA ad event and returns them unchanged through the public
 * GoogleImaAdEvent getters. The class is open so the error event can add an AdError to it. The ad
 * and the ad data may be null.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import java.util.Date

internal open class ImaAdEventImpl(
    private val type: GoogleImaAdEventType,
    private val date: Date,
    private val ad: GoogleImaAdWrapper?,
    private val adData: Map<String, String>?
) : GoogleImaAdEvent {

    override fun getType(): GoogleImaAdEventType {
        return type
    }

    override fun getDate(): Date {
        return date
    }

    override fun getAd(): GoogleImaAdWrapper? {
        return ad
    }

    override fun getAdData(): Map<String, String>? {
        return adData
    }
}
