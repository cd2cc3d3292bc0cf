/*
 * Loads which of the home and away teams are already followed and publishes the result as a
 * FollowState on the view model's uiState, the state toggleFollow needs before it will act. load
 * must be called from a coroutine.
 */
package app.live

import android.util.Log
import app.model.ContentItem

internal class LoadFollowStatus(
    private val viewModel: DetailsViewModel,
    private val teamId: String,
    private val homeId: Long,
    private val awayId: Long,
    private val teamDetails: ContentItem,
) {
    suspend fun load() {
        try {
            val ids = viewModel.followRepository.loadChannelIds(teamId)
            // The ids come back as Longs but are stored as strings, the form that toggleFollow
            // compares teamId against.
            val homeFollowed = ids.contains(homeId)
            val awayFollowed = ids.contains(awayId)
            viewModel.uiState.value =
                FollowState(
                    homeFollowed = homeFollowed,
                    awayFollowed = awayFollowed,
                    homeTeamId = homeId.toString(),
                    awayTeamId = awayId.toString(),
                    homeTeamName = teamDetails.homeTeamShortName ?: "",
                    awayTeamName = teamDetails.awayTeamShortName ?: "",
                    milbLevel = teamDetails.milbLevel,
                )
        } catch (e: Exception) {
            Log.e("DetailsViewModel", "Failed to load team follow status", e)
            // uiState becomes a PlayerEventHandler carrying the exception message, or a fixed
            // fallback text when the message is null.
            viewModel.uiState.value = PlayerEventHandler(e.message ?: "Failed to load team follow status")
        }
    }
}
