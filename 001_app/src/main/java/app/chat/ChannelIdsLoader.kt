/*
 * Looks up the profile for the slug, which throws if that fails, then fetches that user's favorite
 * teams and returns their team ids as Long values.
 */
package app.chat

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ChannelIdsLoader(
  private val repository: ChatRepository,
  private val slug: String
) {
  suspend operator fun invoke(): List<Long> = coroutineScope {
    val userId = repository.profileRepository.fetchResult(slug).getOrThrow().userId
    val response = async { ChannelSlugFetch(repository, userId)() }.await()
    response.data.map { it.teamId.toLong() }
  }
}
