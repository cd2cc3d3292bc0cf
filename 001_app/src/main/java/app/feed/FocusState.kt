/*
 * Immutable record of the focused feed item and its row and item positions.
 */
package app.feed

data class FocusState(
    val sectionId: String?,
    val itemId: String?,
    val rowIndex: Int,
    val itemIndex: Int
)
