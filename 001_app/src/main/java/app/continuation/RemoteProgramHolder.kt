package app.continuation

import app.chat.CatalogRepository
import app.chat.HomeRowsCollector
import app.model.HomeSection
import app.model.SectionPage
import kotlinx.coroutines.coroutineScope

/**
 * Exposes its catalog repository publicly so the continuation flow can fetch programs.
 */
class RemoteProgramHolder(
    val repository: CatalogRepository
) {
    /** The home page: every CMS section of page "home", loaded together, in CMS order. */
    suspend fun fetchAll(): List<HomeSection> = coroutineScope { HomeRowsCollector(repository).collect(this) }

    /** The next page of one paginated section. */
    suspend fun fetchPage(
        componentType: String,
        componentApiType: String,
        cursor: String?,
        limit: Int?,
    ): SectionPage = repository.loadRow(componentType, componentApiType, cursor, limit)
}
