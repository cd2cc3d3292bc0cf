/*
 * Collects client playback data for a live channel and attaches it as CMCD headers to outgoing
 * player HTTP requests. Player, HESP, track and channel events each open a new state builder
 * through pushStateBuilder, and the builder they replace is built into the shared states list. The
 * HTTP interceptor stamps every request with request, object, status and session headers, and it
 * drains the queued states into video segment requests through flushStates. On destroy, a QUIT
 * state is appended and any leftover states are sent as a GET to a "bye" URL derived from the
 * channel URL.
 */
package com.valsafen.android.internal.theolive.cmcd

import android.util.Base64
import android.util.Log
import audiotracklist.AudioTrackListEvent
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PauseEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.WaitingEvent
import com.valsafen.android.api.event.player.theolive.DistributionLoadStartEvent
import com.valsafen.android.api.event.player.theolive.DistributionOfflineEvent
import com.valsafen.android.api.event.player.theolive.EndpointLoadedEvent
import com.valsafen.android.api.event.player.theolive.IntentToFallbackEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.api.network.http.InterceptableHTTPResponse
import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.theolive.TheoLiveSession
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.gson.JsonConverter
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.events.replies.PlaybackEvent
import videoquality.VideoQualityChangedEvent
import videotracklist.VideoTrackListEvent
import java.net.URL
import kotlin.math.ceil

