@file:JvmName("GoogleImaConfigurationKt")

package com.valsafen.android.api.ads.ima

import annotations.LegacyApi
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.internal.ValsaFenConfigImpl

/**
 * Get the Google IMA configuration.
 *
 * @return The configuration or null if not set.
 */
val ValsaFenConfig.googleIma: GoogleImaConfiguration?
    get() = (this as ValsaFenConfigImpl).getIntegrationConfiguration(IntegrationType.GOOGLE_IMA) as? GoogleImaConfiguration

/**
 * Get the Google IMA configuration, same as [googleIma].
 *
 * @return The configuration or null if not set.
 */
@LegacyApi
val ValsaFenConfig.googleImaConfiguration: GoogleImaConfiguration?
    get() = googleIma

/**
 * Configure Google Ima integration.
 *
 * @param googleImaConfiguration The Google Ima integration configuration
 * @return ValsaFenConfig.Builder
 */
fun ValsaFenConfig.Builder.googleIma(googleImaConfiguration: GoogleImaConfiguration): ValsaFenConfig.Builder {
    // Stored under GOOGLE_IMA, the same key the googleIma getter reads back; calling this again
    // replaces the earlier configuration.
    integrationConfiguration(IntegrationType.GOOGLE_IMA, googleImaConfiguration)
    return this
}

/**
 * Configure Google Ima integration, same as [googleIma].
 *
 * @param googleImaConfiguration The Google Ima integration configuration
 * @return ValsaFenConfig.Builder
 */
@LegacyApi
fun ValsaFenConfig.Builder.googleImaConfiguration(googleImaConfiguration: GoogleImaConfiguration): ValsaFenConfig.Builder {
    // Forwards to googleIma, so both builder methods write the same entry.
    return googleIma(googleImaConfiguration)
}
