/*
 * Player event holding the chosen Endpoint, which the Kotlin declaration makes non-null.
 */
package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.api.event.player.PlayerEvent

/**
 * Dispatched when the player has picked an endpoint of the distribution.
 */
interface EndpointLoadedEvent : PlayerEvent {
    val endpoint: Endpoint
}
