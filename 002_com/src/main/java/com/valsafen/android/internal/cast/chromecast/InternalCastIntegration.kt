package com.valsafen.android.internal.cast.chromecast

import com.valsafen.android.api.Integration
import com.valsafen.android.api.cast.CastStrategy
import com.valsafen.android.api.cast.chromecast.Chromecast

/**
 * A player integration that casts the player to a Chromecast receiver. When it is added to a
 * player, the player's [ChromecastImpl] forwards its state, events and calls to it.
 */
interface InternalCastIntegration : Integration, Chromecast {
    /** When the player joins a cast session, or null when not configured. */
    val castStrategy: CastStrategy?

    /** Ends the cast session for every sender, not only for this player. */
    fun exit()
}
