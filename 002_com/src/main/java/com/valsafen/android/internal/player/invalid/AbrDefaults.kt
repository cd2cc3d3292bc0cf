/*
 * Holds a default ABR strategy configuration built from a builder with no settings applied.
 */
package com.valsafen.android.internal.player.invalid

import com.valsafen.android.api.abr.AbrStrategyConfiguration

internal object AbrDefaults {
    /**
     * Built on first access and then shared, so every reader gets the same instance.
     */
    val dummyAbrStrategyConfiguration by lazy {
        createDefaultAbrStrategyConfiguration()
    }

    /**
     * Creates a new default {@link AbrStrategyConfiguration}.
     */
    fun createDefaultAbrStrategyConfiguration(): AbrStrategyConfiguration {
        return AbrStrategyConfiguration.Builder().build()
    }
}
