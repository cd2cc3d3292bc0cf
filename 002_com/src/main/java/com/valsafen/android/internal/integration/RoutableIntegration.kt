package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.internal.player.ContentPlayer

/**
 * An integration that wraps the content player: the integrations of a player are chained in
 * priority order, each one's [backingPlayer] being the [contentPlayer] of the next.
 */
interface RoutableIntegration : Integration {
    /**
     * The player the integration presents to the integration before it.
     */
    val contentPlayer: ContentPlayer

    /**
     * The player the integration wraps.
     */
    var backingPlayer: ContentPlayer

    /**
     * Called once the integration is chained in.
     */
    fun setup()
}
