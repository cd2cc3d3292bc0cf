/*
 * Builds one channel row by fetching up to the component's limit of channels for the given
 * platform. Each channel is mapped to a listing, and the result is wrapped in a ContentRow.
 */
package app.chat

import androidx.leanback.widget.t
import app.dto.CmsComponentDto
import app.model.ContentRow
import app.network.api.ChatApi
import mapping.MediaItemMapper

internal suspend fun t.loadAllChannelsRow(
    index: Int,
    row: CmsComponentDto,
    platform: String,
): ContentRow {
    val response = (a_3 as ChatApi).getChannels(limit = row.limit, platform = platform)
    // Channels with no playback are dropped, so the row can end up empty.
    val shows = response.data.mapNotNull {
        if (it.playback != null) MediaItemMapper.fromChannel(it) else null
    }
    return ContentRow(id = "milb_channels_$index", title = row.name, component = row.component, listings = shows)
}
