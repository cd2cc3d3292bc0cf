/*
 * Sits last in the player chain and forwards each source to a content player chosen through
 * ContentPlayerRegistry. A new content player is built only when the chosen factory differs by
 * identity from the current one. In that case the surface moves to the new player and the old
 * player is destroyed. A null source unloads the current player, and an unplayable source does the
 * same followed by an error event.
 */
package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController
import java.util.Date

/**
 * The player at the end of the integration chain. For each source it routes to a content player
 * made by the registered factory that can play it, reusing the current one when the same factory
 * is chosen again. Once invalidated, it loads no source anymore.
 */
class BasePlayer(
    private val context: Context,
    private val viewsHolder: PlayerSurfaceController,
    private val config: ValsaFenConfig,
    private val lifecycleManager: LifecycleManager,
    private val network: DefaultNetwork,
    private val contentPlayerRegistry: ContentPlayerRegistry,
) : RoutingPlayer(ContentPlayerImpl()) {

    /** The factory that made the current content player, or null for the initial empty player. */
    private var currentFactory: ContentPlayerFactory? = null

    /**
     * Read from the current content player on each access, not stored here.
     */
    override val isInvalid: Boolean
        get() = player.isInvalid

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        // An invalidated player keeps its error and plays nothing anymore.
        if (isInvalid) {
            // The callback still completes, with a null result, so callers are not left waiting.
            callback?.onResult(null)
            return
        }
        if (source == null) {
            player.setSource(null, config, callback)
            return
        }
        val factory = contentPlayerRegistry.getFactory(source)
        if (factory == null) {
            // The error is dispatched only after unloading has completed, and the caller's
            // callback runs after it.
            player.setSource(null, config) {
                dispatchEvent(ErrorEventImpl(Date(), ValsaFenException(ErrorCode.SOURCE_INVALID, "No player can play this source")))
                callback?.onResult(null)
            }
            return
        }
        if (factory !== currentFactory) {
            val oldPlayer = player
            // Built with the config given at construction; the per-source config goes to setSource
            // below.
            val newPlayer = factory.createPlayer(context, viewsHolder, this.config, lifecycleManager, network)
            val surface = oldPlayer.surface
            // The surface is taken from the old player before the swap and handed to the new one
            // after it, and the old player is destroyed last.
            oldPlayer.surface = null
            swapPlayer(newPlayer)
            newPlayer.surface = surface
            currentFactory = factory
            oldPlayer.destroy(null)
        }
        player.setSource(source, config, callback)
    }
}
