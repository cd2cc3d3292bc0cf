/*
 * Provides a content player that keeps playback state only in private fields and plays no media.
 * Setter and method calls on it become playback events sent through the inherited dispatcher. The
 * position, rate, volume and mute setters store the value and dispatch a matching event at once,
 * while play and pause dispatch only when the paused flag actually flips. reset clears the state
 * synchronously and then runs its callback, which setSource and destroy use to apply their own
 * steps after the clear. Ready state, video size, ended and the time ranges are fixed values, and
 * DummyPlayerFactory hands out new instances for the dummy player type while never claiming a
 * source.
 */
package com.valsafen.android.internal.player

import android.content.Context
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
import com.valsafen.android.internal.abr.AbrImpl
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.player.CurrentSourceChangeEventImpl
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.event.player.PauseEventImpl
import com.valsafen.android.internal.event.player.PlayEventImpl
import com.valsafen.android.internal.event.player.RateChangeEventImpl
import com.valsafen.android.internal.event.player.SeekingEventImpl
import com.valsafen.android.internal.event.player.SourceChangeEventImpl
import com.valsafen.android.internal.event.player.VolumeChangeEventImpl
import com.valsafen.android.internal.hesp.NoOpHespApi
import com.valsafen.android.internal.latency.DefaultLatencyManager
import com.valsafen.android.internal.metrics.DefaultMetrics
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.timerange.TimeRangesImpl
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController
import player.events.replies.PlaybackEvent
import java.util.Date

class ContentPlayerImpl : BaseEventDispatcher<PlaybackEvent>(), ContentPlayer {

    // ---------------------------------------------------------------------------------------------
    //
    // Private but available members
    //
    // ---------------------------------------------------------------------------------------------

    private var _source: SourceDescription? = null

    /**
     * Starts true, so the first play() call is the one that dispatches a play event.
     */
    private var _paused = true

    private var _currentTime = 0.0

    private var _currentProgramDateTime: Date? = null

    /**
     * Only ever assigned NaN, here and in reset, so duration always reports NaN.
     */
    private var _duration = Double.NaN

    private var _playbackRate = 1.0

    private var _volume = 1.0

    private var _muted = false

    private var _seeking = false

    /**
     * Set by invalidatePlayer and cleared by reset; the error property exposes only its message,
     * or null when unset.
     */
    private var _error: ValsaFenException? = null

    override val abr: Abr = AbrImpl()

    override val hespApi: HespApi = NoOpHespApi()

    override val metrics: Metrics = DefaultMetrics()

    override val latencyManager: LatencyManager = DefaultLatencyManager()

    override var preload: PreloadType = PreloadType.NONE

    override var aspectRatio: AspectRatio = AspectRatio.FIT

    override val audioTracks: AudioTrackList = AudioTrackList()

    override val videoTracks: VideoTrackList = VideoTrackList()

    override val textTracks: TextTrackList = TextTrackList()

    override var surface: Surface? = null

    /**
     * buffered, played and seekable all return TimeRangesImpl.empty() whatever source is set.
     */
    override val buffered: TimeRanges
        get() = TimeRangesImpl.empty()

    /**
     * Setting a program date time counts as a seek: it marks seeking and dispatches a seeking
     * event carrying currentTime, which this setter leaves unchanged.
     */
    override var currentProgramDateTime: Date?
        get() = _currentProgramDateTime
        set(value) {
            _currentProgramDateTime = value
            _seeking = true
            dispatchEvent(SeekingEventImpl(Date(), currentTime))
        }

    /**
     * Any assignment, even of the same value, stores it, marks seeking and dispatches a seeking
     * event with the new time; the seeking flag is cleared only by reset.
     */
    override var currentTime: Double
        get() = _currentTime
        set(value) {
            _currentTime = value
            _seeking = true
            dispatchEvent(SeekingEventImpl(Date(), currentTime))
        }

    override val duration: Double
        get() = _duration

    override val error: String?
        get() = _error?.message

    override val played: TimeRanges
        get() = TimeRangesImpl.empty()

    override val readyState: ReadyState
        get() = ReadyState.HAVE_NOTHING

    override val renderingTarget: RenderingTarget
        get() = RenderingTarget.SURFACE_VIEW

    override val seekable: TimeRanges
        get() = TimeRangesImpl.empty()

    override val source: SourceDescription?
        get() = _source

    /**
     * Marks the player invalid and keeps the exception so error returns its message, then notifies
     * listeners with an error event; reset later clears the error but leaves isInvalid true.
     */
    override fun invalidatePlayer(exception: ValsaFenException) {
        isInvalid = true
        _error = exception
        dispatchEvent(ErrorEventImpl(Date(), exception))
    }

