/*
 * Fetches one public program by id and maps it to a ContentItem. Any thrown exception is captured
 * in the returned Result instead of propagating.
 */
package app.chat

import app.listing.ShowMapper
import app.model.ContentItem
import app.network.api.ChatApi

class GoogleTvRepository(
    val api: ChatApi,
) {
    suspend fun fetchChannels(programId: String): Result<ContentItem> = runCatching {
        api.getPublicProgram(programId, platform = "google_tv")
            .let { with(ShowMapper) { it.toShow() } }
    }
}
