/*
 * Scrolls the guide horizontally to the start of the focused program, using its layout ratio.
 */
package app.epg

import app.density.UnitValue
import app.ui.ScrollController

internal class ScrollToProgramJob(
    private val uiState: EpgUiState,
    private val density: UnitValue,
    private val scrollController: ScrollController,
    private val extraOffset: Float
) {
    suspend fun run() {
        // If a focus id, the channel's layouts or a matching program is missing, the job returns
        // without scrolling.
        val channelId = uiState.focusedChannelId ?: return
        val programId = uiState.focusedProgramId ?: return
        val layouts = uiState.programLayouts[channelId] ?: return
        val layout = layouts.firstOrNull { it.program.id == programId } ?: return
        val f = PlayerEventHandler.hourWidth + extraOffset
        val totalWidthPx = density.toPx(f)
        // For example, a total width of 400 px and an offsetRatio of 0.25 give 100 px. Any
        // negative result is clamped to 0.
        val offsetPx = (totalWidthPx * layout.offsetRatio).toInt()
        val scrollOffsetPx = if (offsetPx < 0) 0 else offsetPx
        scrollController.scrollTo(scrollOffsetPx)
    }
}