    override val videoHeight: Int
        get() = 0

    override val videoWidth: Int
        get() = 0

    /**
     * The private setter means only invalidatePlayer can turn this on.
     */
    override var isInvalid = false
        private set

    override val isEnded: Boolean
        get() = false

    override val isPaused: Boolean
        get() = _paused

    override val isSeeking: Boolean
        get() = _seeking

    override fun addIntegration(integration: Integration) {
        // NO-OP
    }

    override fun getIntegration(integrationType: IntegrationType): Integration? {
        // NO-OP
        return null
    }

    /**
     * Guarded so that repeated calls dispatch one event; for example play(), pause(), pause()
     * yields one play and one pause event.
     */
    override fun pause() {
        if (!_paused) {
            _paused = true
            dispatchEvent(PauseEventImpl(Date(), currentTime))
        }
    }

    override fun play() {
        if (_paused) {
            _paused = false
            dispatchEvent(PlayEventImpl(Date(), currentTime))
        }
    }

    override fun preloadSource(source: SourceDescription, config: ValsaFenConfig) {
        // NO-OP
    }

    override fun removeIntegration(integration: Integration) {
        // NO-OP
    }

    /**
     * Restores the initial values of position, program date time, duration, error, paused, seeking
     * and source, and leaves rate, volume, mute, surface, preload, aspect ratio and the invalid
     * flag as they are. It dispatches no events and invokes the callback synchronously with null.
     */
    override fun reset(callback: ResultCallback<Void>?) {
        _currentTime = 0.0
        _currentProgramDateTime = null
        _duration = Double.NaN
        _error = null
        _paused = true
        _seeking = false
        _source = null
        callback?.onResult(null)
    }

    /**
     * width and height are ignored; only the surface is stored.
     */
    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        this.surface = surface
    }

    override fun setRenderingTarget(renderingTarget: RenderingTarget) {
        // NO-OP
    }

    override fun setSource(
        source: SourceDescription?,
        config: ValsaFenConfig,
        callback: ResultCallback<Void>?
    ) {
        // The config is not used.
        reset {
            // Assigned inside reset's callback so that the clear, which sets _source to null, runs
            // first and cannot wipe the new source.
            _source = source
            // The current-source event carries the first entry of the source list, or null when
            // the source is null or its list is empty; it is sent before the source-change event.
            dispatchEvent(
                CurrentSourceChangeEventImpl(
                    source?.sources?.firstOrNull()
                )
            )
            dispatchEvent(
                SourceChangeEventImpl(
                    Date(),
                    source
                )
            )
            callback?.onResult(null)
        }
    }

    override fun switchToPreloaded() {
        // NO-OP
    }

    /**
     * Muting dispatches a volume-change event that carries the unchanged volume, the same event
     * type the volume setter uses.
     */
    override var isMuted: Boolean
        get() = _muted
        set(value) {
            _muted = value
            dispatchEvent(VolumeChangeEventImpl(Date(), currentTime, volume))
        }

    override var playbackRate: Double
        get() = _playbackRate
        set(value) {
            // Stored as given with no range check, then announced with a rate-change event.
            _playbackRate = value
            dispatchEvent(RateChangeEventImpl(Date(), currentTime, playbackRate))
        }

    override var volume: Double
        get() = _volume
        set(value) {
            _volume = value
            dispatchEvent(VolumeChangeEventImpl(Date(), currentTime, volume))
        }

    override fun destroy(callback: ResultCallback<Void>?) {
        // State is cleared through reset first and listeners are dropped only afterwards, so the
        // caller's callback runs once the player has no listeners left.
        reset {
            removeAllEventListeners()
            callback?.onResult(null)
        }
    }

    // ---------------------------------------------------------------------------------------------
    //
    // DummyPlayerFactory
    //
    // ---------------------------------------------------------------------------------------------

    object DummyPlayerFactory : ContentPlayerFactory {
        override val contentPlayerType: ContentPlayerType
            get() = ContentPlayerType.DUMMY

        /**
         * Returns false for every source, so this factory never claims one by capability.
         */
        override fun canPlaySource(source: SourceDescription): Boolean = false

        /**
         * Ignores every argument and returns a new player in its default state.
         */
        override fun createPlayer(
            context: Context,
            viewsHolder: PlayerSurfaceController,
            config: ValsaFenConfig,
            lifecycleManager: LifecycleManager,
            network: DefaultNetwork
        ): ContentPlayer = ContentPlayerImpl()
    }
}
