package app.model

/**
 * One row of a hub page: the CMS component's items and, when the component pages, its paging
 * state.
 */
data class HomeSection(
    val sectionId: String,
    val sectionName: String,
    val sectionType: SectionType,
    val items: List<ContentItem>,
    val pagination: SectionPaginationState? = null,
) {
    /** Row id; the same value as [sectionId]. */
    val id: String get() = sectionId

    /** Row title; the same value as [sectionName]. */
    val title: String get() = sectionName
}
