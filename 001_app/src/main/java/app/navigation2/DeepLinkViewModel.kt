/*
 * Resolves a deep-link request into a content item and publishes the outcome as a DeepLinkState.
 * loadContent sets Loading, then on success stores the item in the favorites store, tracks a
 * player launch and sets ReadyState2, or on failure logs and sets ErrorState with a fallback
 * message.
 */
package app.navigation2

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.tracking.AnalyticsTracker
import analytics.events.VideoPlayerLaunched
import app.data.ContentRepository
import app.model.DeepLinkRequest
import app.player.FavoritesStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DeepLinkViewModel(
    private val repository: ContentRepository,
    private val contentItemStore: FavoritesStore,
    private val analyticsTracker: AnalyticsTracker,
) : ViewModel() {
    /**
     * Writable from outside: navigateToPlayer resets it to Idle after navigating.
     */
    val state = MutableStateFlow<DeepLinkState>(Idle)
    val stateFlow: StateFlow<DeepLinkState> = state.asStateFlow()

    fun loadContent(request: DeepLinkRequest) {
        // A second request while one is loading is dropped, not queued.
        if (state.value is Loading) return
        state.value = Loading
        viewModelScope.launch {
            repository.load(request)
                .onSuccess { item ->
                    contentItemStore.putItem(item)
                    analyticsTracker.track(
                        VideoPlayerLaunched("deep_link"),
                    )
                    state.value = ReadyState2(item)
                }.onFailure { error ->
                    Log.e("DEEP_LINK", "Failed to resolve $request", error)
                    state.value = ErrorState(error.message ?: "Failed to load content")
                }
        }
    }
}
