/*
 * Keeps one set of playback flags for the whole app. play loads a source into the attached player
 * and resets the flags, the listeners registered by attach update them from player events, and
 * publishState turns them into a PlayerState and the flags flow. Without a player, or after stop,
 * a request is parked in the pending fields and start replays it through play. A start position
 * the stream cannot seek to yet stays in pendingPosition and is retried on each time update.
 */
package app.player

import analytics.mux.MuxMetadataBuilder
import android.view.View
import android.util.Log
import app.analytics.MuxTracker
import app.model.ContentItem
import app.model.FreewheelConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.GoogleDaiTypedSource
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Drives the app's one SDK player, which keeps playing while the app moves between screens. The
 * player screen hands its view and player over with [attach]; a [play] request made before that
 * waits ([awaitingPlayback], [pendingSource]) and starts once a player is attached. The media
 * session drives playback from the remote through [resumeIfPossible2] and [pause2], and [flags]
 * reports playing / buffering / ended back to it. Mux Data monitoring follows the item being
 * played ([muxMetadataBuilder], [muxTracker]).
 */
@Singleton
class BackgroundPlayerController @Inject constructor(
    @JvmField val muxMetadataBuilder: MuxMetadataBuilder,
) {
    /**
     * Shares the builder's tracker; attach points it at the view and player, and release clears
     * it.
     */
    @JvmField
    val muxTracker: MuxTracker = muxMetadataBuilder.tracker

    @JvmField
    var playerView: View? = null

    /**
     * Set by attach and kept through release, so start can replay on the same player after stop.
     */
    @JvmField
    var player: Player? = null

    /** How the current item is played (direct stream or server-side ads). */
    @JvmField
    var currentSource: AdConfig? = null

    /**
     * publishState derives this from the flags; play sets PREPARING, which its own final
     * publishState call turns into BUFFERING.
     */
    @JvmField
    var state: PlayerState = PlayerState.IDLE

    @JvmField
    var currentMediaId: String? = null

    @JvmField
    var currentMediaUrl: String? = null

    /**
     * Goes true right after setSource in play and false in release; while it is false,
     * publishState reports IDLE and resumeIfPossible2 does nothing.
     */
    @JvmField
    var isPrepared: Boolean = false

    @JvmField
    var isPlaying: Boolean = false

    @JvmField
    var isBuffering: Boolean = false

    @JvmField
    var isEnded: Boolean = false

    @JvmField
    var isLive: Boolean = false

    /** Position in seconds to seek to once the new source can seek. */
    @JvmField
    var pendingPosition: Double? = null

    /**
     * Replaced on every TIMEUPDATE by updatePlaybackState, and reset to defaults by play and
     * release.
     */
    @JvmField
    var snapshot: CachedPlayerSnapshot = CachedPlayerSnapshot()

    /** True while a playback request waits for a player ([attach]) or for [start] after [stop]. */
    @JvmField
    var awaitingPlayback: Boolean = false

    /** Source of the playback that is waiting to start. */
    @JvmField
    var pendingSource: AdConfig? = null

    /**
     * Rest of the waiting request: filled by keepPending and emptied by start before it calls
     * play. pendingSeekTime is in seconds and stays null when pendingIsSeek is set.
     */
    private var pendingUrl: String? = null
    private var pendingItem: ContentItem? = null
    private var pendingOnEnded: (() -> Unit)? = null
    private var pendingIsSeek: Boolean = false
    private var pendingSeekTime: Double? = null

    /** Called once when the current item plays to its end. */
    private var onEnded: (() -> Unit)? = null

    /** The item being played, or null while nothing is loaded. */
    @JvmField
    val stateFlow: MutableStateFlow<ContentItem?> = MutableStateFlow(null)

    /**
     * Starts with all three flags false, matching a controller with nothing loaded.
     */
    private val flagsState = MutableStateFlow(PlaybackSessionState(false, false, false))

    /** Playing / buffering / ended, as the media session shows them. */
    val flags: StateFlow<PlaybackSessionState> = flagsState.asStateFlow()

    /**
     * Plays [item] from [url] as described by [source]. [onEnded] runs when it plays to its end.
     * [isSeek] starts a replay from the beginning; otherwise playback starts at [seekTimeMs],
     * computed from the item's start, or else at [seekTimeInSeconds], both positions in seconds.
     */
    fun play(
        url: String,
        source: AdConfig,
        item: ContentItem,
        onEnded: () -> Unit,
        isSeek: Boolean = false,
        seekTimeMs: Double? = null,
        seekTimeInSeconds: Double? = null,
    ) {
        val player = player
        if (player == null) {
            // No player is attached yet: the request waits for attach().
            keepPending(url, source, item, onEnded)
            pendingIsSeek = isSeek
            // Set after keepPending, which clears both. seekTimeMs wins: 90.0 with 30.0 stores
            // 90.0, and with isSeek nothing is stored because the replay starts from 0.
            pendingSeekTime = if (isSeek) null else seekTimeMs ?: seekTimeInSeconds
            return
        }
        currentSource = source
        currentMediaId = item.id
        currentMediaUrl = url
        isLive = item.isLive
        isPrepared = false
        isPlaying = false
        isBuffering = true
        isEnded = false
        // Same precedence as the waiting case: isSeek gives 0.0 even when a time is passed, so
        // isSeek with seekTimeMs 45.0 still starts at 0.
        pendingPosition = when {
            isSeek -> 0.0
            seekTimeMs != null -> seekTimeMs
            else -> seekTimeInSeconds
        }
        // Set before the source loads, so an ENDED event from the new source calls this item's
        // callback.
        this.onEnded = onEnded
        snapshot = CachedPlayerSnapshot()
        state = PlayerState.PREPARING
        stateFlow.value = item
        player.setSource(sourceDescription(url, source))
        isPrepared = true
        applyPendingPosition()
        player.play()
        // With isPrepared and isBuffering both true, this publishes BUFFERING with playing false.
        publishState()
    }

    /** Resumes playback when a source is loaded and paused. */
    fun resumeIfPossible2() {
        val player = player ?: return
        // After release isPrepared is false, so a remote play command cannot restart a stopped
        // item; start is the way back.
        if (isPrepared && player.isPaused) {
            player.play()
        }
    }

    fun pause2() {
        player?.pause()
    }

    fun togglePlayPause2() {
        val player = player ?: return
        if (player.isPaused) player.play() else player.pause()
    }

    /** Seeks to [seconds] in the current item. */
    fun seekTo(seconds: Double) {
        // Goes straight to the player and leaves any pendingPosition in place, which the next time
        // update may still apply.
        player?.currentTime = seconds
    }

    /** Current position in seconds, 0 without a player. */
    fun getCurrentPosition(): Double = player?.currentTime ?: 0.0

    /** Duration of the current item in seconds, 0 without a player. */
    fun getContentDuration(): Double = player?.duration ?: 0.0

    /**
     * Stops playback when the app goes to the background; [start] picks the same item up again.
     */
    fun stop() {
        // Everything needed to replay is read first, because release clears currentMediaUrl,
        // currentSource, onEnded and the state flow.
        val url = currentMediaUrl
        val source = currentSource
        val item = stateFlow.value
        val ended = onEnded
        // On-demand playback resumes where it stopped; live playback rejoins the stream.
        val position = if (isLive) null else player?.currentTime
        release()
        // With nothing loaded, stop only releases and leaves nothing pending, so a later start
        // returns at once.
        if (url != null && source != null && item != null) {
            keepPending(url, source, item, ended ?: {})
            // A position of 0, or none, means no seek on resume; stopping at 95.5 s resumes at
            // 95.5.
            pendingSeekTime = position?.takeIf { it > 0.0 }
        }
    }

    /** Starts the playback that is waiting, when a player is attached. */
    fun start() {
        // Without a player the request keeps waiting, and attach calls start again.
        if (player == null) return
        val url = pendingUrl
        val source = pendingSource
        val item = pendingItem
        val ended = pendingOnEnded
        if (!awaitingPlayback || url == null || source == null || item == null) return
        // The request is consumed before play runs, so a second start finds awaitingPlayback false
        // and does nothing.
        awaitingPlayback = false
        pendingSource = null
        pendingUrl = null
        pendingItem = null
        pendingOnEnded = null
        val isSeek = pendingIsSeek
        val seekTime = pendingSeekTime
        pendingIsSeek = false
        pendingSeekTime = null
        // seekTime goes into play's seekTimeMs slot, so it becomes the start position in seconds.
        play(url, source, item, ended ?: {}, isSeek, seekTime)
    }

    /** Publishes the current playing / buffering / ended flags. */
    fun publishState() {
        // Earlier branches win: an ended item reads ENDED even if buffering is still set, and an
        // item that is neither buffering nor playing reads PAUSED.
        state = when {
            !isPrepared -> PlayerState.IDLE
            isEnded -> PlayerState.ENDED
            isBuffering -> PlayerState.BUFFERING
            isPlaying -> PlayerState.PLAYING
            else -> PlayerState.PAUSED
        }
        flagsState.value = PlaybackSessionState(isPlaying, isBuffering, isEnded)
    }

    /** Reads position, duration and whether an ad plays from the player into [snapshot]. */
    fun updatePlaybackState() {
        val player = player ?: return
        snapshot = CachedPlayerSnapshot(player.currentTime, player.duration, player.ads.isPlaying, 0L, 0L)
        val playing = !player.isPaused && !player.isEnded
        // Publishes only on a change, so steady time updates do not flood flags; a switch to
        // playing also ends buffering.
        if (playing != isPlaying) {
            isPlaying = playing
            if (playing) isBuffering = false
            publishState()
        }
        // Runs on every time update, retrying a seek that waited for a seekable range.
        applyPendingPosition()
    }

    /**
     * Seeks once the player reports at least one seekable range, or at once for 0.0; otherwise the
     * position stays pending for the next call. A position of 120.0 with no seekable range stays
     * pending, while 0.0 is applied immediately.
     */
    private fun applyPendingPosition() {
        val position = pendingPosition ?: return
        val player = player ?: return
        if (player.seekable.length() > 0 || position == 0.0) {
            player.currentTime = position
            pendingPosition = null
        }
    }

    /**
     * Tears down Mux monitoring and resets every playback field to its idle value. It then
     * publishes IDLE with all flags false and empties the state flow; pending fields are left for
     * the caller.
     */
    private fun release() {
        val muxStats = muxTracker.muxStats
        if (muxStats != null) {
            muxStats.release()
        }
        muxTracker.muxStats = null
        muxTracker.playerView = null
        muxTracker.player = null
        muxTracker.customerData = null
        // A failing stop is logged and swallowed, so the reset below always runs.
        try {
            player?.stop()
        } catch (error: Throwable) {
            Log.e("BgValsaFen", "stop(): error", error)
        }
        currentSource = null
        state = PlayerState.IDLE
        currentMediaId = null
        currentMediaUrl = null
        isPrepared = false
        isPlaying = false
        isBuffering = false
        isEnded = false
        isLive = false
        pendingPosition = null
        onEnded = null
        snapshot = CachedPlayerSnapshot()
        publishState()
        stateFlow.value = null
    }

    /**
     * Replaces any earlier waiting request and clears the seek fields; callers that need them set
     * them afterwards.
     */
    private fun keepPending(url: String, source: AdConfig, item: ContentItem, onEnded: () -> Unit) {
        pendingIsSeek = false
        pendingSeekTime = null
        pendingUrl = url
        pendingSource = source
        pendingItem = item
        pendingOnEnded = onEnded
        awaitingPlayback = true
    }

    /**
     * Takes over the player of the player screen's [view] and starts a playback request that was
     * waiting for it.
     */
    fun attach(view: View, player: Player) {
        // Re-attaching the same player returns early, so its listeners are not registered twice
        // and a waiting request is not started from here.
        if (this.player === player) return
        playerView = view
        this.player = player
        muxTracker.playerView = view
        muxTracker.player = player
        // Mux monitoring is created for this view with the first item's metadata.
        muxMetadataBuilder.playerRef = WeakReference(view)
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, EventListener { updatePlaybackState() })
        player.addEventListener(PlayerEventTypes.PLAYING, EventListener {
            isPlaying = true
            isBuffering = false
            isEnded = false
            publishState()
        })
        player.addEventListener(PlayerEventTypes.PAUSE, EventListener {
            isPlaying = false
            isBuffering = false
            publishState()
        })
        // A source the player refuses or can't load ends the loading too.
        player.addEventListener(PlayerEventTypes.ERROR, EventListener {
            isBuffering = false
            publishState()
        })
        player.addEventListener(PlayerEventTypes.WAITING, EventListener {
            isBuffering = true
            publishState()
        })
        // publishState runs before onEnded, so the session already shows ended when the callback
        // acts.
        player.addEventListener(PlayerEventTypes.ENDED, EventListener {
            isPlaying = false
            isBuffering = false
            isEnded = true
            publishState()
            onEnded?.invoke()
        })
        // Starts a request that play or stop left waiting, if there is one.
        start()
    }

    /**
     * For DaiAdSource the stream is identified by its asset key and url is not used; ad tag
     * parameters are added only when the source has a Freewheel config.
     */
    private fun sourceDescription(url: String, source: AdConfig): SourceDescription =
        if (source is DaiAdSource) {
            SourceDescription(
                listOf(
                    GoogleDaiTypedSource(
                        GoogleDaiLiveConfiguration(
                            apiKey = "",
                            assetKey = source.assetKey,
                            adTagParameters = source.freewheelConfig?.let(::freewheelParameters),
                        )
                    )
                )
            )
        } else {
            SourceDescription.Builder(url).build()
        }

    /** Freewheel targeting passed to the ad server with the stream request. */
    private fun freewheelParameters(config: FreewheelConfig): Map<String, String> = mapOf(
        "afid" to config.afid,
        "caid" to config.caid,
        "csid" to config.csidBase,
        "prof" to config.profBase,
        "sfid" to config.sfid,
    )

    /**
     * Java callers cannot use Kotlin default arguments, so this forwards without seek arguments.
     * The Int is ignored, and playback starts with no pending position.
     */
    companion object {
        /** Java entry point for [play] with the seek arguments left at their defaults. */
        @JvmStatic
        fun playWithDefaults(
            controller: BackgroundPlayerController,
            url: String,
            source: AdConfig,
            item: ContentItem,
            onEnded: () -> Unit,
            @Suppress("UNUSED_PARAMETER") defaults: Int,
        ) {
            controller.play(url, source, item, onEnded)
        }
    }
}

/** What the background player is doing. */
enum class PlayerState {
    IDLE,
    /**
     * Set only inside play, between loading the state and its publishState call.
     */
    PREPARING,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
}

/** Other names the callers use for [BackgroundPlayerController]. */
typealias PlaybackController2 = BackgroundPlayerController

typealias PlaybackController = BackgroundPlayerController
