/*
 * Loads a prospects row, fetching up to the component's limit with no starting cursor, and builds
 * its listings from the response. Only when the component enables paging does it record the next
 * cursor and whether more remain.
 */
package app.chat

import androidx.leanback.widget.t
import app.dto.CmsComponentDto
import app.listing.ListingMapper
import app.model.ContentRow
import app.model.SectionPaginationState
import app.network.api.ChatApi

internal suspend fun t.loadProspectsRow(
    index: Int,
    row: CmsComponentDto,
    platform: String,
): ContentRow {
    val response = (a_3 as ChatApi).getProspects(platform, row.limit, null)
    // paginate is nullable, so only an explicit true enables paging. A missing hasMore counts as
    // false.
    val paginationState = if (row.paginate == true) {
        SectionPaginationState(
            nextCursor = response.pagination?.nextCursor,
            hasMore    = response.pagination?.hasMore ?: false,
            component  = row.component,
            sportKey   = "",
            limit      = row.limit,
        )
    } else {
        null
    }
    val listings = ListingMapper.buildListings(response, c as String)
    return ContentRow(id = "milb_prospects_$index", title = row.name, component = row.component, listings = listings, paginationState = paginationState)
}
