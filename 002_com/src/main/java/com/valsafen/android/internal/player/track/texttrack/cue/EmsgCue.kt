/*
 * Turns a media3 event message into a cue whose Duration window is stored in seconds, so 1500
 * milliseconds becomes 1.5. The JSON content repeats the id and times and adds the scheme, value,
 * message id and raw bytes as a JSONArray, which makes them part of equality and hashing.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import com.valsafen.android.internal.player.track.TrackUidGenerator
import androidx.media3.extractor.metadata.emsg.EventMessage as EmsgEntry
import kotlin.time.Duration
import kotlin.time.DurationUnit
import org.json.JSONArray
import org.json.JSONObject

internal class EmsgCue(
    id: String,
    uid: Long = TrackUidGenerator.nextCueUid(),
    startTime: Duration,
    endTime: Duration,
    event: EmsgEntry,
) : CueBase(
    id = id,
    uid = uid,
    startTime = startTime.toDouble(DurationUnit.SECONDS),
    endTime = endTime.toDouble(DurationUnit.SECONDS),
    content = JSONObject(
        mapOf(
            "id" to id,
            "startTime" to startTime.toDouble(DurationUnit.SECONDS),
            "endTime" to endTime.toDouble(DurationUnit.SECONDS),
            "schemeIDURI" to event.schemeIdUri,
            "value" to event.value,
            "emsgID" to event.id,
            "content" to JSONArray(event.messageData),
        )
    )
) {

    /**
     * Decodes the same bytes as text with the platform default charset.
     */
    val messageData: String = String(event.messageData)

    val scheme: String = event.schemeIdUri
}
