/*
 * Both fetches ask the catalog for one fixed platform. fetchChannels keeps the channels that have
 * a playback block and maps each to a ContentItem. fetchDefaultChannel scans the same list for the
 * first channel whose resolved URL is not blank and builds its ChannelPlaybackInfo.
 */
package app.channels

import app.chart.AdTagIndexBuilder
import app.chart.ItemUrlResolver
import app.dto.ChannelItemDto
import app.model.ChannelPlaybackInfo
import app.model.ContentItem
import app.network.api.ChatApi

/**
 * The live channels of the catalog (`/api/v3/public/catalog/channels`) as hub items, and the
 * default channel the hub plays in the background: the first one with a playable stream.
 */
class ChannelController(private val api: ChatApi) {

    /** Channels with playback data, in catalog order. */
    suspend fun fetchChannels(): List<ContentItem> =
        api.getChannels(platform = "amazon_firetv").data
            .filter { it.playback != null }
            .map { it.toContentItem() }

    /** The first channel whose stream URL can be played, with its ad settings. */
    suspend fun fetchDefaultChannel(): Result<ChannelPlaybackInfo> = runCatching {
        val channels = api.getChannels(platform = "amazon_firetv").data
        // firstNotNullOfOrNull stops at the first channel whose block returns non-null, and a
        // missing or blank URL returns null so the scan moves on. When no channel qualifies, the
        // elvis throws, which runCatching turns into a failed Result.
        channels.firstNotNullOfOrNull { dto ->
            val url = ItemUrlResolver.findDisplayName(dto.toContentItem())?.takeIf { it.isNotBlank() }
                ?: return@firstNotNullOfOrNull null
            val playback = dto.playback
            ChannelPlaybackInfo(
                channelId = dto.id,
                channelUuid = dto.uuid,
                channelName = dto.name ?: "Channel ${dto.id}",
                brandName = dto.brandName,
                playbackUrl = url,
                adAssetKey = playback?.adAssetKey,
                freewheelConfig = playback?.freewheelConfig?.let { AdTagIndexBuilder.toAdConfig(it) },
            )
        } ?: throw IllegalStateException("No playable channels found")
    }

    /**
     * The title falls back to "Channel " plus the id. The image is the first artwork value, else
     * the logo URL, so an empty artwork map also uses the logo.
     */
    private fun ChannelItemDto.toContentItem(): ContentItem = ContentItem(
        id = id.toString(),
        uuid = uuid?.toString(),
        title = name ?: "Channel $id",
        imageUrl = artwork?.values?.firstOrNull() ?: logoUrl,
        playbackInfo = playback,
        isLive = true,
        isAiring = true,
        chatId = chatId,
        channelName = name,
        brandName = brandName,
        channelLogoUrl = logoUrl,
        isChannel = true,
    )
}
