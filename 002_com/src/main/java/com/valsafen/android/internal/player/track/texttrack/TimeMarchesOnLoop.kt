/*
 * Runs the cue-update loop for a TextTrackCueUpdater until it has not started or no track is
 * enabled. Each pass measures the time left to the next cue change. If that exceeds one
 * time-update interval scaled by playback rate, the loop suspends until a TIMEUPDATE event or a
 * different next-change time arrives. Otherwise it waits a frame and runs timeMarchesOn.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.internal.event.eventFlow
import com.valsafen.android.internal.player.TimeUpdateIntervals
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge

internal object TimeMarchesOnLoop {
    suspend fun TextTrackCueUpdater.timeMarchesOnLoop(scope: CoroutineScope) {
        while (true) {
            scope.ensureActive()
            // Checked on every pass, so stopping or disabling all tracks ends the loop after the
            // current wait.
            if (!hasStarted || enabledTracks.isEmpty())
                break

            val nextChange = getNextChangeTime()
            val renderCueTime = nextChange - player.currentTime.seconds

            val timeUpdateInterval = TimeUpdateIntervals.getTimeUpdateInterval()
            // E.g. if the interval were 0.25 s at rate 2, changes closer than 0.5 s are handled
            // frame by frame; a rate of 0 makes any future change wait for an event.
            val maxRenderCueForward = timeUpdateInterval * player.playbackRate

            // Far from the next change: wait for a time update or a new next change time
            if (renderCueTime > maxRenderCueForward)
                mergeTimeUpdateEvent(nextChange).first()
            else {
                nextFrame()
                scope.ensureActive()
                timeMarchesOn()
            }
        }
    }

    private fun TextTrackCueUpdater.mergeTimeUpdateEvent(nextChangeTime: Duration) = merge(
        eventFlow(player, PlayerEventTypes.TIMEUPDATE),
        NextChangeMapper(nextChangeTimeFlow, nextChangeTime),
    )

    private class NextChangeMapper(private val source: Flow<Duration>, private val nextChangeTime: Duration) : Flow<Duration> {
        override suspend fun collect(collector: FlowCollector<Duration>) {
            source.collect(NextChangeFilter(collector, nextChangeTime))
        }

        private class NextChangeFilter(private val collector: FlowCollector<Duration>, private val nextChangeTime: Duration) : FlowCollector<Duration> {
            override suspend fun emit(value: Duration) {
                // Getting back the same next-change time must not wake the loop, since it would
                // only compute the same wait again.
                if (value == nextChangeTime) return
                collector.emit(value)
            }
        }
    }
}
