package app.chat

import app.dto.ChannelIdResponse

class FetchChannelSlug(
  private val repository: ChatRepository,
  private val slug: String
) {
  /**
   * Each call performs a fresh network request; nothing is cached.
   */
  suspend operator fun invoke(): ChannelIdResponse {
    return repository.api.fetchChannelSlug(slug)
  }
}
