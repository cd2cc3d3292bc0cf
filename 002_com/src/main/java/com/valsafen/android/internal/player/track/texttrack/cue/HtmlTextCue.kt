/*
 * Wraps a media3 text cue and stores its id, times and text in the JSON content used for equality
 * and hashing.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import android.text.Html
import android.text.SpannableString
import com.valsafen.android.internal.player.track.TrackUidGenerator
import org.json.JSONObject
import androidx.media3.common.text.Cue as NativeCue

internal class HtmlTextCue(
    id: String,
    uid: Long = TrackUidGenerator.nextCueUid(),
    startTime: Double,
    endTime: Double,
    val cue: NativeCue,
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
            "content" to cue.text.let {
                /**
                 * Only SpannableString text is converted to HTML markup; any other CharSequence is
                 * stored as plain text through toString, and missing text is stored as null.
                 */
                when (it) {
                    is SpannableString -> Html.toHtml(it, Html.FROM_HTML_MODE_LEGACY)
                    null -> null
                    else -> it.toString()
                }
            },
        )
    )
)
