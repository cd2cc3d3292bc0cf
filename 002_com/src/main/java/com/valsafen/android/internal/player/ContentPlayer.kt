/*
 * Declares the state and controls shared by every content player and every integration wrapped
 * around it, so BasePlayer and the integrations can forward calls without knowing which
 * implementation is behind them. Asynchronous loading, reset and destroy come from
 * ContentPlayerLifecycle, and event dispatch comes from EventDispatcherWithAll.
 */
package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import player.events.replies.PlaybackEvent
import java.util.Date

/**
 * A player of content sources. The integrations of a player wrap one another around the content
 * player; each exposes this interface and dispatches the playback events.
 */
interface ContentPlayer : ContentPlayerLifecycle, EventDispatcherWithAll<PlaybackEvent> {
    val abr: Abr
    val hespApi: HespApi
    val metrics: Metrics
    val latencyManager: LatencyManager
    val audioTracks: AudioTrackList
    val videoTracks: VideoTrackList
    val textTracks: TextTrackList
    val source: SourceDescription?
    var preload: PreloadType
    var aspectRatio: AspectRatio
    /**
     * BasePlayer moves this from the old content player to the new one when it changes players.
     */
    var surface: Surface?
    val renderingTarget: RenderingTarget

    /**
     * The playback position in seconds.
     */
    var currentTime: Double
    var currentProgramDateTime: Date?

    /**
     * The duration in seconds; infinite for live streams, NaN when unknown.
     */
    val duration: Double
    var playbackRate: Double
    var volume: Double
    var isMuted: Boolean
    val isPaused: Boolean
    val isEnded: Boolean
    val isSeeking: Boolean
    val readyState: ReadyState
    val buffered: TimeRanges
    val played: TimeRanges
    val seekable: TimeRanges
    val videoWidth: Int
    val videoHeight: Int

    /**
     * The message of the last error, or null.
     */
    val error: String?

    /**
     * Whether the player was invalidated, after which it only reports its error.
     */
    val isInvalid: Boolean

    fun play()

    fun pause()

    /**
     * Loads a source ahead of time, and switchToPreloaded then makes it current;
     * AbstractContentPlayer implements both as no-ops.
     */
    fun preloadSource(source: SourceDescription, config: ValsaFenConfig)

    fun switchToPreloaded()

    fun setRenderingTarget(renderingTarget: RenderingTarget)

    /**
     * AbstractContentPlayer keeps only the surface from this call.
     */
    fun setCustomSurface(surface: Surface?, width: Int, height: Int)

    /**
     * AbstractContentPlayer reports the exception as an error event; BasePlayer loads no further
     * source while isInvalid is true.
     */
    fun invalidatePlayer(exception: ValsaFenException)

    /**
     * AbstractContentPlayer ignores integrations, and its getIntegration always returns null.
     */
    fun addIntegration(integration: Integration)

    fun removeIntegration(integration: Integration)

    fun getIntegration(integrationType: IntegrationType): Integration?
}
