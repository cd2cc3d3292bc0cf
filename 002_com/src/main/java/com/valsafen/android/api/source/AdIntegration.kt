/*
 * Value that each AdDescription subclass passes to name the integration handling it.
 */
package com.valsafen.android.api.source

/**
 * The integration that plays the ads of an ad description.
 */
enum class AdIntegration {
    GOOGLE_IMA,
    THEO_ADS,
}
