/*
 * Checks whether a time lies in a cue's window, start inclusive and end exclusive.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue

internal fun TextTrackCue.isActiveAt(time: Double): Boolean {
    // For a window from 1.0 to 2.0 this is false at 2.0.
    return this.startTime <= time && time < this.endTime
}
