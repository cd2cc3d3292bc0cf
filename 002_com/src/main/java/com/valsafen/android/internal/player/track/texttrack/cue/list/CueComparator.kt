/*
 * Orders cues by start time and breaks ties by end time. The combined comparator is built on first
 * access and then reused; `LazyThreadSafetyMode.NONE` means that first build takes no lock.
 */
package com.valsafen.android.internal.player.track.texttrack.cue.list

import com.valsafen.android.internal.player.track.texttrack.cue.CueBase

internal object CueComparator {
    private val compareCueByStartAndEndTimeDelegate: Lazy<Comparator<CueBase>> = lazy(LazyThreadSafetyMode.NONE) { createCueComparator() }

    val compareCueByStartAndEndTime: Comparator<CueBase>
        get() = compareCueByStartAndEndTimeDelegate.value

    private class StartTimeComparator : Comparator<CueBase> {
        override fun compare(a: CueBase, b: CueBase): Int {
            return compareValues(a.startTime, b.startTime)
        }
    }

    /**
     * Asks `thenBy` first and compares end times only when it returns 0. For example, cues (1,5)
     * and (1,3) share a start, so (1,3) sorts first, while cues (1,3) and (1,3) compare as 0.
     */
    private class EndTimeTieBreakComparator(private val thenBy: Comparator<CueBase>) : Comparator<CueBase> {
        override fun compare(a: CueBase, b: CueBase): Int {
            val result = thenBy.compare(a, b)
            return if (result != 0) result else compareValues(a.endTime, b.endTime)
        }
    }

    private fun createCueComparator(): Comparator<CueBase> {
        return EndTimeTieBreakComparator(StartTimeComparator())
    }
}
