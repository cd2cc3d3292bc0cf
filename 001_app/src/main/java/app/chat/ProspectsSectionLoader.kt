/*
 * Builds the prospects home-hub row. It requests the prospects for the given path, turns the whole
 * response into listings using the repository's base URL, and adds paging state when the component
 * enables it.
 */
package app.chat

import app.dto.CmsComponentDto
import app.listing.ListingMapper
import app.model.HomeSection
import app.model.SectionPaginationState
import app.model.SectionType

class ProspectsSectionLoader(
    private val index: Int,
    private val request: CmsComponentDto,
    private val repository: CatalogRepository,
    private val path: String,
) {
    suspend fun load(): HomeSection {
        val response =
            repository.api.getProspects(
                platform = path,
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
                    apiType = "",
                    limit = request.limit,
                )
            } else {
                null
            }
        return HomeSection(
            sectionId = "prospects_$index",
            sectionName = request.name,
            sectionType = SectionType.HOME_HUB,
            items = ListingMapper.buildListings(response, repository.baseUrl),
            pagination = pagination,
        )
    }
}
