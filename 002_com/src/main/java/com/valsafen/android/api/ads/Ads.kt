/*
 * Entry point to the player's ads. It reads what is scheduled and playing, schedules ads from an
 * AdDescription, skips, and registers server-side integrations. Listeners receive ad events
 * through EventDispatcher.
 */
package com.valsafen.android.api.ads

import adevents.AdEvent
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.source.addescription.AdDescription

/**
 * The ads of the player: what is scheduled and playing, and the server-side integrations.
 */
interface Ads : EventDispatcher<AdEvent> {
    val omid: Omid
    val currentAdBreak: AdBreak?
    val currentAds: List<Ad>
    val scheduledAds: List<Ad>
    val isPlaying: Boolean

    fun schedule(adDescription: AdDescription)

    fun skip()

    fun registerServerSideIntegration(integrationId: String, integrationFactory: ServerSideAdIntegrationFactory)
}
