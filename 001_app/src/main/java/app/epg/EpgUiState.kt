/*
 * Holds the whole guide screen as one immutable value that is replaced by copy on each change. It
 * starts in the loading state, and its per-channel maps are looked up by channel id. Its focus
 * fields drive the scroll jobs.
 */
package app.epg

import app.dto.PlaybackDto as PlaybackState2

/**
 * Each default reads the clock on its own, so windowEndTime can be a few milliseconds later than
 * windowStartTime plus windowHours. Changing windowHours does not move windowEndTime.
 */
data class EpgUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val channels: List<EpgChannel> = emptyList(),
    val programs: Map<String, List<EpgProgram>> = emptyMap(),
    val programLayouts: Map<String, List<EpgProgramLayout>> = emptyMap(),
    val channelPlayback: Map<String, PlaybackState2> = emptyMap(),
    val timeSlots: List<EpgTimeSlot> = emptyList(),
    val windowStartTime: Long = System.currentTimeMillis(),
    // 72 hours after the start
    val windowEndTime: Long = System.currentTimeMillis() + (72 * 3600000L),
    val windowHours: Int = 72,
    val focusedChannelIndex: Int = 0,
    val focusedProgramIndex: Int = 0,
    val focusedChannelId: String? = null,
    val focusedProgramId: String? = null
) {
    /** The guide's rows: one per channel. */
    val items: List<EpgChannel> get() = channels
}
