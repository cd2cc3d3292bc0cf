/*
 * Shows the loading state while resolving an item, then counts down to a MiLB game or, with
 * isDefault set, a default channel.
 */
package app.player

import android.util.Log
import app.continuation.TransitionResult
import app.model.ContentItem

private suspend fun PlayerViewModel.transitionLambda(item: ContentItem) {
    runtimeState.value = SectionsLoading
    val result = sectionRepository.resolveMilb(item)

    when (result) {
        is TransitionResult.MilbGame -> runCountdown(result.item, isDefault = false)
        is TransitionResult.DefaultChannel -> runCountdown(result.item, isDefault = true)
        is TransitionResult.Error -> {
            Log.e("PlayerViewModel", "MiLB transition failed: ${result.message}")
            // Errors reset the state to idle after logging.
            runtimeState.value = SectionsIdle
        }
    }
}
