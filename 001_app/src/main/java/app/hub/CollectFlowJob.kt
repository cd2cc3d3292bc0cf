/*
 * Collects the live stream info flow with a StateCollector bound to this view model and the given
 * scope.
 */
package app.hub

import app.player.StateCollector
import kotlinx.coroutines.CoroutineScope

internal suspend fun ShellViewModel.collectLiveStreamInfo(scope: CoroutineScope) {
    liveStreamInfo.collect(StateCollector(this, scope))
}
