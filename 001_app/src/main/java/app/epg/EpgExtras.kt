/*
 * Holds the guide's small helpers: an analytics event for load failures, a playback lookup on the
 * schedule result, and thin logging wrappers.
 */
package app.epg

import analytics.events.AnalyticsEvent
import app.chat.model.ScheduleResult

/** Sent when the guide's schedule could not be loaded. */
data class EpgFetchFailed(val error: String) : AnalyticsEvent {
    override fun getName() = "EPG Fetch Failed"
    /**
     * The error text is the event's only parameter, under the key "error".
     */
    override fun getParams() = mapOf("error" to error)
}

/** Each channel's playback data, keyed by channel id. */
internal val ScheduleResult.channelPlayback get() = playbackByChannel

/** Log output of the guide's loaders. */
internal object AppLogger {
    fun d(tag: String, message: String) = android.util.Log.d(tag, message)
    fun e(tag: String, message: String, error: Throwable) = android.util.Log.e(tag, message, error)
}
