/*
 * Routes content playback either to a plain backing player or, when a source carries DVR settings,
 * to a DvrSwitchingPlayer. That player pairs the backing player, as its live player, with a
 * BasePlayer created on demand as its DVR player. setSource picks the route before delegating to
 * RoutingPlayer, and releaseDvrResources tears the pair down and hands the surface back to the
 * backing player. The backing player can be replaced only while no DVR pair exists.
 */
package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController

class DvrIntegration(
  private val viewsHolder: PlayerSurfaceController,
  private val network: DefaultNetwork,
  private val lifecycleManager: LifecycleManager,
  private val context: Context,
  private val contentPlayerRegistry: ContentPlayerRegistry
) : RoutingPlayer(ContentPlayerImpl()),
  RoutableIntegration {
  private var dvrPlayer: DvrSwitchingPlayer? = null
  private var secondBackingPlayer: ContentPlayer? = null

  override var backingPlayer: ContentPlayer = player
    set(value) {
      // Replacing the backing player is refused while a DVR pair exists, because that pair was
      // built around the current backing player as its live player.
      if (dvrPlayer == null) {
        field = value
        swapPlayer(value)
      } else {
        throw IllegalStateException("Cannot change backing player when already playing DVR stream.")
      }
    }

  override val type: IntegrationType get() = IntegrationType.DVR

  override val contentPlayer: ContentPlayer get() = this

  override fun setup() {
    // nothing to do initially
  }

  override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
    this.releaseDvrResources()
    super.destroy(detachOnly, callback)
  }

  fun releaseDvrResources() {
    // With detachOnly set to true, the wrapper does not destroy its inactive player, so the
    // backing player survives and the second player is destroyed explicitly below.
    dvrPlayer?.destroy(true, null)
    dvrPlayer = null

    if (secondBackingPlayer != null) {
      // move the surface back to the backing player
      secondBackingPlayer?.surface?.let {
        secondBackingPlayer?.surface = null
        backingPlayer.surface = it
      }
      secondBackingPlayer?.destroy(null)
      secondBackingPlayer = null;
    }
  }

  override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
    if (source?.dvr != null) {
      // set up decorator, using internal player
      val newDvrPlayer = dvrPlayer ?: run {
        val secondPlayer = BasePlayer(context, viewsHolder, config, lifecycleManager, network, contentPlayerRegistry)
        secondBackingPlayer = secondPlayer

        DvrSwitchingPlayer(backingPlayer, secondPlayer).also {
          dvrPlayer = it
        }
      }

      swapPlayer(newDvrPlayer)
    } else {
      // original player back
      swapPlayer(backingPlayer)
      releaseDvrResources()
    }

    super.setSource(source, config, callback)
  }
}
