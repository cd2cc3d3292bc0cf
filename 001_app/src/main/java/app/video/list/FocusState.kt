/*
 * Holds the focused section and item, by id and by position.
 */
package app.video.list

data class FocusState(
    val sectionId: String?,
    val itemId: String?,
    val rowIndex: Int,
    val itemIndex: Int
)
