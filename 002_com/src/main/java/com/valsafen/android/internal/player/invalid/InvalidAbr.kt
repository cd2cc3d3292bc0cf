/*
 * Stands in for ABR control on an invalid player: reads return the shared default strategy and a
 * zero target buffer, and both setters discard their input.
 */
package com.valsafen.android.internal.player.invalid

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration

internal class InvalidAbr : Abr {
    override fun getAbrStrategy(): AbrStrategyConfiguration =
        AbrDefaults.dummyAbrStrategyConfiguration
    override fun setAbrStrategy(abrStrategyConfiguration: AbrStrategyConfiguration) = Unit

    override fun getTargetBuffer(): Int =
        0
    override fun setTargetBuffer(targetBuffer: Int) = Unit
}
