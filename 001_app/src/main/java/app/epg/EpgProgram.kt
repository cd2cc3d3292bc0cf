/*
 * Holds one channel's schedule entry, which may be a gap placeholder, derives a prefixed id and an
 * on-air flag from it, and maps it to a ContentItem together with optional playback data.
 */
package app.epg

import app.dto.PlaybackDto
import app.model.ContentItem

data class EpgProgram(
    val id: String,
    val channelId: String,
    val title: String,
    val comment: String? = null,
    val startTime: Long,
    val endTime: Long,
    val isLive: Boolean = false,
    val isMilb: Boolean = false,
    val isSaved: Boolean = false,
    val viewsCount: Int? = null,
    val watchingCount: Int? = null,
    val thumbnailUrl: String? = null,
    val isPlaceholder: Boolean = false,
) {
    /**
     * Adds the linear_ prefix unless the id already starts with linear_ or milb_, so 123 becomes
     * linear_123 and milb_5 stays as it is.
     */
    val linearId: String
        get() = if (!id.startsWith("linear_") && !id.startsWith("milb_")) "linear_$id" else id

    /**
     * Reads the clock on every access and tests the half-open range, so a program is still on air
     * at startTime but no longer at endTime.
     */
    val isOnAir: Boolean
        get() {
            val now = System.currentTimeMillis()
            return now >= startTime && now < endTime
        }

    fun toProgramModel(playbackDto: PlaybackDto?): ContentItem {
        return ContentItem(
            id = linearId,
            uuid = channelId,
            title = title,
            subtitle = comment,
            imageUrl = thumbnailUrl,
            playbackInfo = playbackDto,
            isLive = isLive,
            isUpcoming = !isOnAir,
            startTime = startTime,
            endTime = endTime,
            isSaved = isSaved,
        )
    }

    companion object {
        fun copyWithSaved(program: EpgProgram, isSaved: Boolean): EpgProgram {
            return program.copy(isSaved = isSaved)
        }
    }
}
