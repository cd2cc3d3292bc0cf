package com.valsafen.android.internal.player.invalid

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.abr.AbrStrategyConfiguration

/**
 * Placeholder ABR that reports fixed values and ignores every assignment.
 */
internal class InvalidAbr : Abr {
    override var abrStrategy: AbrStrategyConfiguration
        get() = AbrDefaults.dummyAbrStrategyConfiguration
        set(_) = Unit

    override var targetBuffer: Int
        get() = 0
        set(_) = Unit
}
