/*
 * One factory per kind of content player, chosen by ContentPlayerRegistry and called by
 * BasePlayer.
 */
package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController

/**
 * Creates content players for the sources it can play.
 */
interface ContentPlayerFactory {
    val contentPlayerType: ContentPlayerType

    /**
     * ContentPlayerRegistry asks the factories newest first and uses the first one that returns
     * true.
     */
    fun canPlaySource(source: SourceDescription): Boolean

    /**
     * BasePlayer calls this only when it switches to a different factory.
     */
    fun createPlayer(
        context: Context,
        viewsHolder: PlayerSurfaceController,
        config: ValsaFenConfig,
        lifecycleManager: LifecycleManager,
        network: DefaultNetwork,
    ): ContentPlayer
}
