/*
 * Loads the guide's channels and schedule into the view model's state, or keeps data that is under
 * a minute old. A full load clears the state, fetches the schedule for the stored time window,
 * builds the program layouts and time slots, and then publishes everything in one update. On
 * failure, only an error message is set.
 */
package app.epg

import android.os.SystemClock
import app.mappers.ChatMappers
import kotlinx.coroutines.flow.update
import java.util.concurrent.CancellationException

internal class LoadEpgJob(
    private val viewModel: TvGuideViewModel,
    private val forceRefresh: Boolean
) {
    suspend fun run() {
        // elapsedRealtime is a monotonic clock, so changing the wall clock cannot make cached data
        // look fresh or stale.
        val now = SystemClock.elapsedRealtime()
        val lastRefresh = viewModel.lastRefreshTime
        val current = viewModel.mutableState.value
        val hasExisting = current.channels.isNotEmpty() || current.programs.isNotEmpty()
        // For example, a last refresh at 100000 and now at 150000 gives 50000, which is under
        // 60000, so the existing data is reused.
        val withinRefreshWindow = lastRefresh != null && now - lastRefresh < 60000L
        // Data loaded less than a minute ago is reused unless a refresh is forced.
        if (!forceRefresh && hasExisting && withinRefreshWindow) {
            viewModel.mutableState.update { state ->
                state.copy(isLoading = false, error = null)
            }
            return
        }
        // Existing data is cleared before the fetch, so a failed load leaves the lists empty and
        // the screen shows only the error.
        viewModel.mutableState.update { state ->
            state.copy(
                isLoading = true,
                error = null,
                channels = emptyList(),
                programs = emptyMap(),
                programLayouts = emptyMap(),
                channelPlayback = emptyMap(),
                timeSlots = emptyList()
            )
        }
        try {
            // The window bounds are read from the state just after it was cleared, and the slots,
            // schedule and layouts all use these same values.
            val snapshot = viewModel.mutableState.value
            val timeSlots = ChatMappers.timeSlotIds(snapshot.windowHours, snapshot.windowStartTime)
            val schedule = viewModel.repository.loadSchedule(
                snapshot.windowStartTime,
                snapshot.windowEndTime
            )
            val layouts = viewModel.groupWithGaps(
                schedule.programs,
                snapshot.windowStartTime,
                snapshot.windowEndTime
            )
            // The refresh time is recorded only on success, so a failed load never blocks a retry
            // within the next minute. It stores the time the load started.
            viewModel.lastRefreshTime = now
            viewModel.mutableState.update { state ->
                state.copy(
                    isLoading = false,
                    channels = schedule.channels,
                    programs = schedule.programs,
                    programLayouts = layouts,
                    channelPlayback = schedule.channelPlayback,
                    timeSlots = timeSlots
                )
            }
        } catch (e: Throwable) {
            // Kotlin's coroutine CancellationException is this same class, so rethrowing it lets
            // cancellation propagate instead of turning into an error message.
            if (e is CancellationException) throw e
            val message = e.message ?: "Failed to load EPG data"
            viewModel.mutableState.update { state ->
                state.copy(isLoading = false, error = message)
            }
        }
    }
}
