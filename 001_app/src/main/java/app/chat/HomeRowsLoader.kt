/*
 * Reads one CMS page and keeps only components flagged as available. It starts one concurrent load
 * per recognised component type and returns the finished rows in page order, with empty rows
 * removed. The loads are async children of coroutineScope, so a failure in one cancels the rest
 * and is rethrown.
 */
package app.chat

import androidx.leanback.widget.t
import app.model.ContentRow
import app.network.api.ChatApi
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun t.loadHomeRows(): List<ContentRow> = coroutineScope {
    val contentSource = "amazon_firetv"
    val isPremium  = this@loadHomeRows.v()
    val cmsResponse = (a_3 as ChatApi).getCmsPage("milb-zone")
    val ctvComponents = cmsResponse.data.component.filter { it.isCtvAvailable }

    // Unknown component types become null and are dropped. The for-you and recently-watched rows
    // are skipped unless isPremium is true, and isPremium also picks the upcoming endpoint. Each
    // loader receives its position after filtering as the index.
    val deferredRows = ctvComponents.mapIndexed { index, row ->
        when (row.component) {
            "cms.watch-now" ->
                row.component to async { loadWatchNowRow(row, isPremium, contentSource, index) }
            "cms.upcoming" ->
                row.component to async { loadUpcomingRow(row, isPremium, contentSource, index) }
            "cms.for-you" ->
                if (!isPremium) null else row.component to async { loadForYouRow(index, row, contentSource) }
            "cms.recently-watched" ->
                if (!isPremium) null else row.component to async { loadRecentlyWatchedRow(index, row, contentSource) }
            "cms.all-channels" ->
                row.component to async { loadAllChannelsRow(index, row, contentSource) }
            "cms.top-prospects-rehabs" ->
                row.component to async { loadProspectsRow(index, row, contentSource) }
            else -> null
        }
    }.filterNotNull()

    // Awaiting in list order keeps CMS order however the loads finish. A row survives if it has
    // either items or listings.
    deferredRows
        .map { (_, deferred) -> deferred.await() }
        .filter { row -> row.items.isNotEmpty() || row.listings.isNotEmpty() }
}
