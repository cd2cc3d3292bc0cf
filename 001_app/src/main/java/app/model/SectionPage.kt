package app.model

/**
 * One page of a section's items and where the next page starts.
 */
data class SectionPage(
    val items: List<ContentItem>,
    val nextCursor: String?,
    val hasMore: Boolean,
)
