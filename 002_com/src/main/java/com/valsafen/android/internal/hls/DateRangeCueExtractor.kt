/*
 * Turns #EXT-X-DATERANGE tags of an HLS media playlist into date-range cues on one metadata text
 * track, which is created when the first new cue appears. extract parses each tag with parseTag
 * and converts its absolute dates to player-relative seconds with toRelativeTimes. It then either
 * updates the cue that already has that ID or adds a new one. handleEndOnNext closes END-ON-NEXT
 * cues at the start date of the next cue of the same CLASS, and pendingEndOnNextCues remembers,
 * per class, a cue still waiting for that successor. reset drops this state and detaches the
 * track, so the next extract builds a fresh track.
 */
package com.valsafen.android.internal.hls

import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.TextTrackCueUpdater
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.player.track.texttrack.cue.DateRangeCueImpl
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.util.Logger2

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

import java.util.Date

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit.SECONDS

private const val EXT_X_DATERANGE = "#EXT-X-DATERANGE:"
/**
 * Compiled on first use; the NONE mode does no locking, so the first access is not synchronized
 * across threads.
 */
private val ATTRIBUTE_REGEX: Regex by lazy(LazyThreadSafetyMode.NONE) { createAttributeRegex() }

/**
 * Each match is one KEY=value pair: group 1 is the key, group 2 an unquoted value with no quotes
 * or commas, group 3 the text inside double quotes; the group that did not take part yields an
 * empty string in groupValues.
 */
private fun createAttributeRegex(): Regex =
    Regex("\\s*([A-Z0-9-]+)=(?:([^\",]+)|\"([^\"]*)\")\\s*(?:,|$)")

/**
 * A non-empty quoted value stays a String, and an unquoted 0x or 0X value becomes bytes. Anything
 * else must parse as a Double, or NumberFormatException leaves parseTag and extract skips the
 * whole tag.
 */
private fun parseCustomAttributeValue(unquoted: String, quoted: String): Any =
    if (quoted.isNotEmpty()) quoted
    else if (unquoted.startsWith("0x", ignoreCase = true)) parseHexString(unquoted)
    else unquoted.toDouble()

/**
 * hexToByteArray throws on an odd digit count or a non-hex character, which also makes extract
 * skip the tag.
 */
@OptIn(ExperimentalStdlibApi::class)
private fun parseHexString(input: String): ByteArray =
    input.removePrefix("0x").removePrefix("0X").hexToByteArray()

