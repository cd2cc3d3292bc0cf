package app.hub

import app.network.api.ChatApi

/** The signed-in user's reward coins, as the hub's badge shows them. */
class RewardsRepository(private val api: ChatApi) {
    /** The coin balance; any failure (signed out, no network) comes back as a failed result. */
    suspend fun fetchCount(): Result<Int> = runCatching { api.getCoinsBalance().balance }
}
