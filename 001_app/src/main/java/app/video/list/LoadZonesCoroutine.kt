/*
 * Loads all schedule rows into the view model and applies the current filter, publishing loading
 * and error states; a fetch is skipped when data is already present and recent.
 */
package app.video.list

import android.os.SystemClock
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

internal suspend fun ViewerViewModel.loadZones(forceRefresh: Boolean) {
    val perfStart = SystemClock.elapsedRealtime()
    val lastRefresh = lastRefreshMillis
    val hasData = schedules.isNotEmpty() || uiState.value.sections.isNotEmpty()
    // Data counts as fresh for 60 seconds: after a load at 10_000 ms, calls skip the fetch until
    // elapsed time reaches 70_000 ms.
    val withinTtl = lastRefresh != null && perfStart - lastRefresh < 60_000L
    if (!forceRefresh && hasData && withinTtl) {
        uiState.update { it.copy(isLoading = false, error = null) }
        return
    }

    // Cached schedules and shown sections are cleared first, so a failed fetch leaves both empty.
    schedules = emptyList()
    uiState.update { it.copy(isLoading = true, error = null, sections = emptyList()) }
    try {
        val allSchedules = loadScheduleItems(fetchSchedules.row)
        schedules = allSchedules
        lastRefreshMillis = perfStart
        applyFilter()
        uiState.update { it.copy(isLoading = false, error = null) }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of showing an error message.
        if (e is CancellationException) throw e
        uiState.update {
            it.copy(
                isLoading = false,
                error = e.message ?: "Unknown error",
                sections = emptyList()
            )
        }
    }
}
