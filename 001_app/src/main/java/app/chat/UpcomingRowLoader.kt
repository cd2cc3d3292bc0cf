/*
 * Loads the upcoming row, using the authenticated or public catalog endpoint depending on the
 * flag. Paging state is kept only when the component enables it, and the mapped entries go into
 * items rather than listings.
 */
package app.chat

import androidx.leanback.widget.t
import app.dto.CmsComponentDto
import app.model.ContentRow
import app.model.SectionPaginationState
import app.network.api.ChatApi

internal suspend fun t.loadUpcomingRow(
    row: CmsComponentDto,
    authenticated: Boolean,
    platform: String,
    index: Int,
): ContentRow {
    // When the component gives no type filter, a fixed default is used, and that same key is
    // stored in the paging state for later pages.
    val sportKey = row.typeFilter ?: "milb_zone"
    val endpoint = if (authenticated) "/api/v3/catalog/upcoming" else "/api/v3/public/catalog/upcoming"
    val response  = (a_3 as ChatApi).getUpcomingCatalog(endpoint, sportKey, platform, row.limit)
    val pgn = response.pagination
    val paginationState = if (row.paginate == true) {
        SectionPaginationState(pgn?.nextCursor, pgn?.hasMore ?: false, component = row.component, sportKey = sportKey, limit = row.limit)
    } else {
        null
    }
    val shows = response.data.map { O(it, true) }
    return ContentRow(id = "milb_upcoming_$index", title = row.name, component = row.component, items = shows, paginationState = paginationState)
}
