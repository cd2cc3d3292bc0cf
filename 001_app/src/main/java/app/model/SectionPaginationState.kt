package app.model

/**
 * State tracker for cursor-based pagination within a component section.
 *
 * @property nextCursor The cursor token for fetching the next page of items.
 * @property hasMore Whether there are more items available to load.
 * @property isLoadingMore Whether a request for more items is in progress.
 * @property componentType The component type key used for pagination.
 * @property apiType The API type of the component.
 * @property limit The number of items per page.
 */
data class SectionPaginationState(
    val nextCursor: String? = null,
    val hasMore: Boolean = false,
    val isLoadingMore: Boolean = false,
    val componentType: String,
    val apiType: String,
    val limit: Int? = null
)
