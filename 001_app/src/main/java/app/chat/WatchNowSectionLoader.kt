/*
 * Builds the watch-now home-hub row the same way as the upcoming row. It uses the watch-now paths
 * through getUrlCatalogList instead, and maps each item with ShowMapper passing false.
 */
package app.chat

import app.dto.CmsComponentDto
import app.listing.ShowMapper
import app.model.HomeSection
import app.model.SectionPaginationState
import app.model.SectionType

class WatchNowSectionLoader(
    private val request: CmsComponentDto,
    private val repository: CatalogRepository,
    private val authenticated: Boolean,
    private val rowId: String,
    private val index: Int,
) {
    suspend fun load(): HomeSection {
        // A null typeFilter falls back to "linear". That value is both sent as the type query and
        // recorded as apiType for paging.
        val format = request.typeFilter ?: "linear"
        // authenticated alone chooses the path: true gives /api/v3/catalog/watch-now, and false
        // gives the /public/ variant.
        val endpoint = if (authenticated) "/api/v3/catalog/watch-now" else "/api/v3/public/catalog/watch-now"
        val response =
            repository.api.getUrlCatalogList(
                url = endpoint,
                type = format,
                platform = rowId,
                limit = request.limit,
                cursor = null,
            )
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
            sectionId = "watch_now_$index",
            sectionName = request.name,
            sectionType = SectionType.HOME_HUB,
            items = response.data.map { dto -> with(ShowMapper) { dto.toShow(false) } },
            pagination = pagination,
        )
    }
}