internal class DateRangeCueExtractor(
    private var textTrackList: TextTrackList,
    private var textTrackCueUpdater: TextTrackCueUpdater,
) {
    // Null until the first new cue is added and again after reset; while set, it is registered
    // with both textTrackList and textTrackCueUpdater.
    private var track: TextTrackImpl? = null

    // Backs the track's mode through TrackModeAdapter; set back to HIDDEN whenever a new track is
    // created.
    internal var mode: TextTrackMode = TextTrackMode.HIDDEN

    // Per CLASS value, the single END-ON-NEXT cue without END-DATE that is still waiting for a
    // later cue of that class to close it.
    private val pendingEndOnNextCues: MutableMap<String, DateRangeCueImpl> = mutableMapOf()

    fun getTrack() = track

    // Clears the pending map even when no track exists. If a track exists, it is removed from both
    // registries and emptied before the reference is dropped, so the next extract creates and
    // registers a new one.
    fun reset() {
        pendingEndOnNextCues.clear()
        track?.let {
            textTrackList.removeTrack(it)
            textTrackCueUpdater.removeTrack(it)
            it.cues.clear()
            it.activeCues.clear()
            track = null
        }
    }

    fun extract(window: Timeline.Window, offsetUs: Long) {
        // Only an HLS manifest carries the media playlist; any other manifest returns without
        // changes, and the window start time is passed on unchanged as windowStartUs.
        val hlsManifest = window.manifest as? HlsManifest ?: return
        extract(hlsManifest.mediaPlaylist, offsetUs, window.windowStartTimeMs)
    }

    fun extract(mediaPlaylist: HlsMediaPlaylist, offsetUs: Long, windowStartUs: Long) {
        for (tag in mediaPlaylist.tags) {
            if (tag.startsWith(EXT_X_DATERANGE)) {
                // A tag that fails to parse is logged when the log tag is enabled and then
                // skipped, so one bad tag does not stop the rest of the playlist. Failures include
                // a missing ID or START-DATE, a malformed date, bad hex or a bad custom number.
                val tag = try {
                    parseTag(tag.removePrefix(EXT_X_DATERANGE))
                } catch (e: Exception) {
                    if (Logger2.isTagEnabled("THEO_Media3")) {
                        Logger2.dispatchLog(3, "THEO_Media3", "Skipping invalid #EXT-X-DATERANGE tag: $e")
                    }
                    continue
                }
                // A repeated ID updates the cue already on the track instead of adding a
                // duplicate.
                val cue = track?.cues?.getCueById(tag.id) as DateRangeCueImpl?
                if (cue != null) {
                    // Update cue
                    val (_, calculatedEndTime) = toRelativeTimes(tag.startDate, tag.endDate, tag.duration, offsetUs, windowStartUs)
                    // A finite end already on the cue wins, so an end resolved earlier, for
                    // example through END-ON-NEXT, is kept; an open end (+infinity) takes the
                    // newly computed one.
                    val endTime = if (cue.endTime.isFinite()) cue.endTime else calculatedEndTime

                    // Attributes missing from this tag keep the cue's earlier values; start time,
                    // class and custom attributes are not updated here.
                    val endDate = tag.endDate ?: cue.endDate
                    val duration = tag.duration ?: cue.duration
                    val plannedDuration = tag.plannedDuration ?: cue.plannedDuration
                    cue.update(endTime = endTime, endDate = endDate, duration = duration, plannedDuration = plannedDuration)

                    // Runs after the update so that an END-DATE just received makes
                    // handleEndOnNext drop this cue from the pending map.
                    handleEndOnNext(cue, offsetUs, windowStartUs)
                } else {
                    // Add cue
                    val (startTime, endTime) = toRelativeTimes(tag.startDate, tag.endDate, tag.duration, offsetUs, windowStartUs)
                    val newCue = DateRangeCueImpl(
                        tag.id,
                        TrackUidGenerator.nextCueUid(),
                        startTime,
                        endTime,
                        tag.attributeClass,
                        tag.startDate,
                        tag.endDate,
                        tag.duration,
                        tag.plannedDuration,
                        tag.endOnNext,
                        tag.scte35Cmd,
                        tag.scte35Out,
                        tag.scte35In,
                        tag.customAttributes)

                    // Resolved before the cue is added to the track, so the search for a later cue
                    // of the same class looks only at cues already on the track.
                    handleEndOnNext(newCue, offsetUs, windowStartUs)

                    // The track is created lazily with METADATA kind, LOADED ready state and
                    // DATERANGE type, and its mode is routed back to this extractor through
                    // TrackModeAdapter.
                    val track = track ?: run {
                        mode = TextTrackMode.HIDDEN
                        val newTrack = TextTrackImpl(
                            null,
                            0,
                            null,
                            null,
                            TextTrackKind.METADATA.type,
                            null,
                            TextTrackReadyState.LOADED,
                            TextTrackType.DATERANGE,
                            null,
                            false,
                            TrackModeAdapter(this)
                        )
                        this.track = newTrack
                        textTrackList.addTrack(newTrack)
                        textTrackCueUpdater.addTrack(newTrack)
                        newTrack
                    }
                    track.addCue(newCue)
                }
            }
        }
    }

    // Acts only on cues with a CLASS and works in three steps. It drops a stale pending entry,
    // lets this cue close an earlier pending cue of its class, and, if this cue is END-ON-NEXT
    // without END-DATE, either ends it at a later cue already on the track or records it as
    // pending. Example: cue A of class "ad" starts at 10 s with END-ON-NEXT and no later "ad" cue
    // exists, so A is pending. When cue B starting at 25 s arrives, step two sets A's END-DATE to
    // B's START-DATE.
    private fun handleEndOnNext(cue: DateRangeCueImpl, offsetUs: Long, windowStartUs: Long) {
        var pendingCue: DateRangeCueImpl? = null
        val attributeClass = cue.attributeClass
        if (attributeClass != null) {
            // End-on-next resolution
            pendingCue = pendingEndOnNextCues[attributeClass]
            // An entry is stale once its cue is no longer END-ON-NEXT or has gained an END-DATE,
            // for example from a later reload of its tag.
            if (pendingCue != null
                && (!pendingCue.isEndOnNext || pendingCue.endDate != null)) {
                // This pending end-on-next cue has since been terminated
                pendingEndOnNextCues.remove(attributeClass)
                pendingCue = null
            }
            // Only a strictly earlier pending cue with another ID is closed. If this cue is itself
            // the pending one, pendingCue stays set and the check below leaves it waiting; a
            // pending cue starting later also stays pending.
            if (pendingCue != null
                && pendingCue.id != cue.id
                && pendingCue.startDate < cue.startDate
            ) {
                // This cue closes the pending cue
                val endTime = cue.startDate
                // toRelativeTimes prefers the END-DATE over DURATION, so the pending cue ends
                // exactly where this cue starts.
                pendingCue.update(
                    endTime = toRelativeTimes(pendingCue.startDate, endTime, pendingCue.duration, offsetUs, windowStartUs).second,
                    endDate = endTime
                )
                pendingEndOnNextCues.remove(attributeClass)
                pendingCue = null
            }

            if (cue.isEndOnNext && cue.endDate == null && cue.id != pendingCue?.id) {
                // This cue is end-on-next, but doesn't have the END-DATE attribute. Check/wait for the next cue.
                val nextCue = track?.cues?.asList()
                    ?.firstNotNullOfOrNull {
                        val nextCue = it as DateRangeCueImpl
                        if (nextCue.attributeClass == attributeClass && nextCue.id != cue.id && nextCue.startDate > cue.startDate) {
                            nextCue
                        } else {
                            null
                        }
                    }
                if (nextCue != null) {
                    val endDate = nextCue.startDate
                    cue.update(
                        endTime = toRelativeTimes(cue.startDate, endDate, cue.duration, offsetUs, windowStartUs).second,
                        endDate = endDate
                    )
                } else {
                    // Registers only when no other cue is still pending for this class. Otherwise
                    // the cue that is already pending keeps waiting.
                    if (pendingCue == null) {
                        pendingEndOnNextCues[attributeClass] = cue
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Reads every KEY=value pair found by ATTRIBUTE_REGEX, and a repeated key keeps its last
         * value. ID, CLASS and the dates come from the quoted group; the numeric, boolean and hex
         * attributes come from the unquoted group. A non-numeric DURATION or PLANNED-DURATION
         * becomes null, whereas a bad date, SCTE35 hex or X- value throws. Keys that are neither
         * known nor prefixed X- are ignored.
         */
        fun parseTag(input: String): DateRangeTag {
            var id: String? = null
            var attributeClass: String? = null
            var startDate: Date? = null
            var endDate: Date? = null
            var duration: Double? = null
            var plannedDuration: Double? = null
            var endOnNext = false
            var scte35Cmd: ByteArray? = null
            var scte35Out: ByteArray? = null
            var scte35In: ByteArray? = null
            val customAttributes = mutableMapOf<String, Any>()

            for (matchResult: MatchResult in ATTRIBUTE_REGEX.findAll(input)) {
                val key = matchResult.groupValues[1]
                val valueWithoutQuotes = matchResult.groupValues[2]
                val valueWithQuotes = matchResult.groupValues[3]
                when (key) {
                    "ID" -> id = valueWithQuotes
                    "CLASS" -> attributeClass = valueWithQuotes
                    "START-DATE" -> startDate = Date(Util.parseXsDateTime(valueWithQuotes))
                    "END-DATE" -> endDate = Date(Util.parseXsDateTime(valueWithQuotes))
                    "DURATION" -> duration = valueWithoutQuotes.toDoubleOrNull()
                    "PLANNED-DURATION" -> plannedDuration = valueWithoutQuotes.toDoubleOrNull()
                    "END-ON-NEXT" -> endOnNext = (valueWithoutQuotes == "YES")
                    "SCTE35-CMD" -> scte35Cmd = parseHexString(valueWithoutQuotes)
                    "SCTE35-OUT" -> scte35Out = parseHexString(valueWithoutQuotes)
                    "SCTE35-IN" -> scte35In = parseHexString(valueWithoutQuotes)
                    else -> if (key.startsWith("X-")) {
                        customAttributes[key] = parseCustomAttributeValue(valueWithoutQuotes, valueWithQuotes)
                    }
                }
            }

            // Both checks throw IllegalStateException, which extract catches to skip the tag.
            checkNotNull(id) { "#EXT-X-DATERANGE must have ID attribute" }
            checkNotNull(startDate) { "#EXT-X-DATERANGE must have START-DATE attribute" }
            return DateRangeTag(
                id,
                attributeClass,
                startDate,
                endDate,
                duration,
                plannedDuration,
                endOnNext,
                scte35Cmd,
                scte35Out,
                scte35In,
                DateRangeCueImpl.MapCustomAttributes(customAttributes)
            )
        }

        /**
         * Converts absolute manifest times to relative player times.
         */
        fun toRelativeTimes(startDate: Date, endDate: Date?, duration: Double?, offsetUs: Long, windowStartUs: Long): Pair<Double, Double> {
            // The end comes from END-DATE first, else from START-DATE plus DURATION truncated to
            // whole milliseconds, else it is open and reported as +infinity. Example: start 100000
            // ms, DURATION 30.5, windowStartUs 90000 and offsetUs 0 give an end of 130500 ms and
            // the pair (10.0, 40.5).
            val startDateMs = startDate.time
            val absoluteEndTimeMs = endDate?.time
                ?: duration?.let { startDateMs + (duration.seconds.inWholeMilliseconds) }
                ?: C.TIME_UNSET
            val startTime = (startDateMs - windowStartUs + offsetUs).milliseconds.toDouble(SECONDS)
            val endTime =
                if (absoluteEndTimeMs == C.TIME_UNSET) Double.POSITIVE_INFINITY
                else (absoluteEndTimeMs - windowStartUs + offsetUs).milliseconds.toDouble(SECONDS)
            return Pair(startTime, endTime)
        }
    }
}
