/*
 * Scrolls the guide vertically so the focused channel's row sits one row below the top.
 */
package app.epg

import app.density.UnitValue
import app.ui.ScrollController

internal class ScrollToOffsetJob(
    private val density: UnitValue,
    private val scrollController: ScrollController,
    private val uiState: EpgUiState
) {
    suspend fun run() {
        val f = uiState.focusedChannelIndex * PlayerEventHandler.rowHeight
        val containerScrollPx = density.toPx(f).toInt()
        val containerHeightPx = density.toPx(PlayerEventHandler.rowHeight).toInt()
        // Keep one row above the focused channel visible.
        val scrollOffsetPx = if (containerScrollPx - containerHeightPx < 0) 0 else containerScrollPx - containerHeightPx
        scrollController.scrollTo(scrollOffsetPx)
    }
}
