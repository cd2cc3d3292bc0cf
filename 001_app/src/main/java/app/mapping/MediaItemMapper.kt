/*
 * Converts a catalog channel DTO into the shared ContentItem model, choosing the title by fallback
 * and turning blank strings into null.
 */
package app.mapping

import app.dto.ChannelItemDto
import app.model.ContentItem

/**
 * Maps a catalog channel to the content item the rows and the player show: a live linear channel
 * that keeps its playback block, chat id and logos.
 */
object MediaItemMapper {

    /**
     * With a blank metadata title and the name Sports, the title is Sports. With both blank and id
     * 7, it is Channel 7.
     */
    fun toContentItem(dto: ChannelItemDto): ContentItem {
        // The metadata title wins, then the channel name, then a numbered fallback.
        val title = dto.metadata?.title?.takeIf { it.isNotBlank() }
            ?: dto.name?.takeIf { it.isNotBlank() }
            ?: "Channel ${dto.id}"
        // A blank logo URL becomes null, and the same value fills both imageUrl and
        // channelLogoUrl.
        val logo = dto.logoUrl?.takeIf { it.isNotBlank() }
        // Every channel is marked live, airing and linear. The white logo is the artwork entry
        // under white_logo, or null when that entry is absent.
        return ContentItem(
            id = dto.id.toString(),
            uuid = dto.uuid?.toString(),
            title = title,
            subtitle = dto.metadata?.description,
            description = dto.metadata?.description,
            imageUrl = logo,
            playbackInfo = dto.playback,
            isLive = true,
            isAiring = true,
            chatId = dto.chatId?.takeIf { it.isNotBlank() },
            channelName = dto.name,
            brandName = dto.brandName,
            channelLogoUrl = logo,
            isChannel = true,
            channelWhiteLogoUrl = dto.artwork?.get("white_logo"),
            broadcastType = "linear",
        )
    }

    /** The same mapping under the name the league-zone rows use. */
    fun fromChannel(dto: ChannelItemDto): ContentItem = toContentItem(dto)
}