internal class CmcdProvider(
    private val player: ContentPlayer,
    private val network: DefaultNetwork,
    private val theoliveEvents: EventDispatcher<PlaybackEvent>,
    private val channel: Channel,
    private var session: TheoLiveSession,
    private val lifecycleManager: LifecycleManager
) {
    /**
     * Selects the streaming format written into the session header: HLS maps to the HLS format,
     * and every other type falls back to HESP.
     */
    var sourceType = SourceType.HESP
    /**
     * Set when a goLive or latency-recovery seek is reported and cleared by the next playing
     * event, so one seek produces a single SEEKING state.
     */
    private var isSeeking = false;
    /**
     * Derived in onEndpointLoaded; while it is null or empty, the final states are built but never
     * sent.
     */
    private var byeUrl: String? = null

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Finished states waiting to be serialized; flushStates empties it after encoding.
     */
    private var states: MutableList<CMCDState> = mutableListOf()
    /**
     * Becomes true on the first playing event; HESP seeks before then are not recorded, and the
     * request header reports it under the startup key.
     */
    private var didFirstPlaying = false
    /**
     * Tracks activity visibility so that rebuffering while paused in the background is tagged
     * "invisible".
     */
    private var isVisible = true
    /**
     * Incremented before each request's headers are built, so the first intercepted request
     * carries 1.
     */
    internal var requestSequenceNumber = 0

    private val lifecycleListener = object : LifeCycleListener {
        // Stopping the loop while the activity is paused means no periodic metrics run in the
        // background; resume restarts it.
        override fun onTPVActivityPause() {
            isVisible = false
            stopMetricsLoop()
        }

        override fun onTPVActivityResume() {
            isVisible = true
            startMetricLoop()
        }
    }
    private val onPlayingListener = EventListener<PlayingEvent> { onPlaying(it) }
    private val onWaitingListener = EventListener<WaitingEvent> { onWaiting(it) }
    private val onPauseListener = EventListener<PauseEvent> { onPause(it) }
    private val hespEventListener = object : HespApi.EventListener {
        override fun onGoLive() {
            if (didFirstPlaying && !isSeeking) {
                isSeeking = true
                pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.SEEKING, "goLive", player = player))
            }
        }
        override fun onLatencyRecoverySeek() {
            if (didFirstPlaying && !isSeeking) {
                isSeeking = true
                pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.SEEKING, "latencyRecovery", player = player))
            }
        }
    }
    private val networkInterceptor = object : HTTPInterceptor {
        // Header building runs on the main dispatcher, because it reads player, track and state
        // fields that the event handlers also change.
        override suspend fun onRequest(request: InterceptableHTTPRequest) = withContext(Dispatchers.Main) {
            val type = getObjectType(request.url)
            // Incremented before createRequestHeader runs, so the sequence number in the header
            // matches this request.
            requestSequenceNumber++
            request.headers = request.headers.plus(
                mutableMapOf(
                    CmcdHeader.REQUEST.key to createRequestHeader(),
                    CmcdHeader.OBJECT.key to createObjectHeader(type),
                    CmcdHeader.STATUS.key to createStatusHeader(),
                    CmcdHeader.SESSION.key to createSessionHeader()

                )
            )

            // Queued states are carried only on video segment requests, and paths ending in
            // ".hspi" are excluded; other requests leave the queue untouched until a qualifying
            // request arrives.
            if (type.value == CmcdStreamType.VIDEO_ONLY.value && !request.url.path.endsWith(".hspi", true)) {
                val states = flushStates()
                request.headers = request.headers.plus(states)
            }
        }

        override suspend fun onResponse(response: InterceptableHTTPResponse) {
            super.onResponse(response)
        }

    }

    private val onAddVideoTrackListener = EventListener<VideoTrackListEvent> { onAddVideoTrack(it) }
    private val onAddAudioTrackListener = EventListener<AudioTrackListEvent> { onAddAudioTrack(it) }
    private val onIntentToFallbackListener = EventListener<IntentToFallbackEvent> { onIntentToFallback(it) }
    private val onLoadChannelListener = EventListener<DistributionLoadStartEvent> { onLoadChannel(it) }
    private val onLoadedChannelListener = EventListener<EndpointLoadedEvent> { onEndpointLoaded(it) }
    private val onChannelOfflineListener = EventListener<DistributionOfflineEvent> { onChannelOffline(it) }
    private val onActiveQualityChangedListener = EventListener<VideoQualityChangedEvent> { onActiveQualityChanged(it) }

    /**
     * The open state that has not been built yet; it becomes part of states only when a newer
     * builder replaces it or a flush clones it.
     */
    internal var stateBuilder: CmcdStateBuilder? = null
    /**
     * Handle of the running metrics coroutine; null means no loop is active, which lets
     * startMetricLoop avoid starting a second one.
     */
    private var metricsLoopTimer: Job? = null

    /**
     * The initial STARTING builder is assigned directly rather than pushed, because no earlier
     * state exists to close.
     */
    init {
        lifecycleManager.addListener(lifecycleListener)
        player.addEventListener(PlayerEventTypes.PLAYING, onPlayingListener)
        player.addEventListener(PlayerEventTypes.WAITING, onWaitingListener)
        player.addEventListener(PlayerEventTypes.PAUSE, onPauseListener)

        // interaction events
        player.hespApi.addEventListener(hespEventListener)

        network.addHTTPInterceptor(networkInterceptor)
        player.videoTracks.addEventListener(VideoTrackListEventTypes.ADDTRACK, onAddVideoTrackListener)
        player.audioTracks.addEventListener(AudioTrackListEventTypes.ADDTRACK, onAddAudioTrackListener)

        // theo live events
        theoliveEvents.addEventListener<IntentToFallbackEvent>(TheoLiveEventTypes.INTENTTOFALLBACK, onIntentToFallbackListener)
        theoliveEvents.addEventListener<DistributionLoadStartEvent>(TheoLiveEventTypes.DISTRIBUTIONLOADSTART, onLoadChannelListener)
        theoliveEvents.addEventListener<EndpointLoadedEvent>(TheoLiveEventTypes.ENDPOINTLOADED, onLoadedChannelListener)

        // theo live end
        theoliveEvents.addEventListener<DistributionOfflineEvent>(TheoLiveEventTypes.DISTRIBUTIONOFFLINE, onChannelOfflineListener)

        // add states
        stateBuilder = CmcdStateBuilder(CmcdPlayerState.STARTING, "loadchannel", player = player)
        startMetricLoop()
    }

    /**
     * The final flush runs asynchronously on the IO scope, and the scope is cancelled only after
     * updateToQuitStateAndFlush returns, so the bye request is not cut off by the cancellation.
     * Listener removal continues on the calling thread without waiting for that flush.
     */
    fun destroy() {
        metricsLoopTimer?.cancel()
        metricsLoopTimer = null
        scope.launch {
            updateToQuitStateAndFlush()
            scope.cancel()
        }

        lifecycleManager.removeListener(lifecycleListener)
        player.removeEventListener(PlayerEventTypes.PLAYING, onPlayingListener)
        player.removeEventListener(PlayerEventTypes.WAITING, onWaitingListener)
        player.removeEventListener(PlayerEventTypes.PAUSE, onPauseListener)
        player.hespApi.removeEventListener(hespEventListener)

        network.removeHTTPInterceptor(networkInterceptor)
        player.videoTracks.removeEventListener(VideoTrackListEventTypes.ADDTRACK, onAddVideoTrackListener)
        player.audioTracks.removeEventListener(AudioTrackListEventTypes.ADDTRACK, onAddAudioTrackListener)
        // Quality listeners were attached to each track when it was added, so they are detached
        // track by track here.
        player.videoTracks.forEach {
            it.removeEventListener(
                VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT,
                onActiveQualityChangedListener
            )
        }
        player.audioTracks.forEach {
            it.removeEventListener(
                VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT,
                onActiveQualityChangedListener
            )
        }

        theoliveEvents.removeEventListener<IntentToFallbackEvent>(
            TheoLiveEventTypes.INTENTTOFALLBACK,
            onIntentToFallbackListener
        )
        theoliveEvents.removeEventListener<DistributionLoadStartEvent>(
            TheoLiveEventTypes.DISTRIBUTIONLOADSTART,
            onLoadChannelListener
        )
        theoliveEvents.removeEventListener<EndpointLoadedEvent>(
            TheoLiveEventTypes.ENDPOINTLOADED,
            onLoadedChannelListener
        )

        theoliveEvents.removeEventListener<DistributionOfflineEvent>(
            TheoLiveEventTypes.DISTRIBUTIONOFFLINE,
            onChannelOfflineListener
        )
    }

    /**
     * Closes the open builder, appends a QUIT state and clears the builder, so flushStates cannot
     * create another clone afterward. The bye request carries the session header together with all
     * queued states. Network failures are caught and only logged, and only when the "THEO_Live"
     * log tag is enabled.
     */
    private suspend fun updateToQuitStateAndFlush() {
        stateBuilder?.let {
            states.add(it.build())
        }
        states.add(CmcdStateBuilder(CmcdPlayerState.QUIT, player = player).build())
        stateBuilder = null

        if (byeUrl.isNullOrEmpty()) {
            return
        }
        val headers = mutableMapOf(CmcdHeader.SESSION.key to createSessionHeader())
        headers.putAll(flushStates())

        val request = network.createInterceptableRequest("GET", URL(byeUrl), headers)
        try {
            request.open()
        } catch (exception: Exception) {
            if (Logger2.isTagEnabled("THEO_Live")) {
                val message = "Error sending CMCD states for bye ${exception.message}"
                Log.e("THEO_Live", message)
                Logger2.dispatchLog(Log.ERROR, "THEO_Live", message)
            }
        }
    }

    /**
     * Pushing a clone of the open builder moves the current state into states while the clone
     * stays open, so the state in progress is reported without ending it. The queue is serialized
     * to JSON, Base64-encoded without line breaks under the states key, then cleared. With no
     * builder and an empty queue, it returns an empty map and no header is added.
     */
    fun flushStates(): Map<String, String> {
        if (stateBuilder != null) {
            stateBuilder?.let { pushStateBuilder(it.cloneAndReset()) }
        }
        if (states.isEmpty()) return mutableMapOf()

        val converted = states
        val json = JsonConverter.toJson(converted).toByteArray()
        val base64 = Base64.encodeToString(json, Base64.NO_WRAP)
        val map = mutableMapOf(CmcdHeader.STATES.key to base64)
        states.clear()
        return map
    }

    private fun onWaiting(event: WaitingEvent) {
        // Waiting caused by the player's own seeking is not reported as rebuffering.
        if (!player.isSeeking) {
            val reason = if (!isVisible) {
                "invisible"
            } else {
                null
            }
            pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.REBUFFERING, reason,  player = player))
        }
    }

    private fun onPlaying(event: PlayingEvent) {
        // Clearing isSeeking here re-arms the HESP seek handlers for the next goLive or
        // latency-recovery seek.
        didFirstPlaying = true
        isSeeking = false
        pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.PLAYING, player = player))
    }

    private fun onPause(event: PauseEvent) {
        pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.PAUSED, player = player))
    }

    private fun onAddVideoTrack(event: VideoTrackListEvent) {
        // Each added track gets the shared quality listener, so quality changes on any track reach
        // onActiveQualityChanged.
        event.track.addEventListener(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, onActiveQualityChangedListener)
    }

    private fun onAddAudioTrack(event: AudioTrackListEvent) {
        event.track.addEventListener(
            VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT,
            onActiveQualityChangedListener
        )
    }

    private fun onIntentToFallback(event: IntentToFallbackEvent) {
        // The fallback reason's message is preferred as the error text; when it is absent, the
        // player's current error is used instead.
        pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.STARTING, "fallback", error = event.reason?.message ?: player.error,  player = player))
    }

    private fun onLoadChannel(event: DistributionLoadStartEvent) {
        pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.STARTING, "loadChannel",  player = player))
    }

    private fun onEndpointLoaded(event: EndpointLoadedEvent) {
        // The last path segment of the channel URL is replaced with "bye". For a path such as
        // "/a/b/play", the segment "play" becomes "bye", giving "/a/b/bye".
        byeUrl = if (!channel.url.isNullOrEmpty()) {
            val url = URL(channel.url.toString())
            val pathParts = url.path.split("/")
            if (pathParts.isNotEmpty()) {
                val lastPart = pathParts.last()
                url.toString().replace(lastPart, "bye")
            } else null
        } else null
    }

    private fun onChannelOffline(event: DistributionOfflineEvent) {
        pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.ENDED,  player = player))
    }

    private fun onActiveQualityChanged(event: VideoQualityChangedEvent) {
        // The first video track and the first enabled audio track are treated as active; if either
        // is missing, no state is recorded.
        val activeVideoTrack = player.videoTracks.firstOrNull()
        val activeAudioTrack = player.audioTracks.firstOrNull { it.isEnabled }

        if (activeVideoTrack == null || activeAudioTrack == null) {
            return
        }

        // skip a duplicate playing state when the active video and audio qualities are unchanged
        if (stateBuilder?.cmcdStateType == CmcdPlayerState.PLAYING
            && stateBuilder?.videoTrackId == activeVideoTrack.activeQuality?.id
            && stateBuilder?.audioTrackId == activeAudioTrack.activeQuality?.id
        ) {
            return
        }

        pushStateBuilder(CmcdStateBuilder(CmcdPlayerState.PLAYING,  player = player))
    }

    /**
     * Every state transition goes through here: the previous builder is built into the queue
     * before the new one replaces it, so no state is lost between flushes.
     */
    internal fun pushStateBuilder(stateBuilder: CmcdStateBuilder) {
        this.stateBuilder?.let {
            states.add(it.build())
        }

        this.stateBuilder = stateBuilder
    }

    /**
     * Safe to call repeatedly: a second call while a loop is running does nothing. The loop runs
     * on the main dispatcher inside the provider's IO scope, so cancelling the scope also stops
     * it.
     */
    private fun startMetricLoop() {
        if (metricsLoopTimer == null) {
            metricsLoopTimer = scope.launch(Dispatchers.Main) { runMetricLoop(this@CmcdProvider) }
        }
    }

    private fun stopMetricsLoop() {
        metricsLoopTimer?.cancel()
        metricsLoopTimer = null
    }

    fun createSessionHeader(): String {
        // The external session id and the channel name are cut to their first 128 characters; the
        // external id stays null when the session has none.
        val externalId = session.externalSessionId?.take(128)
        val channelName = channel.name.take(128)

        val streamingFormat = when (sourceType) {
            SourceType.HLS -> CmcdStreamingFormat.HLS
            else -> CmcdStreamingFormat.HESP
        }
        // The header always declares the live stream type and version 2, along with platform
        // "android" and the session and user ids.
        return serializeNonNullHeaderValues(
            mapOf(
                CmcdKey.STREAMING_FORMAT.key to streamingFormat.value,
                CmcdKey.SESSION_ID.key to session.sessionId,
                CmcdKey.STREAM_TYPE.key to CmcdStreamType2.LIVE.value,
                CmcdKey.VERSION.key to 2,
                CmcdKey.THEO_EXTERNAL_ID.key to externalId,
                CmcdKey.THEO_CHANNEL_NAME.key to channelName,
                CmcdKey.THEO_VERSION.key to "10.8.0",
                CmcdKey.THEO_PLATFORM.key to "android",
                CmcdKey.THEO_USER_ID.key to session.userId
            )
        )
    }

    private fun createObjectHeader(type: CmcdStreamType): String {
        // Bitrates are reported only for video and audio objects; for manifest and other requests
        // the target track is null, so all bitrate values are null.
        val targetTrack: MediaTrack<*>? = when (type) {
            CmcdStreamType.VIDEO_ONLY -> player.videoTracks.firstOrNull()
            CmcdStreamType.AUDIO_ONLY -> player.audioTracks.firstOrNull { it.isEnabled }
            else -> null
        }

        val qualities = targetTrack?.qualities
        // Qualities are treated as ordered from highest to lowest, so the first entry gives the
        // top bitrate and the last gives the lowest. Bandwidth is divided by 1000 before rounding;
        // for example, 2,500,000 becomes 2500.0.
        val topBitrate: Int? = qualities?.firstOrNull()?.let { hectoRound(it.bandwidth / 1000.toDouble()) }
        val lowestBitrate: Int? = qualities?.lastOrNull()?.let { hectoRound(it.bandwidth / 1000.toDouble()) }
        val currentBitrate: Int? = targetTrack?.activeQuality?.let { hectoRound(it.bandwidth / 1000.toDouble()) }

        return serializeNonNullHeaderValues(
            mapOf(
                CmcdKey.ENCODED_BITRATE.key to currentBitrate,
                CmcdKey.OBJECT_TYPE.key to type.value,
                CmcdKey.TOP_BITRATE.key to topBitrate,
                CmcdKey.LOWEST_BITRATE.key to lowestBitrate
            )
        )
    }

    private fun createRequestHeader(): String {
        // Buffer length is always included; the other request values may be null when the latency
        // manager or bandwidth estimate has nothing to report.
        val bufferLength = hectoRound(calculateRemainingBuffer(player))

        val targetOffset = player.latencyManager.currentLatencyConfiguration?.let {
            // The target offset is multiplied by 1000 before rounding, for example 1.5 becomes
            // 1500.0.
            hectoRound(it.targetOffset * 1000)
        }

        val latency = player.latencyManager.currentLatency?.let {
            // Latency is scaled by 1000 the same way, and a result of zero or less is replaced by
            // null.
            hectoRound(it.toDouble() * 1000)
        }?.takeIf { it > 0 }

        val throughput = player.metrics.getCurrentBandwidthEstimate().let {
            // The bandwidth estimate is divided by 1000 before rounding, and a non-positive result
            // is replaced by null.
            hectoRound(it / 1000).takeIf { num -> num > 0 }
        }

        // Reports the type of the open builder, which is the latest state the player entered.
        val state = stateBuilder?.cmcdStateType?.value

        return serializeNonNullHeaderValues(
            mapOf(
                CmcdKey.BUFFER_LENGTH.key to bufferLength,
                CmcdKey.TARGET_BUFFER_LENGTH.key to targetOffset,
                CmcdKey.LATENCY.key to latency,
                CmcdKey.MEASURED_THROUGHPUT.key to throughput,
                CmcdKey.STATE_TYPE.key to state,
                CmcdKey.STARTUP.key to didFirstPlaying,
                CmcdKey.THEO_SEQUENCE_NUMBER.key to requestSequenceNumber
            )
        )
    }

    private fun createStatusHeader(): String {
        val width = player.videoWidth
        val height = player.videoHeight
        // A width or height of zero or less is sent as null. Volume is scaled to a whole
        // percentage and rounded up, so 0.505 becomes 51.
        return serializeNonNullHeaderValues(
            mapOf(
                CmcdKey.THEO_CLIENT_WIDTH.key to if (width > 0) width else null,
                CmcdKey.THEO_CLIENT_HEIGHT.key to if (height > 0) height else null,
                CmcdKey.THEO_MUTED.key to player.isMuted,
                CmcdKey.THEO_VOLUME.key to ceil(player.volume * 100).toInt()
            )
        )
    }

    /**
     * The checks run in order, so a path ending in "manifest.json" counts as a manifest even if it
     * also contains "/video/". For example, "/ch/video/seg1.mp4" is video and "/ch/audio/seg1.mp4"
     * is audio. Matching ignores case.
     */
    private fun getObjectType(url: URL): CmcdStreamType {
        val path = url.path
        return when {
            path.endsWith("manifest.json", true) -> CmcdStreamType.MANIFEST
            path.contains("/video/", true) -> CmcdStreamType.VIDEO_ONLY
            path.contains("/audio/", true) -> CmcdStreamType.AUDIO_ONLY
            else -> CmcdStreamType.OTHER
        }
    }
}
