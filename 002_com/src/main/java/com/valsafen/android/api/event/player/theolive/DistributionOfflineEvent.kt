/*
 * Player event whose non-null distributionId names the distribution found to be offline.
 */
package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.event.player.PlayerEvent

/**
 * Dispatched when a loaded distribution turns out to be offline.
 */
interface DistributionOfflineEvent : PlayerEvent {
    val distributionId: String
}
