/*
 * Turns a team id into a favorite-teams request sent through the repository's api, one call to add
 * and one to remove, and hands loading a profile's followed ids to ChannelIdsLoader.
 */
package app.continuation

import app.chat.ChannelIdsLoader
import app.chat.ChatRepository
import app.dto.AddFavoriteTeamsRequest
import app.dto.RemoveFavoriteTeamRequest

class ChannelCommands(private val repository: ChatRepository) {

    /**
     * The add request takes a list, so the single id is wrapped as a one-element teamIds list.
     */
    suspend fun selectChannel(teamId: String) {
        repository.api.addFavoriteTeams(
            AddFavoriteTeamsRequest(
                teamIds = listOf(teamId)
            )
        )
    }

    suspend fun removeChannel(teamId: String) {
        repository.api.removeFavoriteTeams(
            RemoveFavoriteTeamRequest(teamId = teamId)
        )
    }

    /** The ids of the teams the user with profile [slug] follows. */
    suspend fun loadChannelIds(slug: String): List<Long> = ChannelIdsLoader(repository, slug)()
}
