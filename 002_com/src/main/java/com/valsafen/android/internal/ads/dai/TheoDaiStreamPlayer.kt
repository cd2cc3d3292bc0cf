/*
 * Adapts a ContentPlayer to the IMA VideoStreamPlayer interface for dynamic ad insertion streams.
 * The IMA SDK drives it through loadUrl, pause, resume, seek and the progress and volume getters.
 * loadUrl attaches player listeners and hands the URL to the stream manager, while pause and
 * resume notify every registered callback before acting on the player. While listening, the ended
 * event reports content completion, and cues entering on ID3 text tracks send TXXX text that
 * passes the filter to each callback as user text. The listening flag lets attach and detach run
 * at most once each, and swapping the player moves the listeners across.
 */
package com.valsafen.android.internal.ads.dai

import android.util.Log
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer.VideoStreamPlayerCallback
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.TimeConverter
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent

/**
 * With isContentCompleteOnEndedEvent set to false, the player's ended event reports nothing, and
 * content completion then comes only from notifyContentComplete, reset or release.
 */
class TheoDaiStreamPlayer internal constructor(player: ContentPlayer, private val id3DataFilter: Id3DataFilter = Id3DataFilter.AcceptAllId3Filter(), private val isContentCompleteOnEndedEvent: Boolean = true) :
    VideoStreamPlayer {
    /**
     * Stays null until setStreamManager is called and becomes null again after reset; while it is
     * null, loadUrl only attaches listeners and loads nothing.
     */
    private var streamManager: UserRequestContext? = null
    /**
     * True between attachListeners and detachListeners; it keeps each listener from being
     * registered twice and tells the player setter whether to move them.
     */
    private var listening = false
    /**
     * The listeners are kept in fields so that detachListeners can remove the very same instances
     * it added.
     */
    private val endedListener = EventListener { event: EndedEvent -> if (isContentCompleteOnEndedEvent) { onEnded(event) } }
    private val textTrackListListener = EventListener { event: AddTrackEvent -> onTextTrackAdded(event) }
    private val enterCueListener = EventListener { event: EnterCueEvent -> onEnterCue(event) }
    private val callbacks: MutableList<VideoStreamPlayerCallback> = ArrayList()
    /**
     * Holds the last volume given to notifyVolumeChanged and reports it again on unmute; it starts
     * at 100 and is never read from the player.
     */
    private var volumePercent = 100
    /**
     * The setter detaches from the old player before the field changes and attaches to the new one
     * afterwards, so the removals reach the player that holds the listeners; if nothing was
     * listening, neither step runs.
     */
    var player: ContentPlayer = player
        set(player) {
            val previouslyListening = listening
            if (previouslyListening) {
                detachListeners()
            }
            field = player
            if (previouslyListening) {
                attachListeners()
            }
        }

    fun setStreamManager(streamManager: UserRequestContext?) {
        this.streamManager = streamManager
    }

    override fun addCallback(videoStreamPlayerCallback: VideoStreamPlayerCallback) {
        callbacks.add(videoStreamPlayerCallback)
    }

    fun attachListeners() {
        if (listening) {
            return
        }
        player.addEventListener(PlayerEventTypes.ENDED, endedListener)
        player.textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, textTrackListListener)
        // ID3 tracks that already exist get the cue listener here, and tracks added later are
        // caught by onTextTrackAdded.
        for (track in player.textTracks) {
            if (track.type == TextTrackType.ID3) {
                (track as TextTrack).addEventListener(TextTrackEventTypes.ENTERCUE, enterCueListener)
            }
        }
        listening = true
    }

    /**
     * Content complete is sent before the callbacks are cleared, since afterwards no one would
     * hear it; the player listeners stay attached.
     */
    fun reset() {
        notifyContentComplete()
        callbacks.clear()
        streamManager = null
    }

    fun detachListeners() {
        if (!listening) {
            return
        }
        player.removeEventListener(PlayerEventTypes.ENDED, endedListener)
        player.textTracks.removeEventListener(TextTrackListEventTypes.ADDTRACK, textTrackListListener)
        for (track in player.textTracks) {
            if (track.type == TextTrackType.ID3) {
                (track as TextTrack).removeEventListener(TextTrackEventTypes.ENTERCUE, enterCueListener)
            }
        }
        listening = false
    }

    /**
     * Unlike reset, this keeps the callbacks and the stream manager but removes every player
     * listener.
     */
    fun release() {
        notifyContentComplete()
        detachListeners()
    }

    override fun getContentProgress(): VideoProgressUpdate {
        // A duration of zero or below reports not-ready rather than a progress with no length;
        // otherwise the seconds-based times are converted through TimeConverter.secondsToMs.
        return if (player.duration <= 0) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else VideoProgressUpdate(
            TimeConverter.secondsToMs(player.currentTime),
            TimeConverter.secondsToMs(player.duration)
        )
    }

    override fun getVolume(): Int {
        // The player volume is scaled by 100 and toInt truncates, so 0.555 gives 55.
        return (player.volume * 100).toInt()
    }

    override fun loadUrl(url: String, subtitles: MutableList<HashMap<String, String>>) {
        logInfo({ "Load Url: $url" }, TAG)
        attachListeners()
        if (streamManager != null) {
            (streamManager as UserRequestContextImpl).loadStreamUrl(url)
        }
    }

    override fun onAdBreakStarted() {
    }

    override fun onAdBreakEnded() {
    }

    override fun onAdPeriodStarted() {
    }

    override fun onAdPeriodEnded() {
    }

    /**
     * Callbacks hear about the pause before the player is paused.
     */
    override fun pause() {
        logInfo({ "Pause" }, TAG)
        for (callback in callbacks) {
            callback.onPause()
        }
        player.pause()
    }

    override fun removeCallback(videoStreamPlayerCallback: VideoStreamPlayerCallback) {
        callbacks.remove(videoStreamPlayerCallback)
    }

    override fun resume() {
        logInfo({ "Resume" }, TAG)
        for (callback in callbacks) {
            callback.onResume()
        }
        player.play()
    }

    override fun seek(timeMs: Long) {
        logInfo({ "Seek to $timeMs ms" }, TAG)
        // The IMA SDK supplies milliseconds while the player's currentTime is in seconds; no
        // callback is told about the seek.
        player.currentTime = TimeConverter.msToSeconds(timeMs)
    }

    private fun onEnded(event: EndedEvent) {
        notifyContentComplete()
    }

    private fun onTextTrackAdded(event: AddTrackEvent) {
        if ((event.track as TextTrack).type == TextTrackType.ID3) {
            (event.track as TextTrack).addEventListener(TextTrackEventTypes.ENTERCUE, enterCueListener)
        }
    }

    private fun onEnterCue(event: EnterCueEvent) {
        // The cue content must hold a nested content object with id and text fields; a cue without
        // that object is dropped silently.
        val cueInfo = event.cue.content?.optJSONObject("content")
        // only TXXX frames are forwarded
        if (cueInfo != null && cueInfo.optString("id") == "TXXX") {
            val id3Data = cueInfo.optString("text")
            logInfo({ "EnterCueEvent: $cueInfo" }, TAG)
            // Text rejected by the filter is only logged and reaches no callback.
            if (id3DataFilter.accepts(id3Data)) {
                for (callback in callbacks) {
                    callback.onUserTextReceived(id3Data)
                }
            } else {
                logInfo({ "Ignore Id3Data: $id3Data" }, TAG)
            }
        }
    }

    fun notifyVolumeChanged(volumePercent: Int) {
        this.volumePercent = volumePercent
        for (callback in callbacks) {
            callback.onVolumeChanged(volumePercent)
        }
    }

    /**
     * Muting reports 0 to the callbacks, and unmuting reports the stored volumePercent, which is
     * 100 if notifyVolumeChanged was never called.
     */
    fun notifyMuteChanged(muted: Boolean) {
        for (callback in callbacks) {
            if (muted) {
                callback.onVolumeChanged(0)
            } else {
                callback.onVolumeChanged(volumePercent)
            }
        }
    }

    fun notifyContentComplete() {
        for (callback in callbacks) {
            callback.onContentComplete()
        }
    }

    // builds the message only when the tag is enabled, then logs it and hands it to the dispatcher
    private inline fun logInfo(message: () -> String, tag: String) {
        // Level 4 matches Android's Log.INFO priority, so the dispatcher gets the same level that
        // Log.i writes.
        if (Logger2.isTagEnabled(tag)) {
            val text = message()
            Log.i(tag, text)
            Logger2.dispatchLog(4, tag, text)
        }
    }

    companion object {
        /**
         * This is also the key that Logger2.isTagEnabled checks before any message is built.
         */
        private const val TAG = "THEO_GoogleDAI"
    }
}
