/*
 * Holds the state for a panel showing a home and an away team plus a saved program, and changes it
 * when the user toggles either. uiState starts at PlayerEventListener and becomes a FollowState
 * once LoadFollowStatus has loaded the followed team ids. toggleFollow acts only on that
 * FollowState. toggleSaved hands its work to UpdateNotificationSetting. The helper classes write
 * uiState and loadingState directly through this view model.
 */
package app.live

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.NotificationSender
import app.continuation.ChannelCommands
import app.continuation.LocalProgramHolder
import app.domain.AuthRepository as UserSession
import analytics.tracking.AnalyticsTracker
import analytics.events.FavoriteTeamAdded
import analytics.events.FavoriteTeamRemoved
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DetailsViewModel
    @Inject
    constructor(
        val followRepository: ChannelCommands,
        val teamRepository: ChannelCommands,
        val userSession: UserSession,
        val followStatusRepository: LocalProgramHolder,
        val analyticsTracker: AnalyticsTracker,
        val notificationManager: NotificationSender,
    ) : ViewModel() {
        val uiState = MutableStateFlow<ControllerStatus>(PlayerEventListener)
        val uiStateFlow = uiState.asStateFlow()

        // True only while UpdateNotificationSetting.update runs; a finally block resets it, so a
        // failed lookup does not block later toggleSaved calls.
        val loadingState = MutableStateFlow(false)
        val loadingStateFlow = loadingState.asStateFlow()

        /** Whether [programId] is on the user's list, as it changes while the panel shows it. */
        fun observeSaved(programId: String): StateFlow<Boolean> =
            followStatusRepository.subscriptions.map { programId in it }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), programId in followStatusRepository.subscriptions.value)

        /** Saves [programId] or takes it off the list; a blank id or a toggle still running is ignored. */
        fun toggleSaved(programId: String) {
            if (!programId.isBlank() && !loadingState.value) {
                viewModelScope.launch { UpdateNotificationSetting(this@DetailsViewModel, programId).update() }
            }
        }

        fun toggleFollow(teamId: String) {
            // Any other state, such as the initial PlayerEventListener or a PlayerEventHandler
            // after a failed load, makes this call a no-op.
            val current = uiState.value as? FollowState ?: return
            // Ignore requests while another toggle is still running
            if (current.loadingTeamId != null) return
            // Any id other than homeTeamId counts as the away team; with home "10" and away "20",
            // teamId "20" reads awayFollowed and awayTeamName.
            val isHomeTeam = teamId == current.homeTeamId
            val wasFollowed = if (isHomeTeam) current.homeFollowed else current.awayFollowed
            val teamName = if (isHomeTeam) current.homeTeamName else current.awayTeamName

            // Setting loadingTeamId before launching makes a second call stop at the check above
            // until this one finishes.
            uiState.value = current.copy(loadingTeamId = teamId)
            viewModelScope.launch {
                try {
                    if (wasFollowed) {
                        teamRepository.removeChannel(teamId)
                    } else {
                        teamRepository.selectChannel(teamId)
                    }
                    // Built from the snapshot taken before launch and flips only the tapped side;
                    // for example, homeFollowed false becomes true and loadingTeamId is cleared.
                    uiState.value =
                        if (isHomeTeam) {
                            current.copy(homeFollowed = !wasFollowed, loadingTeamId = null)
                        } else {
                            current.copy(awayFollowed = !wasFollowed, loadingTeamId = null)
                        }
                    // The event follows the state before the toggle, so unfollowing sends
                    // FavoriteTeamRemoved; it is built only after the repository call has
                    // returned.
                    val event =
                        if (wasFollowed) {
                            FavoriteTeamRemoved(
                                teamId = teamId,
                                teamName = teamName,
                                leagueLevel = current.milbLevel,
                            )
                        } else {
                            FavoriteTeamAdded(
                                teamId = teamId,
                                teamName = teamName,
                                leagueLevel = current.milbLevel,
                            )
                        }
                    analyticsTracker.track(event)
                } catch (e: Exception) {
                    Log.e("DetailsViewModel", "Failed to toggle team follow", e)
                    // The follow flags keep their earlier values and only the loading marker is
                    // cleared, so the user can try again.
                    uiState.value = current.copy(loadingTeamId = null)
                }
            }
        }
    }
