package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.internal.player.track.texttrack.cue.CueBase
import java.util.Comparator
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * A scheduled enter or exit of one cue, placed on the timeline by its time in seconds converted to
 * a Duration.
 */
internal sealed class TimedCueAction(
    val cue: CueBase,
    val time: Duration
) {

    companion object {
        // Orders by time first, then by the uid of the cue's track (0 when the cue has no track)
        val comparator: Comparator<TimedCueAction> = compareBy<TimedCueAction> { it.time }
            .thenBy { it.cue.track?.uid ?: 0 }
    }

    abstract fun dispatch()

    class EnterCueAction(cue: CueBase) : TimedCueAction(
        cue,
        cue.startTime.toDuration(DurationUnit.SECONDS)
    ) {

        // The cue itself is updated before its track is told, so track listeners see the cue
        // already entered.
        override fun dispatch() {
            cue.enter()
            cue.track?.enterCue(cue)
        }
    }

    // A cue ending before its start exits at its start time
    class ExitCueAction(cue: CueBase) : TimedCueAction(
        cue,
        (if (cue.endTime < cue.startTime) cue.startTime else cue.endTime).toDuration(DurationUnit.SECONDS)
    ) {

        /**
         * Mirrors enter: the cue exits before its track is notified.
         */
        override fun dispatch() {
            cue.exit()
            cue.track?.exitCue(cue)
        }
    }

}
