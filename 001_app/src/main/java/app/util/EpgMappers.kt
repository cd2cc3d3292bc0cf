/*
 * Turns a catalog channel into its EPG row, using the uuid's text as the row id; a channel missing
 * its uuid or its name gives no row.
 */
package app.util

import app.dto.ChannelItemDto
import app.epg.EpgChannel

/**
 * The EPG row of a catalog channel, keyed by its uuid; null for a channel without uuid or name.
 */
fun ChannelItemDto.toEpgChannel(): EpgChannel? {
    val channelUuid = uuid ?: return null
    val channelName = name ?: return null
    return EpgChannel(id = channelUuid.toString(), name = channelName, logoUrl = logoUrl)
}
