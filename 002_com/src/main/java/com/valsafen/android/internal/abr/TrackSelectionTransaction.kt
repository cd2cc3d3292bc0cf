/*
 * Batches track selection changes by raising the player's pending mutation count around a block.
 */
package com.valsafen.android.internal.abr

import com.valsafen.android.internal.player.media3.Media3Player

/**
 * Runs [block], which changes the track selection of the player in several steps, and applies the
 * selection once at its end.
 */
internal inline fun Media3Player.transaction(block: () -> Unit) {
    pendingTrackSelectionMutations++
    try {
        block()
    } finally {
        // This runs in finally, so the end call pairs with the increment even when block throws.
        TrackSelectionMutator.endTrackSelectionMutation(this, -1, this)
    }
}
