/*
 * Styles the grid lines: rows spaced one channel row apart, drawn in white at low alpha.
 */
package app.epg

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The guide grid's row separators: one line under each channel row. */
internal object GridStyle {
    val lineSpacing = PlayerEventHandler.rowHeight.dp
    val lineColor = Color(0x33FFFFFF)
}
