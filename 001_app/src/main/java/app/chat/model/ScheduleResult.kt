package app.chat.model

import app.dto.PlaybackDto
import app.epg.EpgChannel
import app.epg.EpgProgram

/**
 * The EPG grid: channels in display order, each channel's programs in start order (keyed by
 * channel id), and each channel's playback data (keyed by channel id).
 */
data class ScheduleResult(
    val channels: List<EpgChannel>,
    val programs: Map<String, List<EpgProgram>>,
    val playbackByChannel: Map<String, PlaybackDto>,
)
