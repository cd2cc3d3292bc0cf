package app.screen.sync

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import java.util.ArrayList
import logging.Logger
import messages.PauseMessage
import messages.PlayMessage
import messages.SeekMessage
import messages.SkipNextMessage
import messages.SkipPrevMessage
import messages.StopMessage
import messaging.MessageUtils

/**
 * Bridges media-session transport controls to the sync extension: play, pause, skip, stop and seek
 * become messages passed to the extension, while fast-forward and rewind seek the local session
 * directly.
 */
class ProxyMediaSessionCallback(val extension: ProxyExtension, val mediaSession: android.support.v4.media.session.B_2) : android.support.v4.media.session.t() {
    override fun onPlay() {
        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onPlay")
        extension.run {
            // Nothing is sent when no video info is present, so presses before playback starts are
            // dropped silently.
            if (wrappedClient.getVideoInfo() != null) {
                val videoInfo = wrappedClient.getVideoInfo()
                val playMessage = PlayMessage()
                playMessage.command = "play"
                MessageUtils.attachVideoInfo(playMessage, videoInfo)
                onMessage(playMessage)
            }
        }
    }

    override fun onPause() {
        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onPause")
        extension.run {
            if (wrappedClient.getVideoInfo() != null) {
                val videoInfo = wrappedClient.getVideoInfo()
                val pauseMessage = PauseMessage()
                pauseMessage.command = "pause"
                MessageUtils.attachVideoInfo(pauseMessage, videoInfo)
                onMessage(pauseMessage)
            }
        }
    }

    override fun onFastForward() {
        // Fast-forward does not go through the extension; it pushes a new playback state and asks
        // the session's transport controls to seek.
        val transportControls = mediaSession.b.c()
        val controller = mediaSession.b
        val currentPosition = controller.b().b
        val duration = controller.a().a.getLong("android.media.metadata.DURATION", 0L)

        // Calculate new position
        val seekAmountMs = 10000L
        var newPosition = currentPosition + seekAmountMs

        // Clamp position
        newPosition = Math.min(newPosition, duration - 2000L)

        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onFastForward adjusted seek position ${newPosition/1000} duration $duration")

        // Update playback state
        var customActions = ArrayList<PlaybackStateCompat.CustomAction>()
        val state = controller.b().a
        // The state is published before seeking, so observers see the new position right away. The
        // playback state is kept, the speed is 1.0, and the update time is the current elapsed
        // realtime.
        mediaSession.f(PlaybackStateCompat(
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
        (transportControls as android.support.v4.media.session.m_2).a.seekTo(newPosition)
    }

    override fun onRewind() {
        val transportControls = mediaSession.b.c()
        val controller = mediaSession.b
        val currentPosition = controller.b().b

        // Calculate new position
        val seekAmountMs = 10000L
        var newPosition = currentPosition - seekAmountMs

        // Clamp position
        newPosition = Math.max(newPosition, 1000L) // Don't go below 1 second

        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onRewind adjusted seek position ${newPosition/1000}")

        // Update playback state
        var customActions = ArrayList<PlaybackStateCompat.CustomAction>()
        val state = controller.b().a
        // Uses the same state-then-seek order as fast-forward, with only the position changed.
        mediaSession.f(PlaybackStateCompat(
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
        (transportControls as android.support.v4.media.session.m_2).a.seekTo(newPosition)
    }

    override fun onSkipToNext() {
        extension.run {
            if (wrappedClient.getVideoInfo() != null) {
                val videoInfo = wrappedClient.getVideoInfo()
                val nextMessage = SkipNextMessage()
                nextMessage.command = "skip_next"
                MessageUtils.attachVideoInfo(nextMessage, videoInfo)
                onMessage(nextMessage)
            }
        }
    }

    override fun onSkipToPrevious() {
        extension.run {
            if (wrappedClient.getVideoInfo() != null) {
                val videoInfo = wrappedClient.getVideoInfo()
                val prevMessage = SkipPrevMessage()
                prevMessage.command = "skip_prev"
                MessageUtils.attachVideoInfo(prevMessage, videoInfo)
                onMessage(prevMessage)
            }
        }
    }

    override fun onStop() {
        // The base stop handling runs before the stop message is sent.
        super.onStop()
        extension.run {
            if (wrappedClient.getVideoInfo() != null) {
                val videoInfo = wrappedClient.getVideoInfo()
                val stopMessage = StopMessage()
                stopMessage.command = "stop"
                stopMessage.reason = "stop_by_user"
                MessageUtils.attachVideoInfo(stopMessage, videoInfo)
                onMessage(stopMessage)
            }
        }
    }

    override fun onSeekTo(pos: Long) {
        Logger.debug("VZBSDK_ProxyMediaSessionExtension", "BelsarioMediaSessionCallback onSeekTo ${pos/1000}")
        extension.run {
            if (wrappedClient.getVideoInfo() != null) {
                val videoInfo = wrappedClient.getVideoInfo()
                val seekMessage = SeekMessage()
                seekMessage.command = "seek"
                seekMessage.positionMs = pos
                // The reason field carries the target position as a string, and positionMs carries
                // it as a number.
                seekMessage.reason = pos.toString()
                MessageUtils.attachVideoInfo(seekMessage, videoInfo)
                onMessage(seekMessage)
            }
        }
    }
}
