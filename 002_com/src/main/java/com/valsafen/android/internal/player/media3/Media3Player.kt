/*
 * Wraps one ExoPlayer as a content player: property setters forward to ExoPlayer, and the inner
 * Listener turns ExoPlayer callbacks into dispatched playback events, with a main-thread coroutine
 * loop running only while media is actually playing. A source flows through setSource, which
 * clears all per-source state through reset, builds a media source for the resolved type, and
 * calls updatePreload, which prepares ExoPlayer only once playback is wanted or preloading is
 * allowed. On every track change, ExoPlayer's track groups are mirrored into adapter lists and
 * into the public track lists. The adapters write enable flags and overrides back into this class,
 * and updateTrackSelection turns those fields into track selector parameters unless the pending
 * counter holds changes back. After destroy the ExoPlayer is released, so no further call should
 * follow.
 */
package com.valsafen.android.internal.player.media3

import android.content.Context
import android.net.Uri
import android.view.Surface
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.id3.Id3Frame
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.abr.AbrImpl
import com.valsafen.android.internal.abr.PlayerAbrWrapper
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.player.CanPlayEventImpl
import com.valsafen.android.internal.event.player.CanPlayThroughEventImpl
import com.valsafen.android.internal.event.player.CurrentSourceChangeEventImpl
import com.valsafen.android.internal.event.player.DurationChangeEventImpl
import com.valsafen.android.internal.event.player.EndedEventImpl
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.event.player.LoadedDataEventImpl
import com.valsafen.android.internal.event.player.LoadedMetadataEventImpl
import com.valsafen.android.internal.event.player.PauseEventImpl
import com.valsafen.android.internal.event.player.PlayEventImpl
import com.valsafen.android.internal.event.player.PlayingEventImpl
import com.valsafen.android.internal.event.player.ProgressEventImpl
import com.valsafen.android.internal.event.player.RateChangeEventImpl
import com.valsafen.android.internal.event.player.ReadyStateChangeEventImpl
import com.valsafen.android.internal.event.player.ResizeEventImpl
import com.valsafen.android.internal.event.player.SeekedEventImpl
import com.valsafen.android.internal.event.player.SeekingEventImpl
import com.valsafen.android.internal.event.player.SourceChangeEventImpl
import com.valsafen.android.internal.event.player.TimeUpdateEventImpl
import com.valsafen.android.internal.event.player.VolumeChangeEventImpl
import com.valsafen.android.internal.event.player.WaitingEventImpl
import com.valsafen.android.internal.hesp.HespApiImpl
import com.valsafen.android.internal.latency.Media3LatencyManager
import com.valsafen.android.internal.metrics.PlayerMetricsCollector
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.ContentPlayerType
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.timerange.TimeRangeImpl
import com.valsafen.android.internal.timerange.TimeRangesImpl
import com.valsafen.android.internal.track.AudioTrackAdapter
import com.valsafen.android.internal.track.BaseMediaTrackAdapter
import com.valsafen.android.internal.track.EmsgTrackAdapter
import com.valsafen.android.internal.track.ID3TrackAdapter
import com.valsafen.android.internal.track.MediaTextTrackAdapter
import com.valsafen.android.internal.track.MetadataTrackAdapter
import com.valsafen.android.internal.track.VideoMediaTrackAdapter
import com.valsafen.android.internal.upstream.AdaptiveBandwidthMeter
import com.valsafen.android.internal.upstream.NetworkRetryPolicy
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import player.events.replies.PlaybackEvent
import java.util.Date
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds

/**
 * The content player that plays HLS, DASH and progressive sources with ExoPlayer. It turns the
 * ExoPlayer state into the player's events, keeps the track lists in step with the ExoPlayer
 * tracks through the track adapters, and applies the tracks they select.
 */
