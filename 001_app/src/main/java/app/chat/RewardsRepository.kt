package app.chat

import app.network.api.ChatApi

/**
 * The signed-in user's rewards: the coin balance shown as the badge count.
 */
class RewardsRepository(
    private val api: ChatApi,
) {
    /** The coin balance; any error comes back as a failed Result. */
    suspend fun fetchCount(): Result<Int> = runCatching { api.getCoinsBalance().balance }
}
