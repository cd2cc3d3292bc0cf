/*
 * Player event whose non-null distributionId names the distribution that started loading.
 */
package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.event.player.PlayerEvent

/**
 * Dispatched when the player starts loading a distribution.
 */
interface DistributionLoadStartEvent : PlayerEvent {
    val distributionId: String
}
