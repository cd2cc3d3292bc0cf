/*
 * Builds a metadata text track of thumbnail cues from the image segments of a B2.c manifest, with
 * one cue per image, or one per grid cell when an image holds a grid. Each timeline update cancels
 * the previous job and waits for it to finish. It then computes new cues on Dispatchers.Default,
 * starting from the last cue already on the track, and adds them on the main thread.
 * collectThumbnailCues walks every period, picks an adaptation set and a representation, reads the
 * grid size from its descriptors and passes each segment to createThumbnailCues, which splits the
 * segment's time evenly across the cells. Cue removal and cue addition run in the same main-thread
 * scope, and destroy cancels that scope.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.c0_2
import androidx.media3.common.e0
import androidx.media3.common.k0_2

import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.player.track.texttrack.cue.CueBase
import com.valsafen.android.internal.util.Logger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import android.util.Log

import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class ExoThumbnailTrackAdapter(
    trackGroup: k0_2
) : TextTrackImpl.Adapter {

    /**
     * Its b value is compared as a string with each adaptation set's a value to find the set that
     * belongs to this track.
     */
    val mediaTrackGroup: e0 = trackGroup.b

    /**
     * Any uncaught exception from a scope coroutine lands here. It is logged only when the
     * THEO_Media3 tag is enabled, but the track is always moved to ERROR. The lambda reads track
     * only when it runs, which is after construction has set it.
     */
    val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        if (Logger.isTagEnabled("THEO_Media3")) {
            val message = "Error while parsing thumbnails: $exception"
            Log.e("THEO_Media3", message, exception)
            Logger.dispatchLog(6, "THEO_Media3", message)
        }
        track.setReadyState(TextTrackReadyState.ERROR)
    }
    /**
     * The main dispatcher keeps all changes to the cue list on one thread, and the SupervisorJob
     * stops one failed job from cancelling later updates or removals.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)
    var updateJob: Job? = null

    /**
     * The track takes its values from the first entry of the group's d array and a fresh uid. It
     * starts in LOADED and receives this adapter as its last argument.
     */
    val track = TextTrackImpl(
            mediaTrackGroup.d[0].a,
            TrackUidGenerator.nextTrackUid(),
            "thumbnails",
            mediaTrackGroup.d[0].d,
            TextTrackKind.METADATA.type,
            "",
            TextTrackReadyState.LOADED,
            TextTrackType.NONE,
            null,
            false,
            this
    )

    /**
     * A new value is stored and reported through track.change() only when it differs, so setting
     * the same mode twice sends no notification.
     */
    override var mode: TextTrackMode = TextTrackMode.DISABLED
        set(value) {
            if (field != value) {
                field = value
                track.change()
            }
        }


    fun handleTimeLineUpdate(window: c0_2) {
        val manifest = window.d as? B2.c ?: return // No support for non-dash
        // While the track is disabled, no thumbnail parsing is done at all.
        if (track.mode == TextTrackMode.DISABLED) {
            return
        }
        // The old job is cancelled and then joined inside the new one, so the new job reads the
        // cue list only after the old job has stopped touching it.
        val previousUpdateJob = updateJob
        previousUpdateJob?.cancel()
        updateJob = scope.launch {
            previousUpdateJob?.join()
            // The start of the last existing cue is the threshold for skipping segments. When the
            // track has no cues, every segment from zero is collected.
            val lastCue = track.cues.asList().lastOrNull()
            val lastTileStartTime = lastCue?.startTime?.seconds ?: Duration.ZERO
            val thumbnailCues = withContext(Dispatchers.Default) {
                collectThumbnailCues(window, manifest, lastTileStartTime)
            }
            track.addCues(thumbnailCues)
        }
    }

    fun destroy() {
        updateJob?.cancel()
        scope.cancel()
    }

    /**
     * Removal is posted to the main scope so it is ordered with cue additions, which also run on
     * Main.
     */
    fun removeCuesBefore(minimumEndTime: Double) {
        scope.launch {
            track.removeCuesBefore(minimumEndTime)
        }
    }

    /**
     * Cues come back in period order. A period adds nothing when it has no matching adaptation
     * set, no first representation or a null c() result.
     */
    fun collectThumbnailCues(window: c0_2, manifest: B2.c, lastTileStartTime: Duration): List<CueBase> {
        // Thumbnail tracks
        val thumbnailCues = mutableListOf<CueBase>()
        for (periodIndex in 0 until manifest.m.size) {
            val period = manifest.b(periodIndex)
            val theAdaptationSet = period.c.find {
                it.a.toString() == mediaTrackGroup.b
            } ?: period.c.find {
                // fall back to the first image adaptation set
                it.b == 4
            }
            ?: continue
            val theRepresentation = theAdaptationSet.c.firstOrNull() ?: continue
            val theIndex = theRepresentation.c() ?: continue

            // Thumbnails can have multiple baseURLs, although we only support 1
            val baseURL = theRepresentation.b.firstOrNull()?.a ?: ""
            val mediaFormat = theRepresentation.a
            val tileWidth = mediaFormat.u
            val tileHeight = mediaFormat.v

            var amountOfHorizontalThumbnails = 1
            var amountOfVerticalThumbnails = 1
            // The first descriptor whose a starts with either scheme prefix (case ignored) and
            // whose b matches the regex sets the grid. For example, 4x3 gives 4 columns and 3
            // rows. If none matches, the grid stays 1x1.
            for (descriptor in theRepresentation.e) {
                if ((descriptor.a.startsWith(ThumbnailConstants.THUMBNAIL_TILE_SCHEME_ID_URI, ignoreCase = true)
                            || descriptor.a.startsWith(ThumbnailConstants.INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS, ignoreCase = true))
                ) {
                    val matchResult = ThumbnailConstants.THUMBNAIL_DIMENSION_REGEX.find(descriptor.b ?: "")
                    if (matchResult != null) {
                        amountOfHorizontalThumbnails = matchResult.groupValues[1].toInt()
                        amountOfVerticalThumbnails = matchResult.groupValues[2].toInt()
                        break
                    }
                }
            }
            // An unset period length makes the end infinite, so the minOf below never shortens the
            // last segment.
            val periodStartTimeMs = period.b.milliseconds
            val periodEndTimeMs = manifest.c(periodIndex).let {
                if (it == C.TIME_UNSET) {
                    Duration.INFINITE
                } else {
                    periodStartTimeMs + it.milliseconds
                }
            }
            val firstSegmentNum = manifest.d(periodIndex)
            var segmentNum = theIndex.o(firstSegmentNum, r2.B_2.A(window.g))
            val lastSegmentNum = segmentNum + theIndex.D(firstSegmentNum, r2.B_2.A(window.g))
            while (segmentNum < lastSegmentNum) {
                val ft = theIndex.a(segmentNum)
                // Example: a period start of 10 s and a segment time of 4,000,000 µs give a start
                // of 14 s. With a 5 s duration and a period end of 17 s, segmentEndTime becomes 17
                // s.
                val segmentStartTime = periodStartTimeMs + ft.microseconds
                val duration = theIndex.l(segmentNum, firstSegmentNum)
                // An unset duration ends the loop for this period only, and later periods are
                // still processed.
                if (duration == C.TIME_UNSET) {
                    break
                }
                val segmentDuration = duration.microseconds
                val segmentEndTime = minOf(
                        segmentStartTime + segmentDuration,
                        // the last segment must not exceed the end of the period
                        periodEndTimeMs
                )
                // Segments that end before the last cue's start are treated as already covered and
                // skipped.
                if (segmentEndTime < lastTileStartTime) {
                    segmentNum += 1
                    continue
                }
                val segmentURL = r2.b_2.n(baseURL, theIndex.r(segmentNum).c)
                val cues = createThumbnailCues(
                    tileStartTime = segmentStartTime.toDouble(DurationUnit.SECONDS),
                    tileEndTime = segmentEndTime.toDouble(DurationUnit.SECONDS),
                    tileURL = segmentURL,
                    tileWidth = tileWidth,
                    tileHeight = tileHeight,
                    amountOfHorizontalThumbnails = amountOfHorizontalThumbnails,
                    amountOfVerticalThumbnails = amountOfVerticalThumbnails,
                    defaultSegmentDuration = segmentDuration.toDouble(DurationUnit.SECONDS),
                )
                thumbnailCues.addAll(cues)
                segmentNum += 1
            }
        }
        return thumbnailCues
    }

    fun createThumbnailCues(
        tileStartTime: Double,
        tileEndTime: Double,
        tileURL: String,
        tileWidth: Int,
        tileHeight: Int,
        amountOfHorizontalThumbnails: Int,
        amountOfVerticalThumbnails: Int,
        defaultSegmentDuration: Double,
    ): List<CueBase> {
        val frames = amountOfHorizontalThumbnails * amountOfVerticalThumbnails
        // A 1x1 grid gives one cue for the whole image. It lasts defaultSegmentDuration from the
        // tile start and is not cut at tileEndTime.
        if (frames == 1) {
            val frame = CueBase("", startTime = tileStartTime, endTime = tileStartTime + defaultSegmentDuration,
                content = JSONObject(mapOf("content" to tileURL)))
            return listOf(frame)
        }

        // Cell sizes may be fractional. Offsets multiply the unrounded size by the index, so
        // rounding error does not build up across columns or rows.
        val assumedWidth = tileWidth.toDouble() / amountOfHorizontalThumbnails
        val assumedHeight = tileHeight.toDouble() / amountOfVerticalThumbnails
        val assumedCueWidth = assumedWidth.roundToInt()
        val assumedCueHeight = assumedHeight.roundToInt()

        // Example: a 4x3 grid on a 1024x768 image over 12 s gives 256x256 cells of 1 s each. Row
        // 1, column 2 is frame 6, spans 6–7 s and gets #xywh=512,256,256,256.
        val frameDuration = defaultSegmentDuration / frames
        val newCues = ArrayList<CueBase>(frames)
        outer@ for (verticalNum in 0..<amountOfVerticalThumbnails) {
            for (horizontalNum in 0..<amountOfHorizontalThumbnails) {
                // Frames are numbered row by row, left to right.
                val frameNumber = verticalNum * amountOfHorizontalThumbnails + horizontalNum
                val frameStart = tileStartTime + frameNumber * frameDuration
                val frameEnd = frameStart + frameDuration
                // each cue points at its own region of the tile image
                val tooltip = "#xywh=" +
                        "${(horizontalNum.toDouble() * assumedWidth).roundToInt()}," +
                        "${(verticalNum.toDouble() * assumedHeight).roundToInt()}," +
                        "${assumedCueWidth}," +
                        "${assumedCueHeight}"
                val data = JSONObject(mapOf("content" to tileURL + tooltip))
                val newCue = CueBase("", startTime = frameStart, endTime = frameEnd, content = data)
                newCues.add(newCue)
                // When the segment was cut at the period end, the cells past that point are
                // dropped. For example, with tileEndTime 7.5 s and 1 s frames, frames 0–7 are kept
                // and then the loop stops.
                if (frameEnd >= tileEndTime) {
                    break@outer
                }
            }
        }
        return newCues
    }

}
