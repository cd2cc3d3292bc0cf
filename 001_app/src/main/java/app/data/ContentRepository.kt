/*
 * Maps a deep-link request to a playable ContentItem wrapped in Result: program requests go to the
 * Google TV repository, and channel requests go to the channel lookup below.
 */
package app.data

import app.chat.GoogleTvRepository
import app.mapping.MediaItemMapper
import app.model.ChannelRequest
import app.model.ContentItem
import app.model.DeepLinkRequest
import app.model.ProgramRequest
import app.network.api.ChatApi

/**
 * Resolves a launcher deep link to the item to play: a program through the public catalog program
 * (Google TV platform), a channel through the public channel list filtered by its uuid.
 */
class ContentRepository(
    private val programs: GoogleTvRepository,
    private val api: ChatApi,
) {
    suspend fun load(request: DeepLinkRequest): Result<ContentItem> = when (request) {
        is ProgramRequest -> programs.fetchChannels(request.programId)
        is ChannelRequest -> fetchChannel(request.channelUuid)
    }

    /** The first returned channel that has playback; failures come back as a failed Result. */
    suspend fun fetchChannel(channelUuid: String): Result<ContentItem> = runCatching {
        // The uuid is trimmed so stray whitespace does not break the lookup; channels without
        // playback are skipped.
        val response = api.getChannels(uuid = channelUuid.trim(), platform = "google_tv")
        // When no channel has playback, including when the list is empty, this throws; runCatching
        // turns that, like any api or mapping error, into a failed Result.
        val channel = response.data.firstOrNull { it.playback != null }
            ?: throw IllegalStateException("Channel not found or has no playback: $channelUuid")
        MediaItemMapper.toContentItem(channel)
    }
}
