/*
 * Loads the "for you" home-hub row for a slug. It fetches up to request.limit shows, maps each one
 * with ShowMapper, and attaches paging state only when the CMS component asks for it.
 */
package app.chat

import app.dto.CmsComponentDto
import app.listing.ShowMapper
import app.model.HomeSection
import app.model.SectionPaginationState
import app.model.SectionType

class ForYouSectionLoader(
    private val sectionIndex: Int,
    private val request: CmsComponentDto,
    private val repository: CatalogRepository,
    private val slug: String,
) {
    suspend fun load(): HomeSection {
        val response = repository.api.getForYou(slug, limit = request.limit)
        val pagination =
            if (request.paginate == true) {
                SectionPaginationState(
                    nextCursor = response.pagination?.nextCursor,
                    hasMore = response.pagination?.hasMore ?: false,
                    isLoadingMore = false,
                    componentType = "cms.for-you",
                    apiType = "",
                    limit = request.limit,
                )
            } else {
                null
            }
        return HomeSection(
            sectionId = "for_you_$sectionIndex",
            sectionName = request.name,
            sectionType = SectionType.HOME_HUB,
            items = response.data.map { dto -> with(ShowMapper) { dto.toShow(false) } },
            pagination = pagination,
        )
    }
}
