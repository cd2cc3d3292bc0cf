package app.chat

import app.domain.AuthRepository
import app.dto.ProgramsResponseDto
import app.listing.ListingMapper
import app.listing.ShowMapper
import app.model.Authenticated
import app.model.ContentItem
import app.model.SectionPage
import app.network.api.ChatApi
import kotlinx.coroutines.flow.first

class CatalogRepository(
    val api: ChatApi,
    private val authRepository: AuthRepository,
) {
    val baseUrl: String = app.network.ApiClient.baseUrl().trimEnd('/')

    suspend fun loadItem(id: String): ContentItem? {
        val body = api.getProgram(limit = 1, expand = "linear", id = id)
        // An empty data list means no such program, so the result is null.
        val program = body.data.firstOrNull() ?: return null
        return with(ShowMapper) { program.toShow(false) }
    }

    /**
     * The program airing now on the named channel, or null when none is.
     */
    suspend fun fetchCurrentProgram(channelName: String): ContentItem? {
        val program = api.getPrograms(isAiring = 1, onChannel = channelName, perPage = 1).data.firstOrNull() ?: return null
        return with(ShowMapper) { program.toShow(false) }
    }

    /**
     * This suspends until authState emits once and reads only that first value.
     */
    suspend fun isAuthenticated(): Boolean = authRepository.sessionStates.first() is Authenticated

    suspend fun loadRow(
        component: String,
        zoneId: String,
        cursor: String?,
        limit: Int?,
    ): SectionPage {
        val platform = "amazon_firetv"
        val loggedIn = isAuthenticated()
        // Prospects are handled before the when because their response is mapped by ListingMapper,
        // not as programs.
        if (component == "cms.top-prospects-rehabs") {
            val prospects = api.getProspects(platform, limit, cursor)
            val items = ListingMapper.buildListings(prospects, baseUrl)
            return SectionPage(
                items = items,
                nextCursor = prospects.pagination?.nextCursor,
                hasMore = prospects.pagination?.hasMore ?: false,
            )
        }
        val body: ProgramsResponseDto = when (component) {
            "cms.for-you" -> api.getForYou(platform, true, limit, cursor, true)
            "cms.recently-watched" -> api.getRecentlyWatched(zoneId, platform, limit, cursor)
            "cms.upcoming" -> {
                // Logged-out callers use the public path. The two branches differ only by
                // "/public".
                val endpoint = if (loggedIn) {
                    "/api/v3/catalog/upcoming"
                } else {
                    "/api/v3/public/catalog/upcoming"
                }
                api.getUrlCatalogItems(endpoint, zoneId, platform = platform, limit = limit, cursor = cursor)
            }
            "cms.watch-now" -> {
                val endpoint = if (loggedIn) {
                    "/api/v3/catalog/watch-now"
                } else {
                    "/api/v3/public/catalog/watch-now"
                }
                api.getUrlCatalogList(
                    url = endpoint,
                    type = zoneId,
                    platform = platform,
                    limit = limit,
                    cursor = cursor,
                )
            }
            else -> return SectionPage(items = emptyList(), nextCursor = null, hasMore = false)
        }
        // The flag is true only for the upcoming row.
        val showType = component == "cms.upcoming"
        var items = body.data.map { with(ShowMapper) { it.toShow(showType) } }
        if (component == "cms.recently-watched") {
            val now = System.currentTimeMillis()
            // Linear items whose time has already passed are left out.
            items = items.filter { item ->
                val endTime = item.endTime
                // Only linear items that have ended are removed. An item ending exactly at now is
                // removed; items with a null endTime stay.
                !(item.broadcastType == "linear" && endTime != null && endTime <= now)
            }
        }
        return SectionPage(
            items = items,
            nextCursor = body.pagination?.nextCursor,
            hasMore = body.pagination?.hasMore ?: false,
        )
    }
}
