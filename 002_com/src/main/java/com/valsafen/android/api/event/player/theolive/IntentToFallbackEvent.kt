/*
 * Player event whose reason is a nullable ValsaFenException, so a fallback can be announced with
 * no error attached.
 */
package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEvent

/**
 * Dispatched when the player is about to fall back to another endpoint; [reason] is the error that caused it.
 */
interface IntentToFallbackEvent : PlayerEvent {
    val reason: ValsaFenException?
}
