/*
 * Loads the league zone's rows from CMS page "milb-zone". The two holder extensions go through
 * fetch, which turns any failure into an empty list. fetch then calls loadZoneSections, which
 * reads the page, starts one loader per wanted CTV component, and awaits them in page order.
 * loadScheduleItems calls loadZoneSections directly, so its errors reach the caller. The REHABS
 * component is what splits the page into schedule rows and the prospects row. Two extension
 * properties give the zone's screens the signed-in session and an item's level.
 */
package app.video.list

import app.chat.CatalogRepository
import app.chat.ChannelsSectionLoader
import app.chat.ForYouSectionLoader
import app.chat.ProspectsSectionLoader
import app.chat.RecentlyWatchedSectionLoader
import app.chat.UpcomingSectionLoader
import app.chat.WatchNowSectionLoader
import app.continuation.LeanbackHolder
import app.domain.AuthRepository
import app.domain.ScheduleSection
import app.model.Authenticated
import app.model.ContentItem
import kotlinx.coroutines.async
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Component name of the prospects row; the schedule and rehab loaders are told apart by this one
 * name.
 */
private const val REHABS = "cms.top-prospects-rehabs"

/** The league zone's schedule rows: every CMS component of page "milb-zone" but the prospects row, in CMS order. */
internal suspend fun LeanbackHolder.loadScheduleSections(): List<ScheduleSection> = fetch { it != REHABS }

/** The league zone's top prospects / rehab assignments row. */
internal suspend fun LeanbackHolder.loadRehabSections(): List<ScheduleSection> = fetch { it == REHABS }

/**
 * A background refresh's load: a failure leaves no rows (the screen's empty state, whose retry
 * runs [loadZones], which reports the error).
 */
private suspend fun LeanbackHolder.fetch(wanted: (String) -> Boolean): List<ScheduleSection> =
    try {
        // row is the CatalogRepository that the holder hands to the shared loader.
        loadZoneSections(row, wanted)
    } catch (e: Throwable) {
        // Cancellation is rethrown, so a cancelled scope stops here instead of showing an empty
        // zone.
        if (e is CancellationException) throw e
        emptyList()
    }

/**
 * Loads the CTV components of page "milb-zone" that [wanted] accepts, concurrently, in CMS order;
 * for-you and recently-watched only for a signed-in user. Rows left without items are dropped, and
 * one failing load fails the whole call.
 */
private suspend fun loadZoneSections(repository: CatalogRepository, wanted: (String) -> Boolean): List<ScheduleSection> =
    coroutineScope {
        // The same platform string is passed to every section loader.
        val platform = "amazon_firetv"
        // Read once, before any loader starts, so all rows of one call see the same sign-in state.
        val loggedIn = repository.isAuthenticated()
        // The index counts every CTV component, so row ids keep the CMS position whichever rows are wanted.
        val tiles = repository.api.getCmsPage("milb-zone").data.components.filter { it.isCtvAvailable }
        // Example: the CTV components for-you, upcoming and REHABS, for a signed-out user with
        // loadScheduleSections' filter, give one job, upcoming with index 1. for-you is skipped
        // because nobody is signed in, and REHABS because the filter rejects it. Unknown
        // components also give null and drop out.
        val jobs = tiles.mapIndexedNotNull { index, tile ->
            val job = if (!wanted(tile.component)) null else when (tile.component) {
                "cms.for-you" -> if (loggedIn) async { ForYouSectionLoader(index, tile, repository, platform).load() } else null
                "cms.recently-watched" -> if (loggedIn) async { RecentlyWatchedSectionLoader(index, tile, repository, platform).load() } else null
                "cms.all-channels" -> async { ChannelsSectionLoader(index, tile, repository, platform).load() }
                "cms.upcoming" -> async { UpcomingSectionLoader(tile, repository, loggedIn, platform, index).load() }
                "cms.watch-now" -> async { WatchNowSectionLoader(tile, repository, loggedIn, platform, index).load() }
                REHABS -> async { ProspectsSectionLoader(index, tile, repository, platform).load() }
                else -> null
            }
            // The component name travels with its job so that ScheduleSection can be rebuilt with
            // it below.
            job?.let { tile.component to it }
        }
        // Awaiting in list order keeps CMS order even though the loads run at the same time. The
        // first await that throws ends the call, and coroutineScope then cancels the loads still
        // running.
        jobs.map { (component, job) ->
            val section = job.await()
            // The row is rebuilt with its CMS component name; rows with no items are dropped
            // afterwards.
            ScheduleSection(section.sectionId, section.sectionName, component, section.items, section.pagination)
        }.filter { it.items.isNotEmpty() }
    }

/** The signed-in session, or null while nobody is signed in. */
internal val AuthRepository.user: Flow<Authenticated?> get() = sessionStates.map { it as? Authenticated }

/** The league level an item is filtered by. */
internal val ContentItem.level: String? get() = milbLevel

/** Every CTV row of page "milb-zone", the prospects row included, in CMS order. */
internal suspend fun loadScheduleItems(repository: CatalogRepository): List<ScheduleSection> =
    loadZoneSections(repository) { true }
