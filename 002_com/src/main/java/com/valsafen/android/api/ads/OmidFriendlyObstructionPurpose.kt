/*
 * Lists the purposes that can be given to Omid.addFriendlyObstruction.
 */
package com.valsafen.android.api.ads

/**
 * Why a view lies over the ad, as reported to Open Measurement.
 */
enum class OmidFriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER,
}
