/*
 * Receives friendly obstructions forwarded by OmidImpl.
 */
package com.valsafen.android.internal.omid

import com.valsafen.android.api.ads.OmidFriendlyObstruction

/**
 * An ad integration that registers the player's OMID friendly obstructions with its ad SDK.
 */
interface OmidListener {
    fun onFriendlyObstructionAdded(omidFriendlyObstruction: OmidFriendlyObstruction)

    /**
     * OmidImpl calls this just before it resends its default obstructions to the same listener.
     */
    fun onFriendlyObstructionsRemoved()
}
