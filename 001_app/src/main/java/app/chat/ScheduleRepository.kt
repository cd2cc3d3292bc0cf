/*
 * Builds an EPG schedule for a time window from the chat API's paged EPG endpoint. It requests
 * dates from the start day to three days later and follows the cursor, collecting catalog programs
 * and channels. Those programs are then mapped, clipped to the window, sorted and grouped by
 * channel. A first page with no catalog data but with events returns early, with a schedule built
 * from that page alone.
 */
package app.chat

import app.network.api.ChatApi
import app.chat.model.ScheduleResult
import app.dto.ChannelItemDto
import app.dto.EpgCatalogProgram
import app.epg.EpgProgram
import app.listing.ListingMapper.Companion.parseTimestamp
import app.util.toEpgChannel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ScheduleRepository(
  private val api: ChatApi
) {
  suspend fun loadSchedule(startTimestamp: Long, endTimestamp: Long): ScheduleResult {
    // Both dates are formatted in the device's default time zone. The end date is always the start
    // day plus three, whatever endTimestamp is; endTimestamp only filters programs later.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val startDate = dateFormat.format(Date(startTimestamp))
    val endDateCalendar = Calendar.getInstance().apply {
      timeInMillis = startTimestamp
      add(Calendar.DAY_OF_YEAR, 3)
    }
    val endDate = dateFormat.format(Date(endDateCalendar.timeInMillis))
    val epgItems = mutableListOf<EpgCatalogProgram>()
    // Insertion-ordered, and putIfAbsent below keeps the first copy of each channel uuid seen
    // across pages.
    val channelsById = LinkedHashMap<Long, ChannelItemDto>()
    var page = 0
    var cursor: String? = null
    var response = api.getEpg(startDate, endDate, cursor)
    while (true) {
      if (response.data.isNotEmpty()) {
        epgItems.addAll(response.data)
      } else if (page == 0 && response.events.isNotEmpty()) {
        // First page carries no catalog data: build the schedule from its events instead
        val channelByUuid = response.channels.associateBy { it.uuid }
        // Events with no channel uuid or with an unparseable since or till time are dropped. The
        // title falls back to the channel name, then to Unknown.
        val programs = response.events.mapNotNull { program ->
          val channelUuid = program.channelUuid?.toString() ?: return@mapNotNull null
          val channel = channelByUuid[program.channelUuid]
          EpgProgram(
            id = "${program.id}",
            channelId = channelUuid,
            title = program.title?.takeIf { it.isNotBlank() } ?: channel?.name ?: "Unknown",
            comment = program.comment?.takeIf { it.isNotBlank() },
            startTime = parseTimestamp(program.since) ?: return@mapNotNull null,
            endTime = parseTimestamp(program.till) ?: return@mapNotNull null,
            isLive = program.isLive,
            isMilb = program.isMilb,
            thumbnailUrl = program.imageUrl?.takeIf { it.isNotBlank() }
          )
        }.filter { it.endTime > startTimestamp && it.startTime < endTimestamp }
          .sortedBy { it.startTime }
          .groupBy { it.channelId }
        // Only this page's channels are used. Any channel with no program left in the window is
        // removed.
        val channels = response.channels
          .sortedBy { it.name }
          .mapNotNull { it.toEpgChannel() }
          .filter { programs.containsKey(it.id) }
        // The filter ensures playback is non-null, so requireNotNull cannot throw here.
        val playbackByChannel = response.channels
          .filter { it.uuid != null && it.playback != null }
          .associate { it.uuid.toString() to requireNotNull(it.playback) }
        return ScheduleResult(channels, programs, playbackByChannel)
      }
      response.channels.forEach { channel ->
        val id = channel.uuid ?: return@forEach
        channelsById.putIfAbsent(id, channel)
      }
      // Follow the pagination cursor for at most 20 pages
      val nextCursor = response.pagination?.takeIf { it.hasMore }?.nextCursor
      page += 1
      // page counts the responses already processed, so at most 20 getEpg calls are made. After
      // the 20th, page is 20 and the loop stops even if more pages remain.
      if (nextCursor == null || page >= 20) break
      cursor = nextCursor
      response = api.getEpg(startDate, endDate, cursor)
    }
    // Keeps programs that overlap the window. With a 12:00–14:00 window, one running 10:00–12:30
    // stays, while one ending exactly at 12:00 is dropped.
    val programs = epgItems.mapNotNull { program ->
      val channel = program.channelUuid?.let { channelsById[it] }
      // The channel is looked up only through program.channelUuid, so a program without one finds
      // no channel and is skipped.
      val channelId = program.channelUuid?.toString() ?: channel?.uuid?.toString() ?: return@mapNotNull null
      EpgProgram(
        id = program.id,
        channelId = channelId,
        title = program.title?.takeIf { it.isNotBlank() } ?: channel?.name ?: "Unknown",
        comment = program.description?.takeIf { it.isNotBlank() },
        startTime = parseTimestamp(program.startDatetime) ?: return@mapNotNull null,
        endTime = parseTimestamp(program.endDatetime) ?: return@mapNotNull null,
        isLive = program.live == true,
        isMilb = program.milbPk != null,
        thumbnailUrl = program.imageUrl?.takeIf { it.isNotBlank() }
      )
    }.filter { it.endTime > startTimestamp && it.startTime < endTimestamp }
      .sortedBy { it.startTime }
      .groupBy { it.channelId }
    val channels = channelsById.values
      .sortedBy { it.name }
      .mapNotNull { it.toEpgChannel() }
      .filter { programs.containsKey(it.id) }
    val playbackByChannel = channelsById.values
      .filter { it.uuid != null && it.playback != null }
      .associate { it.uuid.toString() to requireNotNull(it.playback) }
    return ScheduleResult(channels, programs, playbackByChannel)
  }
}
