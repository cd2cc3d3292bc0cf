/*
 * Base of DateRangeCue and ID3Cue. content is a JSONObject payload, and uid is a Long, unlike the
 * Int uids of tracks and qualities.
 */
package com.valsafen.android.api.player.track.texttrack.cue

import com.valsafen.android.api.player.track.texttrack.TextTrack
import org.json.JSONObject

/**
 * A cue of a text track, active from [startTime] until [endTime] (in seconds).
 */
interface TextTrackCue {
    val id: String
    val uid: Long
    val startTime: Double
    val endTime: Double
    val content: JSONObject?

    /**
     * The track the cue belongs to, or null once it is removed.
     */
    val track: TextTrack?
}
