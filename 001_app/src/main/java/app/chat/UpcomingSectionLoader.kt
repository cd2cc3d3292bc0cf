/*
 * Builds the upcoming home-hub row. It picks the authenticated or the public upcoming catalog
 * path, fetches the first page for the type filter and rowId, maps the items with ShowMapper
 * passing true, and adds paging state when the component enables it.
 */
package app.chat

import app.dto.CmsComponentDto
import app.listing.ShowMapper
import app.model.HomeSection
import app.model.SectionPaginationState
import app.model.SectionType

class UpcomingSectionLoader(
    private val request: CmsComponentDto,
    private val repository: CatalogRepository,
    private val authenticated: Boolean,
    private val rowId: String,
    private val index: Int,
) {
    suspend fun load(): HomeSection {
        // When the component has no typeFilter, the type defaults to "linear". That same value is
        // sent as the type and recorded as apiType.
        val format = request.typeFilter ?: "linear"
        // This path string is passed to getUrlCatalogItems as its url, so signed-in and anonymous
        // users read different endpoints.
        val endpoint = if (authenticated) "/api/v3/catalog/upcoming" else "/api/v3/public/catalog/upcoming"
        val response =
            repository.api.getUrlCatalogItems(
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
            sectionId = "upcoming_$index",
            sectionName = request.name,
            sectionType = SectionType.HOME_HUB,
            items = response.data.map { dto -> with(ShowMapper) { dto.toShow(true) } },
            pagination = pagination,
        )
    }
}
