package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.event.EventType
import events.TypedEvent

/**
 * Details about the state and type of an [GoogleImaAd]. A centralized abstraction of a compound of [AdEvent] and [AdErrorEvent] from IMA.
 */
interface GoogleImaAdEvent : TypedEvent {

    /**
     * The type of the [GoogleImaAdEvent].
     */
    override fun getType(): GoogleImaAdEventType

    /**
     * The [GoogleImaAd] object that is associated to this event. This is an abstraction of IMA's [com.google.ads.interactivemedia.v3.api.Ad].
     */
    fun getAd(): GoogleImaAd?

    /**
     * The ad data as provided by IMA. This is a plain map of [AdEvent.getAdData] or [AdErrorEvent.getUserRequestContext].
     */
    fun getAdData(): Map<String, String>?
}
