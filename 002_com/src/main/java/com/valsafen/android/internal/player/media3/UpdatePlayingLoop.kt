/*
 * Repeatedly dispatches a time update and refreshes the buffered state on the owning player,
 * waiting timeUpdateInterval between passes.
 */
package com.valsafen.android.internal.player.media3

import com.valsafen.android.internal.player.timeUpdateInterval

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class UpdatePlayingLoop(private val owner: Media3Player) {
    suspend fun run(scope: CoroutineScope) {
        // Stops once the scope is no longer active. A cancellation during delay also throws
        // CancellationException and ends the loop.
        while (scope.isActive) {
            owner.maybeDispatchTimeUpdate()
            owner.updateBuffered()
            delay(timeUpdateInterval)
        }
    }
}
