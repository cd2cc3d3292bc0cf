/*
 * Implements HespApi on a Media3 player. It forwards latency-recovery seeks from the latency
 * manager to registered listeners and jumps to live on request. The constructor subscribes to the
 * manager, and destroy unsubscribes and clears all listeners.
 */
package com.valsafen.android.internal.hesp

import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.internal.latency.Media3LatencyManager
import com.valsafen.android.internal.latency.Media3LatencyManagerEventListener
import com.valsafen.android.internal.player.media3.Media3Player
import org.json.JSONObject

internal class HespApiImpl(
  private val player: Media3Player,
  private val latencyManager: Media3LatencyManager
) : HespApi {

  /**
   * A plain ArrayList, so the same listener can be added twice, and remove drops only its first
   * occurrence.
   */
  private val listeners: MutableList<HespApi.EventListener> = ArrayList()

  /**
   * Notifies every listener in the order they were registered.
   */
  private val latencyManagerListener: Media3LatencyManagerEventListener = object : Media3LatencyManagerEventListener {

    override fun onLatencyRecoverySeek() {
      for (listener in listeners) {
        listener.onLatencyRecoverySeek()
      }
    }
  }

  init {
    latencyManager.addEventListener(latencyManagerListener)
  }

  override fun addEventListener(eventListener: HespApi.EventListener) {
    listeners.add(eventListener)
  }

  fun destroy() {
    latencyManager.removeEventListener(latencyManagerListener)
    listeners.clear()
  }

  override fun goLive() {
    player.currentTime = Double.POSITIVE_INFINITY
    listeners.forEach { it.onGoLive() }
  }

  override fun removeEventListener(eventListener: HespApi.EventListener) {
    listeners.remove(eventListener)
  }

  /**
   * This implementation never provides a manifest and always reports live, whatever the player's
   * state.
   */
  override fun getManifest(): JSONObject? {
    return null
  }

  override fun isLive(): Boolean {
    return true
  }
}
