/*
 * Models one loaded row of the zone page. On each read it derives the row's items paired with the
 * level used to filter them.
 */
package app.domain

import app.model.ContentItem
import app.model.SectionPaginationState

/**
 * One row of the league zone page as loaded, before the level filter: the CMS component [key]
 * it came from, its items and, when the component pages, its paging state.
 */
data class ScheduleSection(
    val sectionId: String,
    val title: String,
    val key: String,
    val items: List<ContentItem>,
    val pagination: SectionPaginationState? = null,
) {
    /** Row id; the same value as [sectionId]. */
    val id: String get() = sectionId

    /**
     * The items paired with the league level they are filtered by. A row none of whose items
     * carries a level, and the prospects row (filtered by its items' own levels), has none.
     */
    val levelEntries: List<LevelEntry>
        get() =
            if (key == "cms.top-prospects-rehabs" || items.none { it.milbLevel != null }) {
                // Empty for the prospects key, or when no item has a level, for example items with
                // levels [null, null].
                emptyList()
            } else {
                // Every item is kept, even one without a level, which gets a null primary level.
                // secondaryLevel is always null here. Levels [AAA, null] give two entries.
                items.map { LevelEntry(it, it.milbLevel, null) }
            }
}

/** An item of a [ScheduleSection] with the levels it matches. */
data class LevelEntry(
    val item: ContentItem,
    val primaryLevel: String?,
    val secondaryLevel: String?,
)
