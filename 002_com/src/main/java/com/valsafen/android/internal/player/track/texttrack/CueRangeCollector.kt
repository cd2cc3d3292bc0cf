package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.internal.player.track.texttrack.cue.CueBase as TextTrackCueImpl
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal object CueRangeCollector {
    // Adds the not yet collected cues that overlap start..end, stopping at the first cue starting after end
    fun TextTrackImpl.collectCuesBetween(start: Duration, end: Duration, collection: MutableCollection<TextTrackCueImpl>) {
        for (cue in cues.asList()) {
            if (cue.startTime.seconds > end)
                break
            // The contains check stops duplicates, although it costs a linear scan when the
            // collection is a list.
            if (start < cue.endTime.seconds && !collection.contains(cue))
                collection.add(cue)
        }
    }
}
