/*
 * Holds the TV guide screen state: a 72-hour time window, loading and error fields, and a
 * signed-in flag taken from the auth session flow. Construction sets the window and starts a
 * forced refresh. refresh runs the load job in viewModelScope, keeping at most one load running,
 * and records any failure both in state and in analytics. groupWithGaps turns each channel's
 * programs into a row with no uncovered time, made of layout items whose offset and width are
 * fractions of the window.
 */
package app.epg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.tracking.AnalyticsTracker
import app.model.Authenticated
import app.chat.ClerkAuthRepository
import app.chat.ScheduleRepository
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TvGuideViewModel(
    internal val repository: ScheduleRepository,
    val analyticsTracker: AnalyticsTracker,
    authRepository: app.domain.AuthRepository,
) : ViewModel() {

    // Signed-in flag derived from the auth repository's session flow.
    val isSubscribed: StateFlow<Boolean> =
        (authRepository as ClerkAuthRepository).sessionStates
            .map { state -> state is Authenticated }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), false)

    private val _uiState = MutableStateFlow(EpgUiState())
    val uiState: StateFlow<EpgUiState> =
        _uiState

    internal var lastRefreshTime: Long? = null

    /** The state the loaders write; the screen reads [uiState]. */
    internal val mutableState: MutableStateFlow<EpgUiState> get() = _uiState

    init {
        updateTimeWindow()
        refresh(immediate = true)
    }

    private var refreshJob: Job? = null

    // Window starts at the top of the current hour and spans 72 hours.
    private fun updateTimeWindow() {
        // Calendar.getInstance uses the default time zone, so the hour boundary is local: at
        // 14:37:12.500 the window starts at 14:00:00.000.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val now = calendar.timeInMillis
        val windowDurationMillis = 259200 * 1000L
        val end = now + windowDurationMillis
        _uiState.update {
            it.copy(
                windowStartTime = now,
                windowEndTime = end,
            )
        }
    }

    internal fun refresh(immediate: Boolean) {
        // A non-forced call leaves a running load alone, while a forced call cancels it and starts
        // a new one.
        refreshJob?.let { active ->
            if (active.isActive) {
                if (!immediate) return
                active.cancel()
            }
        }

        refreshJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The window is recomputed on every load, so it moves forward with the clock.
            updateTimeWindow()
            val windowStart = _uiState.value.windowStartTime
            val windowEnd = _uiState.value.windowEndTime

            try {
                // Loads the window's channels, programs and time slots; a forced refresh skips the
                // one-minute reuse of earlier data.
                LoadEpgJob(this@TvGuideViewModel, immediate).run()
                _uiState.value.error?.let { analyticsTracker.track(EpgFetchFailed(it)) }
            } catch (e: CancellationException) {
                // Cancellation, for example from a forced refresh replacing this job, is rethrown
                // so it is not recorded as a fetch failure.
                throw e
            } catch (e: Exception) {
                AppLogger.e(TAG, "EPG Fetch Failed: ${e.message}", e)
                analyticsTracker.track(EpgFetchFailed(e.message ?: "Unknown"))
                // Clears isLoading here so that a failed load does not leave the loading flag set.
                _uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    companion object {
        private const val TAG = "TvGuideViewModel"
        private const val GAP_CHANNEL_ID_PREFIX = "gap_"
        private const val PLACEHOLDER_TITLE = "No Data"
    }

    /**
     * For each channel, walks the programs in start order with a cursor marking how far the row is
     * covered. It inserts a No Data placeholder wherever the next program starts past the cursor,
     * and another from the last covered point up to windowEnd. With window 0..100 and programs
     * 10..30 and 20..50, the row is gap 0..10, both programs, then gap 50..100. A channel with no
     * programs gets one placeholder that spans the whole window, and overlapping programs are both
     * kept.
     */
    internal fun groupWithGaps(
        groups: Map<String, List<EpgProgram>>,
        windowStart: Long,
        windowEnd: Long,
    ): Map<String, List<EpgProgramLayout>> {
        val totalDuration = (windowEnd - windowStart).toFloat()

        return groups.mapValues { (channelId, programs) ->
            val sorted = programs.sortedBy { it.startTime }
            val items = mutableListOf<EpgProgramLayout>()
            var cursor = windowStart

            for (program in sorted) {
                // Programs that already ended before the window are skipped
                if (program.endTime <= windowStart) {
                    continue
                }

                val tentativeStart = maxOf(program.startTime, windowStart)
                if (tentativeStart > cursor) {
                    // Putting the cursor value in the id keeps each gap id distinct within its
                    // channel.
                    val placeholder = EpgProgram(
                        id = GAP_CHANNEL_ID_PREFIX + channelId + "_" + cursor,
                        channelId = channelId,
                        title = PLACEHOLDER_TITLE,
                        startTime = cursor,
                        endTime = tentativeStart,
                        isPlaceholder = true,
                    )
                    items.add(placeholder.toTimelineItem(windowStart, totalDuration))
                }

                items.add(program.toTimelineItem(windowStart, totalDuration))

                val actualEnd = minOf(program.endTime, windowEnd)
                // Taking the max keeps the cursor from moving back when a program ends inside an
                // earlier, longer one.
                cursor = maxOf(cursor, actualEnd)
            }

            if (cursor < windowEnd) {
                val placeholder = EpgProgram(
                    id = GAP_CHANNEL_ID_PREFIX + channelId + "_" + cursor,
                    channelId = channelId,
                    title = PLACEHOLDER_TITLE,
                    startTime = cursor,
                    endTime = windowEnd,
                    isPlaceholder = true,
                )
                items.add(placeholder.toTimelineItem(windowStart, totalDuration))
            }

            items
        }
    }

    /**
     * Clamps the program to the window and divides by the window length. In a 72-hour window, a
     * program starting 18 hours in and lasting 2 hours gets offset 0.25 and width 2/72, about
     * 0.028. Both ratios are then kept between 0 and 1.
     */
    private fun EpgProgram.toTimelineItem(windowStart: Long, totalDurationMillis: Float): EpgProgramLayout {
        val clampedStart = maxOf(this.startTime, windowStart)
        val windowEnd = windowStart + totalDurationMillis.toLong()
        val clampedEnd = minOf(this.endTime, windowEnd)
        val startOffsetRatio = (clampedStart - windowStart).toFloat() / totalDurationMillis

        val durationRatio = (clampedEnd - clampedStart).toFloat() / totalDurationMillis

        return EpgProgramLayout(
            program = this,
            offsetRatio = startOffsetRatio.coerceIn(0f, 1f),
            widthRatio = durationRatio.coerceIn(0f, 1f),
        )
    }
}
