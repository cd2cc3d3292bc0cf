/*
 * In-memory Abr that stores a target buffer and a strategy, defaulting to 20 and a strategy from a
 * default Builder.
 */
package com.valsafen.android.internal.abr

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration

internal class AbrImpl @JvmOverloads constructor(
    private var targetBuffer: Int = 20,
    private var abrStrategy: AbrStrategyConfiguration = AbrStrategyConfiguration.Builder().build()
) : Abr {
  override fun getAbrStrategy(): AbrStrategyConfiguration = abrStrategy

  override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) {
    abrStrategy = abrStrategyConfiguration
  }

  override fun getTargetBuffer(): Int = targetBuffer

  override fun setTargetBuffer(value: Int) {
    targetBuffer = value
  }
}