class Media3Player(
    context: Context,
    private val viewsHolder: PlayerSurfaceController,
    private val config: ValsaFenConfig,
    @Suppress("UNUSED_PARAMETER") lifecycleManager: LifecycleManager,
    private val network: DefaultNetwork,
) : BaseEventDispatcher<PlaybackEvent>(), ContentPlayer {

    /**
     * Shared by ExoPlayer as its bandwidth meter and by the data source factory as transfer
     * listener, so it sees every byte loaded; setSource tells it the type of each new source.
     */
    private val bandwidthMeter = AdaptiveBandwidthMeter(context)
    /**
     * The same ABR state feeds the load control here and sits behind the public abr wrapper, so
     * settings made through the API reach loading.
     */
    private val baseAbr = AbrImpl()
    /**
     * Serves both as ExoPlayer's live playback speed control and as the public latency manager; it
     * gets the player in init and is destroyed in destroy.
     */
    private val media3LatencyManager = Media3LatencyManager()
    /**
     * Kept as a field because updateTrackSelection rebuilds its parameters on each selection
     * change.
     */
    private val trackSelector = DefaultTrackSelector(context)

    /**
     * Built once for the whole life of this object; reset only stops it and clears its items, and
     * only destroy releases it.
     */
    val exoplayer: ExoPlayer = ExoPlayer.Builder(context, DefaultRenderersFactory(context))
        .setTrackSelector(trackSelector)
        .setBandwidthMeter(bandwidthMeter)
        .setLoadControl(AbrLoadControl(baseAbr))
        .setLivePlaybackSpeedControl(media3LatencyManager)
        .build()

    /**
     * Base factory for all loads; HTTP goes through the shared network, and createMediaSource
     * wraps it per source when the source carries headers.
     */
    private val dataSourceFactory: DataSource.Factory =
        DefaultDataSource.Factory(context, ExoHttpDataSource.Factory(network))
            .setTransferListener(bandwidthMeter)

    /**
     * A single instance, so destroy can remove the same listener it added in init.
     */
    private val listener = Listener()
    /**
     * Runs the time update loop on the main thread; destroy cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Set only while the update loop was launched; startUpdatePlaying checks it so at most one
     * loop runs.
     */
    private var updatePlayingJob: Job? = null

    override val abr: Abr = PlayerAbrWrapper(this, baseAbr)
    override val latencyManager: LatencyManager = media3LatencyManager
    override val hespApi: HespApi = HespApiImpl(this, media3LatencyManager)
    override val metrics: Metrics = PlayerMetricsCollector(exoplayer)
    /**
     * Filled by the adapters in updateTracks; the text list holds the tracks of both text and
     * metadata adapters.
     */
    override val audioTracks: AudioTrackList = AudioTrackList()
    override val videoTracks: VideoTrackList = VideoTrackList()
    override val textTracks: TextTrackList = TextTrackList()

    /**
     * Each list mirrors ExoPlayer's groups of one type, matched by mediaTrackGroup equality, so an
     * adapter stays the same object across track changes.
     */
    private val videoAdapters = mutableListOf<VideoMediaTrackAdapter>()
    private val audioAdapters = mutableListOf<AudioTrackAdapter>()
    private val textAdapters = mutableListOf<MediaTextTrackAdapter>()
    private val metadataAdapters = mutableListOf<MetadataTrackAdapter<*>>()

    // ---------------------------------------------------------------------------------------------
    // Track selection as the track adapters set it
    // ---------------------------------------------------------------------------------------------

    /** While above zero, selection changes are collected and applied once it drops to zero. */
    @JvmField
    var pendingTrackSelectionMutations: Int = 0

    /**
     * Each flag maps to setTrackTypeDisabled for its type in updateTrackSelection; thumbnails and
     * chapters start disabled, the other types enabled.
     */
    var isVideoEnabled: Boolean = true
    private var audioEnabled: Boolean = true
    var textEnabled: Boolean = true
    var thumbnailEnabled: Boolean = false
    var chapterEnabled: Boolean = false
    /**
     * A null override leaves that type to the selector's own choice; removeAllTracks sets all of
     * them back to null.
     */
    private var videoSelectionOverride: TrackSelectionOverride? = null
    var audioSelectionOverride: TrackSelectionOverride? = null
    var textSelectionOverride: TrackSelectionOverride? = null
    var thumbnailSelectionOverride: TrackSelectionOverride? = null
    var chapterSelectionOverride: TrackSelectionOverride? = null
    /**
     * One entry per metadata group, since several metadata tracks can be selected at once.
     */
    private var metadataSelectionOverrides: List<TrackSelectionOverride> = emptyList()

    fun getVideoSelectionOverride(): TrackSelectionOverride? = videoSelectionOverride

    /**
     * Only stores the override; it takes effect at the next updateTrackSelection call.
     */
    fun setVideoSelectionOverride(override: TrackSelectionOverride?) {
        videoSelectionOverride = override
    }

    /**
     * Only stores the flag; nothing is applied until updateTrackSelection runs.
     */
    fun setAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
    }

    /**
     * For example, with overrides for groups A and B stored, passing an override for B keeps A's
     * and replaces B's with the new one; an empty list changes nothing but still reapplies the
     * selection.
     */
    fun updateMetadataTrackSelections(trackGroups: List<TrackSelectionOverride>) {
        // Replaces the overrides of the same groups, keeping those of other metadata tracks.
        val groups = trackGroups.map { it.mediaTrackGroup }
        metadataSelectionOverrides = metadataSelectionOverrides.filter { it.mediaTrackGroup !in groups } + trackGroups
        updateTrackSelection()
    }

    /**
     * Runs [block] with the selection kept as it is: changes made inside are not applied.
     */
    fun suppressTrackMutations(block: () -> Unit) {
        // A counter rather than a flag lets calls nest: an outer call makes it 1, an inner one 2,
        // and leaving the inner one brings it back to 1, which still blocks updates. Nothing is
        // applied on leaving either; changes made inside wait for the next updateTrackSelection.
        pendingTrackSelectionMutations++
        try {
            block()
        } finally {
            // In finally, so an exception from the block cannot leave selection changes blocked
            // for good.
            pendingTrackSelectionMutations--
        }
    }

    /**
     * Applies the selection the track adapters set, unless a mutation is still pending.
     */
    fun updateTrackSelection() {
        // Fields changed while blocked are kept and applied together by the first call after the
        // counter drops to zero.
        if (pendingTrackSelectionMutations > 0) return
        // Starts from the selector's current parameters but clears every override, so the result
        // holds exactly the overrides now stored here and one set to null disappears.
        val builder = trackSelector.buildUponParameters()
            .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, !isVideoEnabled)
            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, !audioEnabled)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !textEnabled)
            .setTrackTypeDisabled(TRACK_TYPE_CHAPTERS, !chapterEnabled)
            .setTrackTypeDisabled(TRACK_TYPE_THUMBNAILS, !thumbnailEnabled)
            .clearOverrides()
        // Types without an override are skipped, leaving their selection to the selector.
        listOfNotNull(
            videoSelectionOverride,
            audioSelectionOverride,
            textSelectionOverride,
            thumbnailSelectionOverride,
            chapterSelectionOverride,
        ).forEach { builder.addOverride(it) }
        metadataSelectionOverrides.forEach { builder.addOverride(it) }
        // Setting the parameters makes ExoPlayer select tracks again.
        trackSelector.setParameters(builder)
    }

    /**
     * Marks the text track of [format] as failed, after its loads gave up.
     */
    fun errorTextTrack(format: Format) {
        // Matches by format equality over every format of each group, so every text adapter whose
        // group contains that format is set to ERROR.
        textAdapters.filter { adapter ->
            (0 until adapter.mediaTrackGroup.length).any { adapter.mediaTrackGroup.getFormat(it) == format }
        }.forEach { it.track.readyState = TextTrackReadyState.ERROR }
    }

    // ---------------------------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------------------------

    private var currentSource: SourceDescription? = null
    /**
     * Makes sure prepare is called once per source; reset clears it for the next one.
     */
    private var prepared = false
    /**
     * Set by the currentTime setter and cleared when ExoPlayer reports READY after the seek, which
     * is when the seeked event goes out.
     */
    private var seeking = false
    /**
     * Not cleared by reset, so the player stays refused for any later source.
     */
    private var invalidated = false
    private var lastError: ValsaFenException? = null
    /**
     * The last sent values let the update methods send an event only on change; NaN means nothing
     * has been sent yet.
     */
    private var lastReadyState = ReadyState.HAVE_NOTHING
    private var lastTimeUpdate = Double.NaN
    private var lastBufferedEnd = Double.NaN
    private var lastDuration = Double.NaN
    /**
     * The volume to restore on unmute, and the one reported while muted.
     */
    private var volumeBeforeMute = 1.0
    private var muted = false
    private var playedRanges = TimeRangesImpl(emptyList())

    /**
     * The listener is attached before any source is set, so no callback of the first source is
     * missed.
     */
    init {
        exoplayer.addListener(listener)
        media3LatencyManager.setPlayer(exoplayer)
    }

    override val source: SourceDescription?
        get() = currentSource

    /**
     * Setting a preload type other than NONE while a source waits unprepared starts loading at
     * once.
     */
    override var preload: PreloadType = PreloadType.NONE
        set(value) {
            field = value
            updatePreload()
        }

    override var aspectRatio: AspectRatio
        get() = viewsHolder.getAspectRatio()
        set(value) {
            viewsHolder.setAspectRatio(value)
        }

    override var surface: Surface? = null
        set(value) {
            // A null surface also clears ExoPlayer's video output.
            field = value
            exoplayer.setVideoSurface(value)
        }

    override val renderingTarget: RenderingTarget
        get() = viewsHolder.getRenderingTarget()

    override fun setRenderingTarget(renderingTarget: RenderingTarget) {
        viewsHolder.setRenderingTarget(renderingTarget)
    }

    /**
     * A null surface clears the output through the surface property; a non-null one goes to the
     * view holder instead of straight to ExoPlayer.
     */
    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        if (surface == null) {
            this.surface = null
        } else {
            viewsHolder.setCustomSurface(surface, width, height)
        }
    }

    /**
     * Wall-clock time of the window start in milliseconds, or TIME_UNSET when there is no timeline
     * or the window has no known start.
     */
    private val windowStartTimeMs: Long
        get() {
            val timeline = exoplayer.currentTimeline
            if (timeline.isEmpty) return C.TIME_UNSET
            return timeline.getWindow(exoplayer.currentMediaItemIndex, Timeline.Window()).windowStartTimeMs
        }

    /**
     * ExoPlayer's position in milliseconds, turned into seconds: 12345 ms gives 12.345.
     */
    override var currentTime: Double
        get() = exoplayer.currentPosition.milliseconds.inWholeMilliseconds / 1000.0
        set(value) {
            // Set before the seek, so the state callbacks it causes already see a seek in
            // progress.
            seeking = true
            if (value == Double.POSITIVE_INFINITY) {
                // The live point.
                exoplayer.seekToDefaultPosition()
            } else {
                // Seconds to whole milliseconds, truncated: 12.3456 gives 12345 ms.
                exoplayer.seekTo((value * 1000).toLong())
            }
            // Seeking goes out at once; seeked follows from the listener when ExoPlayer is ready
            // again.
            dispatchEvent(SeekingEventImpl(Date(), currentTime))
        }

    override var currentProgramDateTime: Date?
        get() {
            // Window start plus position: a start of S ms and a position of 5000 ms give the date
            // S + 5000.
            val start = windowStartTimeMs
            if (start == C.TIME_UNSET) return null
            return Date(start + exoplayer.currentPosition)
        }
        set(value) {
            // The reverse of the getter: a date 30000 ms after the window start seeks to 30.0 s;
            // nothing happens with no date or no known start.
            val start = windowStartTimeMs
            if (value == null || start == C.TIME_UNSET) return
            currentTime = (value.time - start) / 1000.0
        }

    /**
     * NaN with nothing loaded or an unknown length, positive infinity for live content, otherwise
     * seconds, e.g. 90500 ms gives 90.5.
     */
    override val duration: Double
        get() {
            if (exoplayer.currentTimeline.isEmpty) return Double.NaN
            if (exoplayer.isCurrentMediaItemLive) return Double.POSITIVE_INFINITY
            val durationMs = exoplayer.duration
            return if (durationMs == C.TIME_UNSET) Double.NaN else durationMs / 1000.0
        }

    override var playbackRate: Double
        get() = exoplayer.playbackParameters.speed.toDouble()
        set(value) {
            // The rate event comes from onPlaybackParametersChanged, not from here.
            exoplayer.setPlaybackSpeed(value.toFloat())
        }

    /**
     * While muted, ExoPlayer's volume is 0, so the getter returns the saved volume instead.
     */
    override var volume: Double
        get() = if (muted) volumeBeforeMute else exoplayer.volume.toDouble()
        set(value) {
            // Always saved, so unmuting restores the most recent value set.
            volumeBeforeMute = value
            if (!muted) {
                exoplayer.volume = value.toFloat()
            } else {
                // ExoPlayer's volume is not touched while muted, so the event is sent here
                // directly.
                dispatchEvent(VolumeChangeEventImpl(Date(), currentTime, value))
            }
        }

    override var isMuted: Boolean
        get() = muted
        set(value) {
            // Ignoring repeats keeps a second mute from saving 0 as the volume to restore.
            if (muted == value) return
            muted = value
            if (value) {
                volumeBeforeMute = exoplayer.volume.toDouble()
                exoplayer.volume = 0f
            } else {
                exoplayer.volume = volumeBeforeMute.toFloat()
            }
        }

    /**
     * Follows playWhenReady, so a player that wants to play but is still buffering does not count
     * as paused.
     */
    override val isPaused: Boolean
        get() = !exoplayer.playWhenReady

    override val isEnded: Boolean
        get() = exoplayer.playbackState == Player.STATE_ENDED

    override val isSeeking: Boolean
        get() = seeking

    /**
     * ExoPlayer states give only three levels; HAVE_CURRENT_DATA and HAVE_FUTURE_DATA never
     * appear, which updateReadyState covers by sending their events when it steps past them.
     */
    override val readyState: ReadyState
        get() = when (exoplayer.playbackState) {
            Player.STATE_READY, Player.STATE_ENDED -> ReadyState.HAVE_ENOUGH_DATA
            Player.STATE_BUFFERING ->
                if (exoplayer.currentTimeline.isEmpty) ReadyState.HAVE_NOTHING else ReadyState.HAVE_METADATA
            else -> ReadyState.HAVE_NOTHING
        }

    /**
     * A single range from the current position to ExoPlayer's buffered position, e.g. 10.0 to
     * 25.5; empty with no source or no timeline.
     */
    override val buffered: TimeRanges
        get() {
            if (currentSource == null || exoplayer.currentTimeline.isEmpty) return TimeRangesImpl.empty()
            return TimeRangesImpl(listOf(TimeRangeImpl(currentTime, exoplayer.bufferedPosition / 1000.0)))
        }

    override val played: TimeRanges
        get() = playedRanges

    /**
     * From 0 to the duration in seconds; empty while the duration is unknown.
     */
    override val seekable: TimeRanges
        get() {
            if (exoplayer.currentTimeline.isEmpty) return TimeRangesImpl.empty()
            val durationMs = exoplayer.duration
            if (durationMs == C.TIME_UNSET) return TimeRangesImpl.empty()
            return TimeRangesImpl(listOf(TimeRangeImpl(0.0, durationMs / 1000.0)))
        }

    /**
     * ExoPlayer reports a size of 0 by 0 until the video size is known.
     */
    override val videoWidth: Int
        get() = exoplayer.videoSize.width

    override val videoHeight: Int
        get() = exoplayer.videoSize.height

    /**
     * Message of the last failure, cleared by reset.
     */
    override val error: String?
        get() = lastError?.message

    override val isInvalid: Boolean
        get() = invalidated

    // ---------------------------------------------------------------------------------------------
    // Playback
    // ---------------------------------------------------------------------------------------------

    override fun play() {
        // Without a source there is nothing to play, so the call is ignored.
        if (currentSource == null) return
        // A player refused by its licence plays nothing again: each play reports the refusal.
        if (invalidated) return fail(lastError!!)
        if (!exoplayer.playWhenReady) {
            exoplayer.playWhenReady = true
        }
        // With playWhenReady now true, this prepares a source that preload NONE had kept from
        // loading.
        updatePreload()
        if (isEnded) {
            // Playing an ended source starts it again.
            exoplayer.seekToDefaultPosition()
        }
    }

    override fun pause() {
        if (exoplayer.playWhenReady) {
            exoplayer.playWhenReady = false
        }
    }

    /**
     * Prepares the source once it may load: when playback is asked for or when the preload type
     * lets it load before that.
     */
    fun updatePreload() {
        // Prepares nothing without a source or a second time for the same source.
        if (currentSource == null || prepared) return
        if (exoplayer.playWhenReady || preload != PreloadType.NONE) {
            prepared = true
            exoplayer.prepare()
        }
    }

    /**
     * Everything runs inside the reset callback, so the old source's state and tracks are gone
     * before the new source is set and its change events go out.
     */
    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        reset {
            currentSource = source
            // Reports the first typed source, or null when there is none, since only that one is
            // played.
            dispatchEvent(CurrentSourceChangeEventImpl(source?.sources?.firstOrNull()))
            dispatchEvent(SourceChangeEventImpl(Date(), source))
            val typedSource = source?.sources?.firstOrNull()
            if (typedSource != null) {
                // A declared type wins; otherwise it is guessed from the URL, and MP4 is used when
                // the guess fails.
                val sourceType = typedSource.type ?: guessType(typedSource.src)
                // Bandwidth meter and latency manager are told the type before the media source
                // loads anything.
                bandwidthMeter.switchSourceType(sourceType)
                media3LatencyManager.setLatencyConfiguration(sourceType, typedSource.latencyConfiguration)
                // A failure to build the media source is reported as SOURCE_INVALID through the
                // error event instead of thrown.
                try {
                    exoplayer.setMediaSource(createMediaSource(typedSource, sourceType))
                } catch (e: Exception) {
                    fail(ValsaFenException(ErrorCode.SOURCE_INVALID, e.message, e))
                }
                updatePreload()
            }
            // The callback gets null in every case; failures reach callers only through the error
            // event.
            callback?.onResult(null)
        }
    }

    /**
     * Falls back to MP4 when the URL gives no known type.
     */
    private fun guessType(src: String): SourceType =
        com.valsafen.android.internal.util.SourceTypeGuesser.guessSourceTypeFromUrl(src) ?: SourceType.MP4

    private fun createMediaSource(typedSource: TypedSource, sourceType: SourceType): MediaSource {
        // The MIME type is set from the resolved type, so the source type choice also reaches
        // ExoPlayer through the media item.
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(typedSource.src))
            .setMimeType(sourceType.asExoMimeType)
            .build()
        // Each media source gets its own retry policy, built from the network settings of the
        // config given at construction.
        val retryPolicy = NetworkRetryPolicy(this, config.network)
        val headers = typedSource.headers.orEmpty()
        // With headers, every request of this source gets them added to its data spec; without,
        // the shared factory is used unchanged.
        val factory: DataSource.Factory = if (headers.isEmpty()) dataSourceFactory else ResolvingDataSource.Factory(
            dataSourceFactory
        ) { dataSpec -> dataSpec.withAdditionalHeaders(headers) }
        return when (sourceType) {
            // HLS and HLSX share the HLS factory, with the data source factory wrapped in
            // TypedDataSourceFactory.
            SourceType.HLS, SourceType.HLSX -> HlsMediaSource.Factory(TypedDataSourceFactory(factory))
                .setLoadErrorHandlingPolicy(retryPolicy)
                .createMediaSource(mediaItem)
            // DASH is played by the media3 DASH module, found on the class path by the default
            // factory.
            SourceType.DASH -> DefaultMediaSourceFactory(factory)
                .setLoadErrorHandlingPolicy(retryPolicy)
                .createMediaSource(mediaItem)
            else -> ProgressiveMediaSource.Factory(factory)
                .setLoadErrorHandlingPolicy(retryPolicy)
                .createMediaSource(mediaItem)
        }
    }

    /**
     * Preloading another source does nothing in this player.
     */
    override fun preloadSource(source: SourceDescription, config: ValsaFenConfig) = Unit

    /**
     * There is never a preloaded source here, so switching does nothing.
     */
    override fun switchToPreloaded() = Unit

    /**
     * The update loop stops first, so no time update is sent for the cleared source. Invalidation,
     * mute, volume, preload type and playback rate survive a reset.
     */
    override fun reset(callback: ResultCallback<Void?>?) {
        stopUpdatePlaying()
        exoplayer.stop()
        exoplayer.clearMediaItems()
        exoplayer.playWhenReady = false
        prepared = false
        seeking = false
        currentSource = null
        lastError = null
        lastReadyState = ReadyState.HAVE_NOTHING
        lastTimeUpdate = Double.NaN
        lastBufferedEnd = Double.NaN
        lastDuration = Double.NaN
        playedRanges = TimeRangesImpl(emptyList())
        // Clears adapters, track lists and stored overrides; the selector's parameters change only
        // at the next updateTrackSelection.
        removeAllTracks()
        (metrics as PlayerMetricsCollector).reset()
        callback?.onResult(null)
    }

    /**
     * Helpers are shut down before ExoPlayer is released, and the listener is removed before
     * release so no callback reaches a half-destroyed player.
     */
    override fun destroy(callback: ResultCallback<Void?>?) {
        stopUpdatePlaying()
        scope.cancel()
        removeAllTracks()
        (metrics as PlayerMetricsCollector).destroy()
        (hespApi as HespApiImpl).destroy()
        media3LatencyManager.destroy()
        exoplayer.removeListener(listener)
        exoplayer.release()
        // Event listeners go last, after no further callback can dispatch to them.
        removeAllEventListeners()
        callback?.onResult(null)
    }

    /**
     * The flag is set before stopping, so later play calls report the error instead of playing.
     */
    override fun invalidatePlayer(exception: ValsaFenException) {
        invalidated = true
        pause()
        exoplayer.stop()
        fail(exception)
    }

    /**
     * Keeps the exception for the error property, then sends the error event.
     */
    private fun fail(exception: ValsaFenException) {
        lastError = exception
        dispatchEvent(ErrorEventImpl(Date(), exception))
    }

    /**
     * Integrations are not kept: adding and removing do nothing and getIntegration always returns
     * null.
     */
    override fun addIntegration(integration: Integration) = Unit

    override fun removeIntegration(integration: Integration) = Unit

    override fun getIntegration(integrationType: IntegrationType): Integration? = null

    // ---------------------------------------------------------------------------------------------
    // Time updates
    // ---------------------------------------------------------------------------------------------

    private fun startUpdatePlaying() {
        // Launches only when no loop is running, so repeated playing changes never start a second
        // loop.
        if (updatePlayingJob?.isActive == true) return
        // The loop receives this player and the coroutine's own scope, so cancelling the job ends
        // it.
        updatePlayingJob = scope.launch { UpdatePlayingLoop(this@Media3Player).run(this) }
    }

    /**
     * Setting the job to null lets the next start launch a fresh loop.
     */
    private fun stopUpdatePlaying() {
        updatePlayingJob?.cancel()
        updatePlayingJob = null
    }

    /** Sends a time update when the position moved since the last one. */
    fun maybeDispatchTimeUpdate() {
        // Sent only on change; at the same position, e.g. while paused, nothing goes out.
        val time = currentTime
        if (time == lastTimeUpdate) return
        // Forward moves outside a seek extend the played ranges: from 10.0 to 10.25 with [0, 10]
        // played adds [10.0, 10.25] and merges to [0, 10.25]; backward moves add nothing.
        if (!lastTimeUpdate.isNaN() && time > lastTimeUpdate && !seeking) {
            playedRanges = playedRanges.insert(TimeRangeImpl(lastTimeUpdate, time)).mergeOverlaps()
        }
        lastTimeUpdate = time
        dispatchEvent(TimeUpdateEventImpl(Date(), time, currentProgramDateTime))
    }

    /** Sends a progress event when more of the source was loaded. */
    fun updateBuffered() {
        // Nothing is reported without a source; otherwise progress goes out only when the buffered
        // end moved, e.g. from 20.0 to 22.5.
        if (currentSource == null) return
        val bufferedEnd = exoplayer.bufferedPosition / 1000.0
        if (bufferedEnd == lastBufferedEnd) return
        lastBufferedEnd = bufferedEnd
        dispatchEvent(ProgressEventImpl(PlayerEventTypes.PROGRESS, Date(), currentTime))
    }

    /**
     * Sends every level event between the old and new state in order: from HAVE_METADATA to
     * HAVE_ENOUGH_DATA it sends loadeddata, canplay and canplaythrough, then readystatechange
     * once; from HAVE_NOTHING it adds loadedmetadata first.
     */
    private fun updateReadyState() {
        val newReadyState = readyState
        val oldReadyState = lastReadyState
        if (newReadyState == oldReadyState) return
        lastReadyState = newReadyState
        val time = currentTime
        if (newReadyState >= ReadyState.HAVE_METADATA && oldReadyState < ReadyState.HAVE_METADATA) {
            dispatchEvent(LoadedMetadataEventImpl(PlayerEventTypes.LOADEDMETADATA, Date(), time))
        }
        if (newReadyState >= ReadyState.HAVE_CURRENT_DATA && oldReadyState < ReadyState.HAVE_CURRENT_DATA) {
            dispatchEvent(LoadedDataEventImpl(PlayerEventTypes.LOADEDDATA, Date(), time))
        }
        if (newReadyState >= ReadyState.HAVE_FUTURE_DATA && oldReadyState < ReadyState.HAVE_FUTURE_DATA) {
            dispatchEvent(CanPlayEventImpl(PlayerEventTypes.CANPLAY, Date(), time))
        }
        if (newReadyState >= ReadyState.HAVE_ENOUGH_DATA && oldReadyState < ReadyState.HAVE_ENOUGH_DATA) {
            dispatchEvent(CanPlayThroughEventImpl(PlayerEventTypes.CANPLAYTHROUGH, Date(), time))
        }
        dispatchEvent(ReadyStateChangeEventImpl(Date(), time, newReadyState))
    }

    private fun updateDuration() {
        val newDuration = duration
        // NaN never equals NaN, so without the explicit check every call during an unknown
        // duration would send a durationchange.
        if (newDuration == lastDuration || (newDuration.isNaN() && lastDuration.isNaN())) return
        lastDuration = newDuration
        dispatchEvent(DurationChangeEventImpl(PlayerEventTypes.DURATIONCHANGE, Date(), newDuration))
    }

    // ---------------------------------------------------------------------------------------------
    // Tracks
    // ---------------------------------------------------------------------------------------------

    private fun updateTracks(tracks: Tracks) {
        // Video and audio share one sync helper; text and metadata adapters are synced inline, and
        // metadata needs a type choice before creation.
        val groups = tracks.groups
        syncMediaAdapters(groups, C.TRACK_TYPE_VIDEO, videoAdapters,
            create = { VideoMediaTrackAdapter(this, it) },
            add = { videoTracks.addTrack(it.getTrack()) },
            remove = { videoTracks.removeTrack(it.getTrack()) })
        syncMediaAdapters(groups, C.TRACK_TYPE_AUDIO, audioAdapters,
            create = { AudioTrackAdapter(this, it) },
            add = { audioTracks.addTrack(it.getTrack()) },
            remove = { audioTracks.removeTrack(it.getTrack()) })

        // Adapters whose group is gone are dropped first, then surviving ones get the new group
        // and new groups get adapters.
        val textGroups = groups.filter { it.type == C.TRACK_TYPE_TEXT }
        textAdapters.filter { adapter -> textGroups.none { it.mediaTrackGroup == adapter.mediaTrackGroup } }.forEach {
            textAdapters.remove(it)
            textTracks.removeTrack(it.track)
        }
        for (group in textGroups) {
            val existing = textAdapters.firstOrNull { it.mediaTrackGroup == group.mediaTrackGroup }
            if (existing != null) {
                existing.trackGroup = group
            } else {
                val adapter = MediaTextTrackAdapter(this, group)
                textAdapters += adapter
                textTracks.addTrack(adapter.track)
            }
        }

        // Metadata groups are matched the same way, but the adapter kind depends on the format.
        val metadataGroups = groups.filter { it.type == C.TRACK_TYPE_METADATA }
        metadataAdapters.filter { adapter -> metadataGroups.none { it.mediaTrackGroup == adapter.mediaTrackGroup } }.forEach {
            metadataAdapters.remove(it)
            textTracks.removeTrack(it.track)
        }
        for (group in metadataGroups) {
            val existing = metadataAdapters.firstOrNull { it.mediaTrackGroup == group.mediaTrackGroup }
            if (existing != null) {
                existing.updateTrackGroup(group)
                continue
            }
            // The first format's sample MIME type picks the adapter; groups of any other type get
            // none and are checked again on every track change.
            val adapter: MetadataTrackAdapter<*> = when (group.mediaTrackGroup.getFormat(0).sampleMimeType) {
                "application/id3" -> ID3TrackAdapter(this, group)
                "application/x-emsg" -> EmsgTrackAdapter(this, group)
                else -> continue
            }
            metadataAdapters += adapter
            textTracks.addTrack(adapter.track)
        }
        // Runs after syncing, so newly created adapters also receive the playing format.
        updateActiveQualities()
    }

    /**
     * Removes adapters whose group vanished, marking them unavailable first, then gives surviving
     * ones the new group snapshot and creates adapters for new groups; the add and remove lambdas
     * keep the public list in step.
     */
    private fun <A : BaseMediaTrackAdapter<*>> syncMediaAdapters(
        groups: List<Tracks.Group>,
        type: Int,
        adapters: MutableList<A>,
        create: (Tracks.Group) -> A,
        add: (A) -> Unit,
        remove: (A) -> Unit,
    ) {
        val typeGroups = groups.filter { it.type == type }
        adapters.filter { adapter -> typeGroups.none { it.mediaTrackGroup == adapter.mediaTrackGroup } }.forEach {
            it.isAvailable = false
            adapters.remove(it)
            remove(it)
        }
        for (group in typeGroups) {
            val existing = adapters.firstOrNull { it.mediaTrackGroup == group.mediaTrackGroup }
            if (existing != null) {
                existing.trackGroup = group
            } else {
                val adapter = create(group)
                adapters += adapter
                add(adapter)
            }
        }
    }

    /**
     * Only adapters of selected groups get ExoPlayer's current video or audio format; nothing is
     * sent while no format is known.
     */
    private fun updateActiveQualities() {
        exoplayer.videoFormat?.let { format ->
            videoAdapters.filter { it.trackGroup.isSelected }.forEach { it.updateActiveQuality(format) }
        }
        exoplayer.audioFormat?.let { format ->
            audioAdapters.filter { it.trackGroup.isSelected }.forEach { it.updateActiveQuality(format) }
        }
    }

    /**
     * Marks media adapters unavailable and removes every track from the public lists before
     * dropping the adapters and all stored overrides.
     */
    private fun removeAllTracks() {
        videoAdapters.forEach { it.isAvailable = false; videoTracks.removeTrack(it.getTrack()) }
        audioAdapters.forEach { it.isAvailable = false; audioTracks.removeTrack(it.getTrack()) }
        textAdapters.forEach { textTracks.removeTrack(it.track) }
        metadataAdapters.forEach { textTracks.removeTrack(it.track) }
        videoAdapters.clear()
        audioAdapters.clear()
        textAdapters.clear()
        metadataAdapters.clear()
        videoSelectionOverride = null
        audioSelectionOverride = null
        textSelectionOverride = null
        thumbnailSelectionOverride = null
        chapterSelectionOverride = null
        metadataSelectionOverrides = emptyList()
    }

    /**
     * Uses the metadata's own time when set, otherwise the current position in microseconds: 2500
     * ms gives 2500000 µs, i.e. 2.5 s.
     */
    private fun onMetadata(metadata: Metadata) {
        val timeUs = if (metadata.presentationTimeUs != C.TIME_UNSET) {
            metadata.presentationTimeUs
        } else {
            exoplayer.currentPosition * 1000
        }
        val time = timeUs.microseconds
        // Each ID3 or emsg entry goes to every adapter of its kind; entries of other kinds are
        // ignored.
        for (index in 0 until metadata.length()) {
            when (val entry = metadata.get(index)) {
                is Id3Frame -> metadataAdapters.filterIsInstance<ID3TrackAdapter>().forEach { it.onMetadata(entry, time) }
                is EventMessage -> metadataAdapters.filterIsInstance<EmsgTrackAdapter>().forEach { it.onMetadata(entry, time) }
            }
        }
    }

    private fun onCues(cueGroup: CueGroup) {
        // Cues carry no known end, so the end is set to TIME_UNSET; only adapters of selected text
        // groups receive them.
        val cues = CuesWithTiming(cueGroup.cues, cueGroup.presentationTimeUs, C.TIME_UNSET)
        val position = exoplayer.currentPosition.milliseconds
        textAdapters.filter { it.trackGroup.isSelected }.forEach { it.onCues(cues, position) }
    }

    /**
     * Turns the ExoPlayer callbacks into the player's events.
     */
    inner class Listener : Player.Listener {
        /**
         * Play and pause follow playWhenReady changes, whatever their reason.
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) {
                dispatchEvent(PlayEventImpl(Date(), currentTime))
                // Asking to play while buffering also sends waiting, since playback cannot start
                // yet.
                if (exoplayer.playbackState == Player.STATE_BUFFERING) {
                    dispatchEvent(WaitingEventImpl(Date(), currentTime))
                }
            } else {
                dispatchEvent(PauseEventImpl(Date(), currentTime))
            }
        }

        /**
         * The time update loop runs exactly while media plays; on stop a last update records the
         * final position.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                dispatchEvent(PlayingEventImpl(Date(), currentTime))
                startUpdatePlaying()
            } else {
                stopUpdatePlaying()
                maybeDispatchTimeUpdate()
            }
        }

        /**
         * Ready state and duration are updated first, so their events come before waiting, seeked
         * or ended.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            updateReadyState()
            updateDuration()
            when (playbackState) {
                Player.STATE_BUFFERING -> if (exoplayer.playWhenReady) {
                    dispatchEvent(WaitingEventImpl(Date(), currentTime))
                }
                // Reaching READY during a seek ends it and sends seeked.
                Player.STATE_READY -> if (seeking) {
                    seeking = false
                    dispatchEvent(SeekedEventImpl(Date(), currentTime))
                }
                Player.STATE_ENDED -> {
                    // A last time update goes out, so listeners see the final position before
                    // ended.
                    maybeDispatchTimeUpdate()
                    dispatchEvent(EndedEventImpl(Date(), currentTime))
                }
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            // A seek that completes without leaving READY raises no state change, so seeked is
            // sent here in that case.
            if (reason == Player.DISCONTINUITY_REASON_SEEK && exoplayer.playbackState == Player.STATE_READY && seeking) {
                seeking = false
                dispatchEvent(SeekedEventImpl(Date(), currentTime))
            }
            maybeDispatchTimeUpdate()
        }

        /**
         * A new timeline can bring a known duration or metadata, e.g. once a manifest loads.
         */
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            updateDuration()
            updateReadyState()
        }

        override fun onTracksChanged(tracks: Tracks) {
            updateTracks(tracks)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // The view is sized before the resize event, so listeners see the new layout.
            viewsHolder.setSize(videoSize.width, videoSize.height)
            dispatchEvent(ResizeEventImpl(Date(), currentTime, videoSize.width, videoSize.height))
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            dispatchEvent(RateChangeEventImpl(Date(), currentTime, playbackParameters.speed.toDouble()))
        }

        override fun onVolumeChanged(volume: Float) {
            // Reports this player's volume, so muting reports the saved volume, e.g. 0.8, instead
            // of ExoPlayer's 0.
            dispatchEvent(VolumeChangeEventImpl(Date(), currentTime, this@Media3Player.volume))
        }

        override fun onPlayerError(error: PlaybackException) {
            // Connection failures, timeouts and bad HTTP status map to NETWORK_ERROR, malformed or
            // unsupported manifests to MANIFEST_LOAD_ERROR, and any other code to
            // MEDIA_LOAD_ERROR.
            val code = when (error.errorCode) {
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> ErrorCode.NETWORK_ERROR
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> ErrorCode.MANIFEST_LOAD_ERROR
                else -> ErrorCode.MEDIA_LOAD_ERROR
            }
            // The update loop stops before the error is reported.
            stopUpdatePlaying()
            fail(ValsaFenException(code, error.message, error))
        }

        override fun onMetadata(metadata: Metadata) {
            this@Media3Player.onMetadata(metadata)
        }

        override fun onCues(cueGroup: CueGroup) {
            this@Media3Player.onCues(cueGroup)
        }
    }

    /**
     * Creates the ExoPlayer content player for the sources ExoPlayer plays.
     */
    object Media3Registration : ContentPlayerFactory {
        override val contentPlayerType: ContentPlayerType
            get() = ContentPlayerType.MEDIA3

        /**
         * A first source with a declared type must be in PLAYABLE_TYPES; without a declared type
         * any non-empty source list is accepted and an empty one refused.
         */
        override fun canPlaySource(source: SourceDescription): Boolean {
            val type = source.sources.firstOrNull()?.type ?: return source.sources.isNotEmpty()
            return type in PLAYABLE_TYPES
        }

        override fun createPlayer(
            context: Context,
            viewsHolder: PlayerSurfaceController,
            config: ValsaFenConfig,
            lifecycleManager: LifecycleManager,
            network: DefaultNetwork,
        ): ContentPlayer = Media3Player(context, viewsHolder, config, lifecycleManager, network)

        /**
         * The declared types this player accepts; HLS and HLSX go to the HLS factory, DASH to the
         * default factory, the rest to progressive loading.
         */
        private val PLAYABLE_TYPES = setOf(
            SourceType.HLS, SourceType.HLSX, SourceType.DASH,
            SourceType.MP4, SourceType.MP3, SourceType.M4A, SourceType.WEBM,
        )
    }

    /**
     * Custom track types used with setTrackTypeDisabled in updateTrackSelection; both lie above
     * Media3's custom track type base of 10000.
     */
    companion object {
        /** Track type of chapter thumbnails. */
        const val TRACK_TYPE_CHAPTERS = 10001

        /** Track type of thumbnails. */
        const val TRACK_TYPE_THUMBNAILS = 10002
    }
}
