/*
 * Builds a text-track cue marking one instant of the media, with a time code as its JSON payload.
 */
package com.valsafen.android.internal.track

import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.cue.CueBase
import com.valsafen.android.internal.text.TimeCode
import org.json.JSONObject
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Start and end both equal the time in seconds: 90 seconds gives 90.0 and 90.0.
 */
internal class TimeCodeCue(time: Duration, timeCode: TimeCode) : CueBase(
    "",
    TrackUidGenerator.nextCueUid(),
    time.toDouble(DurationUnit.SECONDS),
    time.toDouble(DurationUnit.SECONDS),
    JSONObject(mapOf("hours" to timeCode.hours, "minutes" to timeCode.minutes, "seconds" to timeCode.seconds, "frames" to timeCode.frames)),
)
