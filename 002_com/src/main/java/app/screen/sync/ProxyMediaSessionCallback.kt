/*
 * Turns media session transport callbacks into sync messages or local seeks. Play, pause, skip,
 * stop and seek build a message with a command string, copy the delegate's current video info into
 * it and pass it to the extension's receive. Nothing is sent when the delegate has no video info.
 * Fast-forward and rewind instead move 10 seconds from the extrapolated current position, publish
 * a playback state at the new position and call seekTo on the session's own controller. That
 * controller dispatches the call to this callback's onSeekTo, which sends a seek message. Two
 * file-level helpers build a complete playback state and extrapolate the live position.
 */
package app.screen.sync

import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import java.util.ArrayList
import logging.Logger
import convert.RectConverter as MessageUtils
import events2.PauseMessage
import events2.PlayMessage
import events2.SeekMessage
import events2.SkipNextMessage
import events2.SkipPrevMessage
import events2.StopMessage

/**
 * The extension supplies delegate and receive; the session supplies the controller used for the
 * live position, metadata and seeking.
 */
class ProxyMediaSessionCallback(val extension: ProxyExtension, val mediaSession: MediaSessionCompat) : MediaSessionCompat.Callback() {
    override fun onPlay() {
        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onPlay")
        // Inside run, delegate and receive resolve to the extension's members; getVideoInfo is
        // called once for the null check and again for the value.
        extension.run {
            if (delegate.getVideoInfo() != null) {
                val videoInfo = delegate.getVideoInfo()
                val playMessage = PlayMessage()
                playMessage.command = "play"
                MessageUtils.applyVideoInfo(playMessage, videoInfo)
                receive(playMessage)
            }
        }
    }

    override fun onPause() {
        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onPause")
        extension.run {
            if (delegate.getVideoInfo() != null) {
                val videoInfo = delegate.getVideoInfo()
                val pauseMessage = PauseMessage()
                pauseMessage.command = "pause"
                MessageUtils.applyVideoInfo(pauseMessage, videoInfo)
                receive(pauseMessage)
            }
        }
    }

    override fun onFastForward() {
        val transportControls = mediaSession.controller.transportControls
        val controller = mediaSession.controller
        // Extrapolated, because a stored position changes only when a new playback state is set.
        val currentPosition = livePosition(controller.playbackState)
        // Throws if the controller has no metadata; a metadata object without a duration reads as
        // 0.
        val duration = controller.metadata.getLong("android.media.metadata.DURATION")

        // Calculate new position
        val seekAmountMs = 10000L
        var newPosition = currentPosition + seekAmountMs

        // Clamp position
        newPosition = Math.min(newPosition, duration - 2000L)

        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onFastForward adjusted seek position ${newPosition/1000} duration $duration")

        // Update playback state
        var customActions = ArrayList<PlaybackStateCompat.CustomAction>()
        val state = controller.playbackState.state
        // Keeps the current state code and stamps the current time at speed 1.0, so livePosition
        // extrapolates from the new position; it is published before the seek is dispatched.
        mediaSession.setPlaybackState(playbackState(
            state,
            newPosition,
            0L,
            1.0F,
            335L,
            0,
            null,
            SystemClock.elapsedRealtime(),
            customActions,
            -1L,
            null
        ))
        // Reaches onSeekTo with newPosition, which sends the seek message.
        transportControls.seekTo(newPosition)
    }

    override fun onRewind() {
        val transportControls = mediaSession.controller.transportControls
        val controller = mediaSession.controller
        val currentPosition = livePosition(controller.playbackState)

        // Calculate new position
        val seekAmountMs = 10000L
        var newPosition = currentPosition - seekAmountMs

        // Clamp position
        newPosition = Math.max(newPosition, 1000L) // Don't go below 1 second

        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onRewind adjusted seek position ${newPosition/1000}")

        // Update playback state
        var customActions = ArrayList<PlaybackStateCompat.CustomAction>()
        val state = controller.playbackState.state
        mediaSession.setPlaybackState(playbackState(
            state,
            newPosition,
            0L,
            1.0F,
            335L,
            0,
            null,
            SystemClock.elapsedRealtime(),
            customActions,
            -1L,
            null
        ))
        transportControls.seekTo(newPosition)
    }

    override fun onSkipToNext() {
        extension.run {
            if (delegate.getVideoInfo() != null) {
                val videoInfo = delegate.getVideoInfo()
                val nextMessage = SkipNextMessage()
                nextMessage.command = "skip_next"
                MessageUtils.applyVideoInfo(nextMessage, videoInfo)
                receive(nextMessage)
            }
        }
    }

    override fun onSkipToPrevious() {
        extension.run {
            if (delegate.getVideoInfo() != null) {
                val videoInfo = delegate.getVideoInfo()
                val prevMessage = SkipPrevMessage()
                prevMessage.command = "skip_prev"
                MessageUtils.applyVideoInfo(prevMessage, videoInfo)
                receive(prevMessage)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        extension.run {
            if (delegate.getVideoInfo() != null) {
                val videoInfo = delegate.getVideoInfo()
                val stopMessage = StopMessage()
                stopMessage.command = "stop"
                // The reason marks this stop as user-initiated.
                stopMessage.reason = "stop_by_user"
                MessageUtils.applyVideoInfo(stopMessage, videoInfo)
                receive(stopMessage)
            }
        }
    }

    override fun onSeekTo(pos: Long) {
        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onSeekTo ${pos/1000}")
        extension.run {
            if (delegate.getVideoInfo() != null) {
                val videoInfo = delegate.getVideoInfo()
                val seekMessage = SeekMessage()
                seekMessage.command = "seek"
                seekMessage.positionMs = pos
                // The reason carries the position as decimal text, for example 42000 becomes
                // "42000".
                seekMessage.reason = pos.toString()
                MessageUtils.applyVideoInfo(seekMessage, videoInfo)
                receive(seekMessage)
            }
        }
    }
}

/** A playback state with every field given, built through the public builder. */
private fun playbackState(
    state: Int,
    position: Long,
    bufferedPosition: Long,
    speed: Float,
    actions: Long,
    errorCode: Int,
    errorMessage: CharSequence?,
    updateTime: Long,
    customActions: List<PlaybackStateCompat.CustomAction>,
    activeItemId: Long,
    extras: Bundle?,
): PlaybackStateCompat {
    // Every field is set explicitly, so values from any earlier state are not carried over.
    val builder = PlaybackStateCompat.Builder()
        .setState(state, position, speed, updateTime)
        .setBufferedPosition(bufferedPosition)
        .setActions(actions)
        .setErrorMessage(errorCode, errorMessage)
        .setActiveQueueItemId(activeItemId)
        .setExtras(extras)
    // Custom actions are appended in list order; an empty list adds none.
    for (action in customActions) {
        builder.addCustomAction(action)
    }
    return builder.build()
}

/** The position advanced by the time elapsed since the last update while playing. */
private fun livePosition(s: PlaybackStateCompat): Long {
    // Only the playing state advances. For example, 30,000 ms updated 1,500 ms ago gives 31,500 at
    // speed 1.0 and 33,000 at speed 2.0. Paused or buffering states return the stored position.
    if (s.state != PlaybackStateCompat.STATE_PLAYING) return s.position
    val elapsed = SystemClock.elapsedRealtime() - s.lastPositionUpdateTime
    return s.position + (elapsed * s.playbackSpeed).toLong()
}
