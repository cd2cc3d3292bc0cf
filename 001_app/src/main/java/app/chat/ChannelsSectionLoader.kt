/*
 * Builds one home-hub row of channels. It fetches up to request.limit channels for the given
 * locale, keeps only those that carry playback data, maps each to a content item, and returns the
 * section with no pagination.
 */
package app.chat

import app.dto.CmsComponentDto
import app.mapping.MediaItemMapper
import app.model.HomeSection
import app.model.SectionType

class ChannelsSectionLoader(
    private val index: Int,
    private val request: CmsComponentDto,
    private val repository: CatalogRepository,
    private val locale: String,
) {
    suspend fun load(): HomeSection {
        val response =
            repository.api.getChannels(
                limit = request.limit,
                platform = locale,
            )
        val items =
            response.data.mapNotNull { dto ->
                if (dto.playback == null) {
                    return@mapNotNull null
                }
                MediaItemMapper.toContentItem(dto)
            }
        return HomeSection(
            sectionId = "channels_$index",
            sectionName = request.name,
            sectionType = SectionType.HOME_HUB,
            items = items,
            pagination = null,
        )
    }
}
