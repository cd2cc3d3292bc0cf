/*
 * Passes the given string to the repository API's favorite-teams call and returns that response
 * directly.
 */
package app.chat

import app.dto.FavoriteTeamsResponseDto

class FetchChannelSlug(
  private val repository: ChatRepository,
  private val slug: String
) {
  suspend operator fun invoke(): FavoriteTeamsResponseDto {
    return repository.api.getUserFavoriteTeams(slug)
  }
}
