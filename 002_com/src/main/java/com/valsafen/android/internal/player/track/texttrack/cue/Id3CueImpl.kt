/*
 * Wraps an ID3 frame as a cue exposed through ID3Cue, with the frame's JsonConverter form nested
 * under content, so two cues with the same id and times are equal only if their frames convert
 * alike.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import com.valsafen.android.api.player.track.texttrack.id3.ID3Cue
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.util.gson.JsonConverter
import org.json.JSONObject

class Id3CueImpl(
    id: String,
    uid: Long = TrackUidGenerator.nextCueUid(),
    startTime: Double,
    endTime: Double,
    override val frame: ID3Frame,
) : CueBase(
    id = id,
    uid = uid,
    startTime = startTime,
    endTime = endTime,
    content = JSONObject(
        mapOf(
            "id" to id,
            "startTime" to startTime,
            "endTime" to endTime,
            "content" to JSONObject(JsonConverter.toJson(frame)),
        )
    ),
),
    ID3Cue
