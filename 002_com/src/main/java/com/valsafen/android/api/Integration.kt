package com.valsafen.android.api

import com.valsafen.android.internal.integration.IntegrationLifecycle
import com.valsafen.android.internal.player.ContentPlayer

/**
 * An integration of the player: ads, DVR, casting, analytics and the like. An integration may wrap
 * the content player to change how it plays.
 */
interface Integration : IntegrationLifecycle {
    val type: IntegrationType

    /**
     * The player the integration presents to the players before it.
     */
    val contentPlayer: ContentPlayer

    /**
     * The player the integration wraps.
     */
    var backingPlayer: ContentPlayer

    /**
     * Called once the integration is added to a player.
     */
    fun setup()
}
