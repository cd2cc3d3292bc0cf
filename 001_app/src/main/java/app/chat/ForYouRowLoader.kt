/*
 * Builds one home ContentRow of category programs for a For You tile. It fetches up to tile.limit
 * programs for categoryId, maps each with ShowMapper and attaches paging state. The row id comes
 * from the tile's position, so index 2 gives "milb_for_you_2".
 */
package app.chat

import androidx.leanback.widget.t
import app.domain.ContentRow
import app.dto.CmsComponentDto
import app.listing.ShowMapper
import app.model.SectionPaginationState
import app.network.api.ChatApi

internal class ForYouRowLoader(
    private val index: Int,
    private val owner: t,
    private val tile: CmsComponentDto,
    private val categoryId: String,
) {
    suspend fun load(): ContentRow {
        val response = (owner.a_3 as ChatApi).getCategoryPrograms(categoryId, tile.limit)
        // isPaginated is nullable; null counts as not paginated, so the row carries no pagination.
        val pagination = if (tile.isPaginated == true) {
            SectionPaginationState(
                nextCursor = response.pagination?.nextCursor,
                hasMore = response.pagination?.hasMore ?: false,
                isLoading = false,
                component = "cms.for-you",
                zoneId = "",
                limit = tile.limit,
            )
        } else {
            null
        }
        return ContentRow(
            id = "milb_for_you_$index",
            title = tile.name,
            subtitle = tile.component,
            recommendations = response.data.map { ShowMapper.toShow(it, false) },
            pagination = pagination,
        )
    }
}
