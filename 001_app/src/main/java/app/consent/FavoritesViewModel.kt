package app.consent

import analytics.tracking.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.domain.AuthRepository
import app.chat.ProfileRepository
import app.chat.ProfileSearchSource
import app.continuation.ChannelCommands
import app.feed.FeedRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the My Favourites screen.
 * Holds the state of followed teams and players.
 */
class FavoritesViewModel(
    val authRepository: AuthRepository,
    val userProfileRepository: ProfileRepository,
    val favoritesRepository: ProfileSearchSource,
    val teamRepository: ChannelCommands,
    val playerRepository: FeedRepository,
    val analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    /**
     * Starts not loading, with empty lists, the Teams route selected and both per-item loading
     * markers null.
     */
    val uiState = MutableStateFlow(UiState(false, emptyList(), emptyList(), TeamTab.Teams, null, null))
    /**
     * Read-only view for the UI; writes go through the mutable flow above.
     */
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()
}
