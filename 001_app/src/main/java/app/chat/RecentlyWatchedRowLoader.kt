/*
 * Loads the recently watched row by fetching programs of the listed types and mapping each to a
 * show. Linear broadcasts that already ended are hidden, and paging state is attached only when
 * the component enables it.
 */
package app.chat

import androidx.leanback.widget.t
import app.dto.CmsComponentDto
import app.listing.ShowMapper
import app.model.ContentRow
import app.model.SectionPaginationState
import app.network.api.ChatApi

internal suspend fun t.loadRecentlyWatchedRow(
    index: Int,
    row: CmsComponentDto,
    platform: String,
): ContentRow {
    val types = "linear,milb_zone"
    val response = (a_3 as ChatApi).getLinearPrograms(types = types, contentSource = platform, pageSize = row.limit)
    val nowMs = System.currentTimeMillis()
    val shows = response.data
        .map { ShowMapper.toShow(dto = it, isSecondaryProgram = false) }
        .filter { show -> show.broadcastType != "linear" || show.endTime == null || show.endTime > nowMs }

    val paginationState = if (row.paginate == true) {
        SectionPaginationState(
            nextCursor = response.pagination?.nextCursor,
            hasMore    = response.pagination?.hasMore ?: false,
            component  = row.component,
            sportKey   = types,
            limit      = row.limit,
        )
    } else {
        null
    }
    return ContentRow(id = "milb_recently_watched_$index", title = row.name, component = row.component, listings = shows, paginationState = paginationState)
}
