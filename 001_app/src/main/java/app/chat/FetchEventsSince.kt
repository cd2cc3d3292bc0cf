/*
 * Passes the since value to the repository API's events call and returns its response directly.
 */
package app.chat

import app.dto.EventsResponse

class FetchEventsSince(
  private val repository: ChatRepository,
  private val since: Long
) {
  suspend operator fun invoke(): EventsResponse {
    return repository.api.fetchEventsSince(since)
  }
}
