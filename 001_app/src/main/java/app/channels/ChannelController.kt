package app.channels

import app.chart.ItemUrlResolver
import app.dto.ChannelItemDto
import app.dto.FreewheelConfigDto
import app.model.ChannelPlaybackInfo
import app.model.ContentItem
import app.model.FreewheelConfig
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
                freewheelConfig = playback?.freewheelConfig?.toConfig(),
            )
        } ?: throw IllegalStateException("No playable channels found")
    }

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

    /** Freewheel settings of an enabled config; the sfid is the TV platform's. */
    private fun FreewheelConfigDto.toConfig(): FreewheelConfig? {
        val channel = channelConfig ?: return null
        if (isEnabled != true) return null
        return FreewheelConfig(
            channel.afid.orEmpty(),
            channel.caid.orEmpty(),
            channel.csidBase.orEmpty(),
            channel.profBase.orEmpty(),
            platformSfids?.get("amazon_firetv") ?: platformSfids?.values?.firstOrNull().orEmpty(),
        )
    }
}
