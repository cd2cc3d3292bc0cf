/*
 * Registers views lying over the ad with Open Measurement, and clears them all at once.
 */
package com.valsafen.android.api.ads

/**
 * Open Measurement of the player's ads.
 */
interface Omid {
    fun addFriendlyObstruction(obstruction: OmidFriendlyObstruction)

    fun removeAllFriendlyObstructions()
}
