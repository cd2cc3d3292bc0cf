/*
 * Plays streams with Google IMA dynamic ad insertion on a ValsaFen player. DAI-typed sources and
 * direct stream requests go to a StreamAdsController, and the stream URL it resolves is loaded
 * into the routed content player. setup must run first because it creates the controller; methods
 * that call requireSetUp throw until then. Each request passes a CompletableDeferred to IMA as the
 * user request context, and a main-thread coroutine waits up to 15 seconds for it to complete with
 * a URL. While a stream is requested, playback, seeking, volume and mute go to the controller;
 * otherwise they go to the routed player.
 */
package com.valsafen.android.internal.ads.dai

import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.source.GoogleDaiTypedSource
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerImpl
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.player.RoutingPlayer
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.TimeConverter
import player.events.replies.PlaybackEvent as InternalEvent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.res.ViewIds
import java.util.Date

/**
 * Routes through RoutingPlayer over a new ContentPlayerImpl, so any call not overridden here
 * reaches whichever player is currently active.
 */
internal class GoogleDaiIntegrationImpl internal constructor(
    private val playerView: ValsaFenView,
    private val imaConfiguration: GoogleImaConfiguration
) : RoutingPlayer(ContentPlayerImpl()), GoogleDaiIntegration, AdsIntegration, RoutableIntegration {

    override val type: IntegrationType
        get() = IntegrationType.GOOGLE_DAI

    /**
     * The cast throws ClassCastException when the view's player is not a PlayerImpl.
     */
    private val playerImpl: PlayerImpl = playerView.player as PlayerImpl

    /**
     * The !! throws during construction if the view has no container with this id.
     */
    private val adsContainer: FrameLayout = playerView.findViewById<FrameLayout>(ViewIds.theo_ads_container)!!

    /**
     * Null until setup and set back to null by destroy, so every use goes through a safe call.
     */
    internal var adsManager: StreamAdsController? = null
    /**
     * Deferred of the newest request only; cancelling it makes the waiting coroutine's await
     * throw, which ends that coroutine without an error event or callback.
     */
    private var requestJob: CompletableDeferred<String>? = null
    /**
     * Rendering settings given by the app; when null, each request builds defaults that start ads
     * after the current time.
     */
    private var renderingSettings: AdsRenderingSettings? = null
    private var setUp = false
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Returned as contentPlayer, so callers receive this wrapper rather than the player it routes
     * to.
     */
    private val contentPlayerSelf: GoogleDaiIntegrationImpl = this

    fun requireSetUp() {
        if (!setUp) {
            throw RuntimeException("Trying to use GoogleDaiIntegration before it's setup, did you forgot to call addIntegration(GoogleDaiIntegration) ?")
        }
    }

    /**
     * Runs only once until destroy clears setUp; the controller keeps the player that was active
     * at this moment until backingPlayer is reassigned.
     */
    override fun setup() {
        if (!this.setUp) {
            this.setUp = true
            adsManager = StreamAdsController(
                playerView.context,
                playerImpl,
                activePlayer(),
                this.adsContainer,
                imaConfiguration.imaSdkSettings
            )
        }
    }

    /**
     * A time update refreshes the seekable start on the controller, and the event is still passed
     * on to the routed player.
     */
    override fun handleForwardedPlayerEvent(event: InternalEvent): Boolean {
        this.adsManager?.let {
            if (event is TimeUpdateEvent) {
                it.updateSeekableStart()
            }
        }
        return super.handleForwardedPlayerEvent(event)
    }

    /**
     * Only a first source of type GoogleDaiTypedSource with VOD or live DAI configuration takes
     * the ads path; anything else loads unchanged.
     */
    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        val firstSource = source?.sources?.firstOrNull()
        if (firstSource !is GoogleDaiTypedSource) {
            super.setSource(source, config, callback)
            return
        }
        val ssaiDesc = firstSource.ssai
        val sdkFactory = ImaSdkFactory.getInstance()
        val streamRequest = when (ssaiDesc) {
            is GoogleDaiVodConfiguration -> sdkFactory.createVodStreamRequest(
                ssaiDesc.contentSourceID,
                ssaiDesc.videoID,
                ssaiDesc.apiKey
            )

            is GoogleDaiLiveConfiguration -> sdkFactory.createLiveStreamRequest(ssaiDesc.assetKey, ssaiDesc.apiKey)
            else -> {
                super.setSource(source, config, callback)
                return
            }
        }
        // The format is set only for HLS and DASH; other types keep IMA's default.
        when (firstSource.type) {
            SourceType.HLS -> streamRequest.setFormat(com.google.ads.interactivemedia.v3.api.StreamRequest.StreamFormat.HLS)
            SourceType.DASH -> streamRequest.setFormat(com.google.ads.interactivemedia.v3.api.StreamRequest.StreamFormat.DASH)
            else -> {}
        }
        // Optional request fields are applied only when present.
        ssaiDesc.authToken?.let { streamRequest.setAuthToken(it) }
        ssaiDesc.streamActivityMonitorID?.let { streamRequest.setStreamActivityMonitorId(it) }
        ssaiDesc.adTagParameters?.let { streamRequest.setAdTagParameters(it) }
        // With no stored settings, ads are set to play only after the current time, so a source
        // set at 30 s skips breaks before 30 s.
        val settings = this@GoogleDaiIntegrationImpl.renderingSettings
            ?: ImaSdkFactory.getInstance().createAdsRenderingSettings().apply {
                setPlayAdsAfterTime(activePlayer().currentTime)
            }

        // Storing the job lets reset and destroy cancel this request.
        val job = CompletableDeferred<String>()
        requestJob = job
        streamRequest.setUserRequestContext(job)
        adsManager?.requestStream(streamRequest, settings)

        scope.launch {
            // The timeout is 15,000 ms; withTimeoutOrNull yields null when no URL arrives in time.
            val urlResult = withTimeoutOrNull(15_000) {
                job.await()
            }
            urlResult.let { liveStreamUrl ->
                if (liveStreamUrl == null) {
                    // An error event is dispatched only when the job was never completed; the
                    // callback still gets null, so the caller is not left waiting.
                    if (!job.isCompleted) {
                        job.cancel(null)
                        dispatchEvent(ErrorEventImpl(
                            Date(),
                            ValsaFenException(
                                ErrorCode.MANIFEST_LOAD_ERROR,
                                "Failed to request the stream from ads loader."
                            )
                        ))
                    }
                    callback?.onResult(null)
                } else {
                    // Replace the first source with the stream URL returned by the ads loader
                    val playlistGuid = source!!.sources.toMutableList()
                    playlistGuid[0] = firstSource.copy(src = liveStreamUrl)

                    val newSource = source.copy(sources = playlistGuid)
                    super.setSource(newSource, config, callback)
                }
            }
        }
    }

    override fun schedule(adDescription: AdDescription) {
    }

    override val scheduledAds: List<Ad>
        get() = emptyList()

    override val currentAds: List<Ad>
        get() {
            // Empty outside an ad break or before setup.
            return adsManager?.currentAdBreak?.ads ?: emptyList()
        }

    override val currentAdBreak: AdBreak?
        get() = adsManager?.currentAdBreak

    /**
     * The pending request is cancelled before the controller is released, so its coroutine never
     * loads into a torn-down player; setup must run again afterwards.
     */
    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
        requestJob?.cancel(null)
        requestJob = null
        setUp = false
        renderingSettings = null
        adsManager?.release()
        adsManager = null
        super.destroy(detachOnly, callback)
    }

    /**
     * While a stream is requested, play resumes through the controller instead of the routed
     * player.
     */
    override fun play() {
        adsManager?.apply {
            if (isRequested) {
                resumePlayback()
                return
            }
        }
        super.play()
    }

    override fun pause() {
        adsManager?.apply {
            if (isRequested) {
                pausePlayback()
                return
            }
        }
        super.pause()
    }

    /**
     * The pending request is cancelled and the controller cleared before the routed player resets.
     */
    override fun reset(callback: ResultCallback<Void?>?) {
        requestJob?.cancel(null)
        adsManager?.reset()
        super.reset(callback)
    }

    /**
     * Never returns null; an empty list stands for no controller or no cue points.
     */
    override val cuePoints: List<CuePoint>
        get() = adsManager?.let { it.cuePoints ?: ArrayList() } ?: ArrayList()

    override val contentPlayer: ContentPlayer
        get() = contentPlayerSelf

    /**
     * The controller is pointed at the new player before the swap, so both follow the same player.
     */
    override var backingPlayer: ContentPlayer
        get() = activePlayer()
        set(value) {
        adsManager?.player = value
        swapPlayer(value)
    }

    override var adsRenderingSettings: AdsRenderingSettings?
        get() = renderingSettings
        set(value) {
            renderingSettings = value
        }

    /**
     * Settings are chosen from the argument first, then the stored value, then fresh defaults. The
     * request is sent only after reset finishes, and the resolved URL is loaded with the player's
     * config and no callback.
     */
    override fun requestStream(streamRequest: StreamRequest, adsRenderingSettings: AdsRenderingSettings?) {
        requireSetUp()
        val settings = adsRenderingSettings ?: renderingSettings ?: ImaSdkFactory.getInstance().createAdsRenderingSettings()
            .apply { setPlayAdsAfterTime(activePlayer().currentTime) }
        reset {
            val job = CompletableDeferred<String>()
            requestJob = job
            streamRequest.setUserRequestContext(job)
            adsManager?.requestStream(streamRequest, settings)

            scope.launch {
                val urlResult = withTimeoutOrNull(15_000) {
                    job.await()
                }
                if (urlResult == null) {
                    if (!job.isCompleted) {
                        job.cancel(null)
                        dispatchEvent(
                            ErrorEventImpl(
                                Date(),
                                ValsaFenException(
                                    ErrorCode.MANIFEST_LOAD_ERROR,
                                    "Failed to request the stream from ads loader."
                                )
                            )
                        )
                    }
                    // On timeout nothing is loaded; the error event is the only signal.
                    return@launch
                }
                val source = SourceDescription.Builder(urlResult).build()
                super.setSource(source, playerImpl.config, null)
            }
        }
    }

    /**
     * Converts seconds to ms for the controller and back; 12.5 s becomes 12500 ms. Without a
     * controller or a result, the input is returned unchanged.
     */
    override fun streamTimeForContentTime(contentTime: Double): Double {
        requireSetUp()
        return adsManager?.toStreamTimeMs(TimeConverter.secondsToMs(contentTime))?.let {
            TimeConverter.msToSeconds(it)
        } ?: contentTime
    }

    /**
     * The same conversion in the other direction, with the same fallback to the input time.
     */
    override fun contentTimeForStreamTime(streamTime: Double): Double {
        requireSetUp()
        return adsManager?.toContentTimeMs(TimeConverter.secondsToMs(streamTime))?.let {
            TimeConverter.msToSeconds(it)
        } ?: streamTime
    }

    override fun skip() {
        adsManager?.skipAd()
    }

    override fun focus() {
        requireSetUp()
        adsManager?.focusAdsManager()
    }

    /**
     * False before setup and outside ad breaks.
     */
    override val isAdPlaying: Boolean
        get() = adsManager?.isInAdBreak ?: false

    override var volume: Double
        get() = super.volume
        set(volume) {
            super.volume = volume
            // The routed player's volume is scaled to an integer percent for IMA, so 0.75 becomes
            // 75 and the fraction is dropped.
            adsManager?.setVolume((activePlayer().volume * 100).toInt())
        }

    override var isMuted: Boolean
        get() = super.isMuted
        set(muted) {
            // The routed player is muted first, then the same state is mirrored to the controller.
            super.isMuted = muted
            adsManager?.setMuted(muted)
        }

    /**
     * Reading or setting snapback requires setup; the read gives false when there is no
     * controller.
     */
    override var enableSnapback: Boolean
        get() {
            requireSetUp()
            return adsManager?.isSeekBackEnabled ?: false
        }
        set(enable) {
            requireSetUp()
            adsManager?.isSeekBackEnabled = enable
        }

    override var currentTime: Double
        get() = super<RoutingPlayer>.currentTime
        set(currentTime) {
            // While a stream is requested, the seek goes through the controller in stream time and
            // the routed player is not set directly.
            this.adsManager?.apply {
                if (isRequested) {
                    seekToStreamTime(currentTime)
                    return
                }
            }
            super<RoutingPlayer>.currentTime = currentTime
        }

    /** The player behind this integration that plays the stream now. */
    private fun activePlayer(): ContentPlayer = player
}
