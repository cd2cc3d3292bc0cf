/*
 * Builds the home screen sections from the CMS "home" page. Each CTV-available component with a
 * known key gets its own loader, started with async in the caller's scope, so the rows load
 * concurrently and are then awaited in page order. For You and recently watched rows are skipped
 * when signed out, and sections with no items are dropped.
 */
package app.chat

import app.model.HomeSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class HomeRowsCollector(
    private val repository: CatalogRepository,
) {
    suspend fun collect(scope: CoroutineScope): List<HomeSection> {
        val platform = "amazon_firetv"
        val loggedIn = repository.isAuthenticated()
        val home = repository.api.getCmsPage("home")
        val tiles = home.data.components.filter { it.isCtvAvailable }
        // Unknown keys map to null and are removed below; the component name stays paired with its
        // job but is not read afterward.
        val jobs = tiles.mapIndexed { index, tile ->
            tile.component to when (tile.component) {
                "cms.for-you" -> if (loggedIn) {
                    scope.async { ForYouSectionLoader(index, tile, repository, platform).load() }
                } else null
                "cms.recently-watched" -> if (loggedIn) {
                    scope.async { RecentlyWatchedSectionLoader(index, tile, repository, platform).load() }
                } else null
                "cms.all-channels" -> scope.async { ChannelsSectionLoader(index, tile, repository, platform).load() }
                "cms.upcoming" -> scope.async { UpcomingSectionLoader(tile, repository, loggedIn, platform, index).load() }
                "cms.watch-now" -> scope.async { WatchNowSectionLoader(tile, repository, loggedIn, platform, index).load() }
                "cms.top-prospects-rehabs" -> scope.async { ProspectsSectionLoader(index, tile, repository, platform).load() }
                else -> null
            }
        }
        val active = jobs.mapNotNull { (component, job) -> job?.let { component to it } }
        val sections = ArrayList<HomeSection>(active.size)
        // Awaiting in list order keeps sections in CMS order even when later jobs finish first; a
        // failing loader's exception is rethrown from await here.
        for ((_, job) in active) {
            sections += job.await()
        }
        return sections.filter { it.items.isNotEmpty() }
    }
}
