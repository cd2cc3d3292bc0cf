/*
 * Fetches the next page of one section from a cursor, appends its items to the matching schedule
 * entry along with the new cursor state, and re-filters; any failure goes to updateItemFlag for
 * that section.
 */
package app.video.list

import app.model.SectionPaginationState

internal suspend fun ViewerViewModel.refreshSection(sectionType: String, cursor: String, pagination: SectionPaginationState) {
    try {
        // Page size is at least 15: a limit of 10 becomes 15, 30 stays 30, and null gives 15.
        val pageLimit = pagination.limit?.let { maxOf(it, 15) } ?: 15
        val result = fetchRehabs.row.loadRow(
            component = pagination.componentType,
            zoneId = pagination.apiType,
            cursor = cursor,
            limit = pageLimit
        )
        val updatedPagination = pagination.copy(
            nextCursor = result.nextCursor,
            hasMore = result.hasMore,
            isLoadingMore = false
        )
        // Only entries whose sectionId equals sectionType change; all others pass through
        // unchanged.
        schedules = schedules.map { entry ->
            if (entry.sectionId != sectionType) {
                return@map entry
            }
            entry.copy(
                items = entry.items + result.items,
                pagination = updatedPagination
            )
        }
        applyFilter()
    } catch (e: Throwable) {
        updateItemFlag(sectionType, false)
    }
}
