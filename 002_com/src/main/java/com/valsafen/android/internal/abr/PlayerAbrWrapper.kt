/*
 * Wraps an Abr so changes also reach the Media3 player: a strategy change runs inside the player's
 * suppressTrackMutations block, and a target buffer change is followed by updatePreload. Reads
 * pass straight through to the wrapped Abr.
 */
package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration
import com.valsafen.android.internal.player.media3.Media3Player

internal class PlayerAbrWrapper(private val player: Media3Player, private val abr: Abr) : Abr {
  override fun getAbrStrategy(): AbrStrategyConfiguration = abr.abrStrategy

  override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
    player.suppressTrackMutations {
      abr.abrStrategy = abrStrategyConfiguration
    }
  }

  override fun getTargetBuffer(): Int = abr.targetBuffer

  override fun setTargetBuffer(value: Int) {
    abr.targetBuffer = value
    player.updatePreload()
  }
}
