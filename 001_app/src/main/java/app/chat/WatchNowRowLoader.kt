/*
 * Loads the first page of a watch-now home row from the signed-in or public endpoint. It wraps the
 * mapped items in a ContentRow and adds paging state when the tile is paginated.
 */
package app.chat

import androidx.leanback.widget.t
import app.domain.ContentRow
import app.dto.CmsComponentDto
import app.model.SectionPaginationState
import app.network.api.ChatApi

internal class WatchNowRowLoader(
    private val tile: CmsComponentDto,
    private val owner: t,
    private val loggedIn: Boolean,
    private val platform: String,
    private val index: Int,
) {
    suspend fun load(): ContentRow {
        val endpoint = if (loggedIn) {
            "/api/v3/catalog/watch-now"
        } else {
            "/api/v3/public/catalog/watch-now"
        }
        // filterProspects serves as the zone id and falls back to "milb_zone" when null. The same
        // id is stored in the pagination state along with the tile's component.
        val currentZoneId = tile.filterProspects ?: "milb_zone"
        // The cursor is always null here, so this call only ever asks for the first page.
        val body = (owner.a_3 as ChatApi).getWatchNow(
            endpoint = endpoint,
            zoneId = currentZoneId,
            platform = platform,
            limit = tile.limit,
            cursor = null,
        )
        // A null isPaginated counts as false and leaves the row without pagination.
        val pagination = if (tile.isPaginated == true) {
            SectionPaginationState(
                nextCursor = body.pagination?.nextCursor,
                hasMore = body.pagination?.hasMore ?: false,
                isLoading = false,
                component = tile.component,
                zoneId = currentZoneId,
                limit = tile.limit,
            )
        } else {
            null
        }
        // The id comes from the tile position, so index 0 gives "milb_watch_now_0".
        return ContentRow(
            id = "milb_watch_now_$index",
            title = tile.name,
            subtitle = tile.component,
            items = body.data.map { owner.O(it, false) },
            pagination = pagination,
        )
    }
}
