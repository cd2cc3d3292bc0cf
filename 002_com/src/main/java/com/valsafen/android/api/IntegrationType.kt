/*
 * These values also key the per-integration configurations that ValsaFenConfig.Builder collects.
 */
package com.valsafen.android.api

/**
 * The kinds of integration that can be added to a player.
 */
enum class IntegrationType {
    GOOGLE_IMA,
    GOOGLE_DAI,
    THEO_ADS,
    AWS_MEDIATAILOR,
    ANALYTICS,
    MEDIA3,
    MILLICAST,
    THEO_LIVE,
    DVR,
    CAST,
}
