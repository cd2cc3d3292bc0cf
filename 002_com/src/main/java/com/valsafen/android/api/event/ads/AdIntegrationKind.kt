/*
 * Identifies which integration an ad or ad break came through.
 */
package com.valsafen.android.api.event.ads

/**
 * The integration that plays an ad.
 */
enum class AdIntegrationKind {
    GOOGLE_IMA,
    GOOGLE_DAI,
    THEO_ADS,
    CUSTOM,
}
