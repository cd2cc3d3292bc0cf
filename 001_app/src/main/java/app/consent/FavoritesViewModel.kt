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
import androidx.lifecycle.viewModelScope
import app.consent.loadFavorites as loadFavoriteLists
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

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

    fun selectTab(tab: TeamTab) {
        uiState.update { it.copy(selectedTab = tab) }
    }

    /** Loads the signed-in user's favourite teams and players. */
    fun loadFavorites() {
        viewModelScope.launch { loadFavoriteLists() }
    }

    /** Follows or unfollows the team with [teamId]; the row shows loading meanwhile. */
    fun toggleTeam(teamId: String) {
        val team = uiState.value.teams.firstOrNull { it.id == teamId } ?: return
        uiState.update { it.copy(teamLoadingId = teamId) }
        viewModelScope.launch {
            toggleTeamFavorite(team, teamId)
            uiState.update { it.copy(teamLoadingId = null) }
        }
    }

    /** Follows or unfollows the player with [playerId]; the row shows loading meanwhile. */
    fun togglePlayer(playerId: String) {
        val player = uiState.value.players.firstOrNull { it.id == playerId } ?: return
        uiState.update { it.copy(playerLoadingId = playerId) }
        viewModelScope.launch {
            togglePlayerFavorite(player, playerId)
            uiState.update { it.copy(playerLoadingId = null) }
        }
    }
}
