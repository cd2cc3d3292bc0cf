/*
 * Scrolls the guide horizontally to the current time, measured from the start of the window. If
 * the window began an hour or more ago, it calls onExpired and does not scroll.
 */
package app.epg

import androidx.compose.runtime.LongState
import app.density.UnitValue
import app.scroll.Logger2
import app.ui.ScrollController

internal class ScrollToNowJob(
    private val uiState: EpgUiState,
    private val onExpired: () -> Unit,
    private val density: UnitValue,
    private val scrollController: ScrollController,
    private val clock: LongState
) {
    suspend fun run() {
        val elapsed = clock.value - uiState.windowStartTime
        // A window that started an hour or more ago is stale.
        if (elapsed >= 3600000L) {
            onExpired()
            return
        }
        // For example, 30 minutes elapsed gives 1800000 / 3.6E6 = 0.5, so the target is half of
        // hourWidth.
        val f = PlayerEventHandler.hourWidth * (elapsed / 3.6E6f)
        val containerScrollPx = density.toPx(f).toInt()
        // The target is converted to pixels and only the difference from the current position is
        // passed on.
        val deltaPx = containerScrollPx - scrollController.position.value
        Logger2.scrollBy(scrollController, deltaPx)
    }
}
