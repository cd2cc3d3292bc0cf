/*
 * Builds the recently watched home-hub row from linear and milb_zone items. It maps each item with
 * ShowMapper, removes linear entries whose end time has passed, and adds paging state when the
 * component requests it.
 */
package app.chat

import app.dto.CmsComponentDto
import app.listing.ShowMapper
import app.model.HomeSection
import app.model.SectionPaginationState
import app.model.SectionType

class RecentlyWatchedSectionLoader(
    private val index: Int,
    private val request: CmsComponentDto,
    private val repository: CatalogRepository,
    private val locale: String,
) {
    suspend fun load(): HomeSection {
        // The same type string is sent to the API and stored as apiType in the pagination state,
        // so the two stay in step.
        val format = "linear,milb_zone"
        val response =
            repository.api.getRecentlyWatched(
                type = format,
                platform = locale,
                limit = request.limit,
                cursor = null,
            )
        val nowSeconds = System.currentTimeMillis()
        // Filtering happens after mapping and only on this page, so the row may hold fewer than
        // limit items. For example, a linear item with endTime 1000 is dropped when the current
        // value is 1500. An item with no endTime, or with any other broadcast type, is kept.
        val filtered =
            response.data
                .map { dto ->
                    with(ShowMapper) { dto.toShow(false) }
                }.filterNot { item ->
                    item.broadcastType == "linear" && item.endTime != null && item.endTime <= nowSeconds
                }
        val pagination =
            if (request.paginate == true) {
                SectionPaginationState(
                    nextCursor = response.pagination?.nextCursor,
                    hasMore = response.pagination?.hasMore ?: false,
                    isLoadingMore = false,
                    componentType = request.component,
                    apiType = format,
                    limit = request.limit,
                )
            } else {
                null
            }
        return HomeSection(
            sectionId = "recently_watched_$index",
            sectionName = request.name,
            sectionType = SectionType.HOME_HUB,
            items = filtered,
            pagination = pagination,
        )
    }
}
