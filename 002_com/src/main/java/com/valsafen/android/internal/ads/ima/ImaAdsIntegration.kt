/*
 * Connects the IMA SDK's ad lifecycle to a content player and to the SDK's own ads event
 * dispatcher. Calls to requestAds build a single ImaAdsLoader, hand the error and loaded callbacks
 * to ImaAdsController, attach play, seeked and ended listeners to the content player, and queue
 * further requests while one is still loading. Each loaded ads manager registers its cue points as
 * ad breaks and sends one queued request. IMA ad events then arrive in onAdEvent, which files each
 * ad under an ad break keyed by time offset, dispatches the matching ads event, and mirrors ad
 * playback onto the content player as player events. The inAdBreak and adsPausedForContent flags
 * steer pausing and resuming, and endAdBreak or resetPlayback hand the screen back to content.
 */
package com.valsafen.android.internal.ads.ima

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdProgressInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.valsafen.android.api.ads.OmidFriendlyObstruction
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdIntegrationKind
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.internal.ads.AdsImpl
import com.valsafen.android.internal.event.ads.AddAdBreakEvent
import com.valsafen.android.internal.event.ads.AdAddedEvent
import com.valsafen.android.internal.event.ads.AdBreakPassedEvent
import com.valsafen.android.internal.event.ads.AdBreakEndEvent
import com.valsafen.android.internal.event.ads.AdBreakStartedEvent
import com.valsafen.android.internal.event.ads.AdBeginEvent
import com.valsafen.android.internal.event.ads.AdSkippedEvent
import com.valsafen.android.internal.event.ads.AdEndEvent
import com.valsafen.android.internal.event.ads.FirstQuartileEvent
import com.valsafen.android.internal.event.ads.AdMidpointEvent
import com.valsafen.android.internal.event.ads.ThirdQuartileEvent
import com.valsafen.android.internal.event.ads.AdClickedEvent
import com.valsafen.android.internal.event.ads.AdTappedEvent
import com.valsafen.android.internal.event.ads.AdLoadedEvent
import com.valsafen.android.internal.event.player.TimeUpdateEventImpl
import com.valsafen.android.internal.event.player.DurationChangeEventImpl
import com.valsafen.android.internal.event.player.PauseEventImpl
import com.valsafen.android.internal.event.player.PlayEventImpl
import com.valsafen.android.internal.event.player.PlayingEventImpl
import com.valsafen.android.internal.event.player.ReadyStateChangeEventImpl
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.omid.OmidImpl
import com.valsafen.android.internal.omid.OmidListener
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.MapUtils
import com.valsafen.android.internal.util.TimeConverter
import java.util.Date

/**
 * Acts as the IMA error and event listener, passed to the controller at construction, and as an
 * OMID listener, registered in init; only release removes that OMID registration.
 */
internal class ImaAdsIntegration(
    context: Context,
    player: ContentPlayer,
    ads: AdsImpl,
    private val network: DefaultNetwork,
    private val contentPlayerRegistry: ContentPlayerRegistry,
    contentPlayerContainer: FrameLayout,
    private val adsContainer: FrameLayout,
    imaSdkSettings: ImaSdkSettings
) : AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, OmidListener {
    /**
     * The three content listeners move from the old player to the new one only if they were
     * attached, so swapping players before the first requestAds leaves both detached. The flag is
     * cleared first and ends true only after the listeners are re-added.
     */
    var contentPlayer: ContentPlayer = player
        set(value) {
            val listenersAttached = contentListenersAttached
            if (listenersAttached) {
                field.removeEventListener(PlayerEventTypes.PLAY, onPlayListener)
                field.removeEventListener(PlayerEventTypes.SEEKED, onSeekedListener)
                field.removeEventListener(PlayerEventTypes.ENDED, onEndedListener)
            }
            contentListenersAttached = false
            field = value
            if (listenersAttached) {
                value.addEventListener(PlayerEventTypes.PLAY, onPlayListener)
                field.addEventListener(PlayerEventTypes.SEEKED, onSeekedListener)
                field.addEventListener(PlayerEventTypes.ENDED, onEndedListener)
                contentListenersAttached = true
            }
        }
    /**
     * Last ad ready state forwarded to the content player; CLICKED and AD_BUFFERING compare
     * against it, so a ReadyStateChangeEvent goes out only when the value changes.
     */
    private var readyState: ReadyState = ReadyState.HAVE_NOTHING

    /**
     * Assigning the same pod does nothing. Switching from pod A to pod B dispatches AdBreakEnd for
     * A, then AdBreakStarted for B. Setting null only ends the current pod.
     */
    var currentAdPod: ImaAdBreakImpl? = null
        private set(value) {
            if (field == value) return
            val previous = field
            if (previous != null) {
                eventDispatcher.dispatchRawEvent(AdBreakEndEvent(Date(), previous))
            }
            field = value
            if (value != null) {
                eventDispatcher.dispatchRawEvent(AdBreakStartedEvent(Date(), value))
            }
        }
    /**
     * Follows IMA's PAUSED and RESUMED events and is cleared when a break starts or ends; it is
     * separate from adsPausedForContent.
     */
    var isAdPaused: Boolean = false

    /**
     * Ad breaks keyed by pod time offset, filled from cue points when a manager loads and on
     * demand by getOrCreateAdPod. Keys are matched by exact Double equality.
     */
    private val adPodsByOffset = HashMap<Double, ImaAdBreakImpl>()
    /**
     * This instance is passed twice, once as the error listener and once as the event listener.
     */
    private val adsController: ImaAdsController = ImaAdsController(
        context,
        imaSdkSettings,
        adsContainer,
        contentPlayerContainer,
        this,
        this
    )
    // Requests made while another one is loading wait here until its ads manager has loaded.
    private val pendingRequests = ArrayDeque<kotlin.Pair<AdsRequest, AdsRenderingSettings?>>()
    /**
     * Attached to every request that is sent, so IMA can poll the content position through
     * getVideoProgressUpdate.
     */
    private val contentProgressProvider = ContentProgressProvider { getVideoProgressUpdate() }
    /**
     * Kept as a field so each controller initialization hands the same loading-error path to the
     * loader.
     */
    private val adErrorHandler: (AdErrorEvent) -> Unit = { handleAdsLoadingError(it) }
    private val omidImpl: OmidImpl
    private val eventDispatcher: AdsEventDispatcher = AdsEventDispatcher(ads)

    /**
     * True from IMA's STARTED event until endAdBreak or resetPlayback. pauseAd, resumeAd and
     * pauseAdBreak return early while it is false.
     */
    var inAdBreak: Boolean = false
        private set
    /**
     * Set only by pauseAdBreak. resumeAd pauses again while it is set, and resumeAdBreak clears it
     * after emitting a PlayEvent.
     */
    private var adsPausedForContent: Boolean = false
    /**
     * True from sending a request until its manager loads or fails to load. While it is true,
     * requestAds queues instead of sending.
     */
    private var adsLoading: Boolean = false
    private var adsLoader: ImaAdsLoader? = null
    /**
     * Set when content ends, or when a manager loads after the player has ended. Play and seeked
     * clear it. endAdBreak does not restart content while it is set.
     */
    private var contentEnded: Boolean = false
    private var contentListenersAttached = false
    /**
     * Stored as fields so the exact instances that were added can later be removed.
     */
    private val onPlayListener = EventListener<PlayEvent> { handlePlay(it) }
    private val onSeekedListener = EventListener<SeekedEvent> { handleSeeked(it) }
    private val onEndedListener = EventListener<EndedEvent> { handleEnded(it) }

    /**
     * Read from the controller on every access; nothing is cached.
     */
    val adProgressInfo: AdProgressInfo?
        get() = adsController.getAdProgressInfo()
 
    /**
     * ads.omid must be an OmidImpl; any other type makes construction throw ClassCastException.
     */
    init {
        omidImpl = ads.omid as OmidImpl
        omidImpl.addListener(this)
    }

    /**
     * These three getters return null until requestAds has created the loader.
     */
    fun getAdReadyState(): ReadyState? = adsLoader?.readyState

    fun getAdDuration(): Double? = adsLoader?.adDuration

    fun isAdMuted(): Boolean? = adsLoader?.isMuted
    
    /**
     * Unlike pauseAdBreak, this also pauses the loader's own playback. It leaves the flag alone,
     * so resumeAd resumes the ad unless it was paused from the content side before.
     */
    fun pauseAd() {
        if (!inAdBreak) return
        adsController.pauseAds()
        // With no loader yet, only the controller pause takes effect.
        adsLoader?.pause()
    }

    fun resumeAd() {
        if (!inAdBreak) return
        adsController.resumeAdPlayback()
        adsLoader?.resume()
        // Pausing again right after resuming keeps an ad that was paused through pauseAdBreak
        // held, even though the loader itself has been resumed.
        if (adsPausedForContent) {
            adsController.pauseAds()
        }
    }
    
    /**
     * When ads were paused from the content side, a PlayEvent at the ad's progress is emitted
     * first. A break already running is resumed; otherwise ads are started. Both paths clear the
     * content-side pause.
     */
    fun resumeAdBreak() {
        if (adsPausedForContent) {
            contentPlayer.dispatchEvent(
                PlayEventImpl(
                    Date(),
                    adsController.getAdProgressSeconds()
                )
            )
        }
        if (inAdBreak) {
            adsController.resumeAdPlayback()
        } else {
            adsController.startAds()
        }
        adsPausedForContent = false
    }

    fun setAdVolume(volume: Double) {
        adsLoader?.setVolume(volume)
    }

    fun setAdMuted(muted: Boolean) {
        adsLoader?.setMuted(muted)
    }

    /**
     * Clears the flags, removes the pod from adPodsByOffset so it is not reused, then nulls
     * currentAdPod, which dispatches AdBreakEnd, before AdBreakPassed. Content is shown and played
     * only when the controller reports no pending managers, and ended content is not restarted.
     */
    fun endAdBreak() {
        inAdBreak = false
        isAdPaused = false
        val currentAdPod = this.currentAdPod
        if (currentAdPod != null) {
            MapUtils.removeIfValue(
                adPodsByOffset,
                currentAdPod
            )
            this.currentAdPod = null
            eventDispatcher.dispatchRawEvent(
                AdBreakPassedEvent(
                    Date(),
                    currentAdPod
                )
            )
        }
        if (!adsController.hasPendingManagers()) {
            adsController.showContentPlayer()
            if (!contentEnded) {
                contentPlayer.play()
            }
        }
    }

    /**
     * When the tag is enabled, logs at level 6, then forwards the error with no ad and no break
     * attached.
     */
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        if (Logger2.isTagEnabled("THEO_GoogleIMA")) {
            val message = "onAdError - errorCode: " + adErrorEvent.error.errorCode +
                " | message: " + adErrorEvent.error.message
            Log.e("THEO_GoogleIMA", message)
            Logger2.dispatchLog(6, "THEO_GoogleIMA", message)
        }
        eventDispatcher.dispatchAdError(adErrorEvent.error, null, null)
    }

    override fun onAdEvent(adEvent: AdEvent) {
        var adWrapper: GoogleImaAdWrapper? = null

        // Progress events are left out of logging; every other type is logged at level 4.
        if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
            if (Logger2.isTagEnabled("THEO_GoogleIMA")) {
                val message = "onAdEvent - type: " + adEvent.type + " | ad: " + adEvent.ad
                Log.i("THEO_GoogleIMA", message)
                Logger2.dispatchLog(4, "THEO_GoogleIMA", message)
            }
        }

        // adPosition is 1-based, so an ad at position 2 sits in slot 1. For a newly created pod,
        // getOrCreateAdPod has already placed the wrapper, so this lookup finds it and no second
        // AdAddedEvent is sent.
        val ad = adEvent.ad
        if (ad != null) {
            val adPod = getOrCreateAdPod(ad)
            val adIndex = ad.adPodInfo.adPosition - 1
            adWrapper = adPod.ads.getOrNull(adIndex) as GoogleImaAdWrapper?
            if (adWrapper == null) {
                adWrapper = GoogleImaAdWrapper(ad, adPod, AdIntegrationKind.GOOGLE_IMA)
                adPod.setAd(adIndex, adWrapper)  
                eventDispatcher.dispatchRawEvent(AdAddedEvent(Date(), adWrapper))
            }
        }

        // This first switch updates state and dispatches typed events. The generic dispatch
        // follows it, and a second switch then mirrors the event onto the content player.
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                val loadedAd = adEvent.ad
                // Ads are started on every LOADED event, before the loaded ad gets its wrapper and
                // AdLoadedEvent.
                adsController.startAds()
                if (loadedAd != null) {
                    val adPod = getOrCreateAdPod(loadedAd)
                    val adIndex = loadedAd.adPodInfo.adPosition - 1
                    var adWrapper =
                        adPod.ads.getOrNull(adIndex) as GoogleImaAdWrapper?
                    if (adWrapper == null) {
                        adWrapper = GoogleImaAdWrapper(
                            loadedAd,
                            adPod,
                            AdIntegrationKind.GOOGLE_IMA
                        )
                        adPod.setAd(adIndex, adWrapper)
                        eventDispatcher.dispatchRawEvent(AdAddedEvent(Date(), adWrapper))
                    }

                    eventDispatcher.dispatchRawEvent(AdLoadedEvent(Date(), adWrapper))
                }
            }

            // STARTED requires an ad on the event; a null ad throws. Content is paused and the ad
            // layout shown before currentAdPod is set, which fires AdBreakStarted when the pod
            // changes, and then AdBegin is dispatched.
            AdEvent.AdEventType.STARTED -> {
                val startedAd = adEvent.ad
                contentPlayer.pause()
                adsController.showAdLayout()
                inAdBreak = true
                isAdPaused = false
                currentAdPod = getOrCreateAdPod(startedAd!!)
                eventDispatcher.dispatchRawEvent(AdBeginEvent(Date(), adWrapper))
            }

            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                endAdBreak()
            }

            // When content resumes, the controller moves on to its next ads manager.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                adsController.switchToNextManager()
            }

            AdEvent.AdEventType.CLICKED -> eventDispatcher.dispatchRawEvent(
                AdClickedEvent(
                    Date(),
                    adWrapper
                )
            )

            AdEvent.AdEventType.COMPLETED -> eventDispatcher.dispatchRawEvent(
                AdEndEvent(
                    Date(),
                    adWrapper
                )
            )

            AdEvent.AdEventType.RESUMED -> isAdPaused = false

            AdEvent.AdEventType.FIRST_QUARTILE -> eventDispatcher.dispatchRawEvent(
                FirstQuartileEvent(Date(), adWrapper)
            )

            AdEvent.AdEventType.THIRD_QUARTILE -> eventDispatcher.dispatchRawEvent(
                ThirdQuartileEvent(Date(), adWrapper)
            )

            AdEvent.AdEventType.SKIPPED -> eventDispatcher.dispatchRawEvent(
                AdSkippedEvent(Date(), adWrapper)
            )

            AdEvent.AdEventType.MIDPOINT -> eventDispatcher.dispatchRawEvent(
                AdMidpointEvent(Date(), adWrapper)
            )

            AdEvent.AdEventType.TAPPED -> eventDispatcher.dispatchRawEvent(
                AdTappedEvent(Date(), adWrapper)
            )

            AdEvent.AdEventType.LOG -> adsController.focusManager()
            AdEvent.AdEventType.PAUSED -> isAdPaused = true
            else -> {}
        }

        // For events that carry no ad, adWrapper is still null here.
        eventDispatcher.dispatchAdEvent(adEvent.type, adWrapper, adEvent.adData)

        // Re-emits ad playback as content-player events, so player listeners see ad time while an
        // ad plays.
        when (adEvent.type) {
            AdEvent.AdEventType.CLICKED -> {
                val newReadyState = getAdReadyState()
                // Dispatched only when the loader exists and its ready state differs from the last
                // one forwarded.
                if (newReadyState != null && newReadyState != this.readyState) {
                    this.readyState = newReadyState
                    contentPlayer.dispatchEvent(
                        ReadyStateChangeEventImpl(
                            Date(), adsController.getAdProgressSeconds(), newReadyState
                        )
                    )
                }
                // Reports playing at the ad's progress, with the ad duration, or NaN when no
                // loader exists.
                val startTime = adsController.getAdProgressSeconds()
                contentPlayer.dispatchEvent(PlayingEventImpl(Date(), startTime))
                contentPlayer.dispatchEvent(
                    DurationChangeEventImpl(
                        PlayerEventTypes.DURATIONCHANGE, Date(), getAdDuration() ?: Double.NaN
                    )
                )
            }

            // On resume, the duration reported goes back to the content player's own duration.
            AdEvent.AdEventType.RESUMED -> contentPlayer.dispatchEvent(
                DurationChangeEventImpl(
                    PlayerEventTypes.DURATIONCHANGE,
                    Date(), contentPlayer.duration
                )
            )

            AdEvent.AdEventType.AD_BREAK_STARTED -> contentPlayer.dispatchEvent(
                PlayingEventImpl(
                    Date(),
                    adsController.getAdProgressSeconds()
                )
            )

            AdEvent.AdEventType.AD_BREAK_ENDED -> contentPlayer.dispatchEvent(
                PauseEventImpl(
                    Date(),
                    adsController.getAdProgressSeconds()
                )
            )

            // Each progress tick becomes a time update at the ad's progress in seconds.
            AdEvent.AdEventType.AD_PROGRESS -> {
                contentPlayer.dispatchEvent(
                    TimeUpdateEventImpl(
                        Date(), adsController.getAdProgressSeconds(),
                        null
                    )
                )
            }

            AdEvent.AdEventType.AD_BUFFERING -> {
                val newReadyState = getAdReadyState()
                if (newReadyState != null && newReadyState != this.readyState) {
                    this.readyState = newReadyState
                    contentPlayer.dispatchEvent(
                        ReadyStateChangeEventImpl(
                            Date(), adsController.getAdProgressSeconds(), newReadyState
                        )
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * OMID friendly obstructions are forwarded to the controller and cleared there as a group.
     */
    override fun onFriendlyObstructionAdded(omidFriendlyObstruction: OmidFriendlyObstruction) {
        adsController.addFriendlyObstruction(omidFriendlyObstruction)
    }

    override fun onFriendlyObstructionsRemoved() {
        adsController.clearFriendlyObstructions()
    }

    /**
     * Pauses through the controller only, not the loader, and sets the flag that makes resumeAd
     * stay paused and makes resumeAdBreak emit Play.
     */
    fun pauseAdBreak() {
        if (!inAdBreak) {
            return
        }
        adsController.pauseAds()
        adsPausedForContent = true
    }

    /**
     * Detaches the content listeners, drops breaks and queued requests, and releases the
     * controller before destroying the loader. Nulling currentAdPod dispatches AdBreakEnd for any
     * active pod. The OMID registration stays in place, and the next requestAds builds a new
     * loader.
     */
    fun resetPlayback() {
        if (contentListenersAttached) {
            contentPlayer.removeEventListener(PlayerEventTypes.PLAY, onPlayListener)
            contentPlayer.removeEventListener(PlayerEventTypes.SEEKED, onSeekedListener)
            contentPlayer.removeEventListener(PlayerEventTypes.ENDED, onEndedListener)
            contentListenersAttached = false
        }
        adPodsByOffset.clear()
        pendingRequests.clear()
        adsLoading = false
        adsController.releaseAds()
        adsLoader?.destroy()
        adsLoader = null
        currentAdPod = null
        contentEnded = false
        inAdBreak = false
        isAdPaused = false
        adsPausedForContent = false
        readyState = ReadyState.HAVE_NOTHING
        adsController.showContentPlayer()
    }

    fun onContentPlaying() {
        adsController.showAdLayout()
    }
    
    /**
     * A seek on the content side skips the current ad through the controller.
     */
    fun onContentSeeking() {
        adsController.skipAd()
    }

    fun onContentStopped() {
        adsController.discardAdBreak()
    }

    fun onAdBuffering() {
        adsController.focusManager()
    }

    private fun handlePlay(event: PlayEvent) {
        contentEnded = false
    }

    private fun handleSeeked(event: SeekedEvent) {
        contentEnded = false
    }

    /**
     * Records the end of content and tells the loader, if one exists.
     */
    private fun handleEnded(event: EndedEvent) {
        contentEnded = true
        adsLoader?.notifyContentEnded()
    }

    /**
     * Returns VIDEO_TIME_NOT_READY while the converted content duration is zero or less; otherwise
     * reports position and duration in the converted units.
     */
    private fun getVideoProgressUpdate(): VideoProgressUpdate {
        val currentDuration = TimeConverter.secondsToMs(contentPlayer.duration)
        if (currentDuration <= 0L) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
        val progress = TimeConverter.secondsToMs(contentPlayer.currentTime)
        return VideoProgressUpdate(progress, currentDuration)
    }  

    /**
     * Clears adsLoading, reports the error, moves the controller to its next manager and ends the
     * break. Queued requests stay in pendingRequests; only a successful manager load takes one
     * off.
     */
    private fun handleAdsLoadingError(it: AdErrorEvent) {
        if (Logger2.isTagEnabled("THEO_GoogleIMA")) {
            val message = "AdsManager Loading Error: " + it.error.errorCode + " | message: " + it.error.message
            Log.e("THEO_GoogleIMA", message)
            Logger2.dispatchLog(6, "THEO_GoogleIMA", message)
        }
        adsLoading = false

        eventDispatcher.dispatchAdError(it.error, null, null)

        adsController.switchToNextManager()
        endAdBreak()
    }

    private fun createAdListener(): (AdsManagerLoadedEvent) -> Unit {
        return { handleAdsManagerLoaded(it) }
    }

    /**
     * The ads manager must be present; a null one throws. Cue points 0.0 and 30.0 create breaks
     * keyed 0.0 and 30.0, replacing any existing entries at those keys, and each is announced with
     * AddAdBreakEvent.
     */
    private fun handleAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        if (Logger2.isTagEnabled("THEO_GoogleIMA")) {
            Log.i("THEO_GoogleIMA", "AdsManager Loaded")
            Logger2.dispatchLog(4, "THEO_GoogleIMA", "AdsManager Loaded")
        }
        adsLoading = false
        val cuePoints = adsManagerLoadedEvent.adsManager!!.adCuePoints
        for (cuePoint in cuePoints) {
            val offset = cuePoint.toDouble()
            val adBreak = ImaAdBreakImpl(offset, AdIntegrationKind.GOOGLE_IMA)
            adPodsByOffset[offset] = adBreak
            eventDispatcher.dispatchRawEvent(AddAdBreakEvent(Date(), adBreak))
        }
        // Sends only one queued request per load. Because adsLoading is now false, that request
        // goes out at once, and its own load sends the next one.
        val request = pendingRequests.removeFirstOrNull()
        if (request != null) {
            requestAds(request.first, request.second)
        }
        // If content ended before the manager loaded, the loader is told now.
        if (contentPlayer.isEnded) {
            contentEnded = true
            adsLoader?.notifyContentEnded()
        }
    }

    /**
     * Three calls in a row send the first request and queue the other two; each later manager load
     * sends one more. The loader is created once and takes the content player's volume and mute
     * state.
     */
    fun requestAds(adsRequest: AdsRequest, adsRenderingSettings: AdsRenderingSettings?) {
        if (Logger2.isTagEnabled("THEO_GoogleIMA")) {
            Log.i("THEO_GoogleIMA", "Preparing AdsLoader")
            Logger2.dispatchLog(4, "THEO_GoogleIMA", "Preparing AdsLoader")
        }

        val loader = adsLoader ?: ImaAdsLoader(
            adsContainer.context,
            contentPlayer,
            network,
            contentPlayerRegistry
        ).also {
            adsLoader = it
            it.setVolume(contentPlayer.volume)
            it.setMuted(contentPlayer.isMuted)
        }
        // The controller is initialized once. That step also sets the ad layout on the loader and
        // attaches the content listeners, unless they are already attached.
        if (!adsController.hasAdsLoader()) {
            val errorHandler = adErrorHandler
            adsController.initializeAdsLoader(
                loader,
                { invokeErrorHandler(errorHandler, it) },
                createAdListener().let { handler ->
                    AdsLoader.AdsLoadedListener { invokeLoadedHandler(handler, it) }
                },
                adsRenderingSettings
            )
            loader.setAdLayout(adsController.getAdLayout())
            if (!contentListenersAttached) {
                contentPlayer.addEventListener(PlayerEventTypes.PLAY, onPlayListener)
                contentPlayer.addEventListener(PlayerEventTypes.SEEKED, onSeekedListener)
                contentPlayer.addEventListener(PlayerEventTypes.ENDED, onEndedListener)
                contentListenersAttached = true
            }
        }
        if (adsLoading) {
            pendingRequests.addLast(adsRequest to adsRenderingSettings)
            return
        }
        // The progress provider is set only on requests that are actually sent; queued ones
        // receive it when they are sent later.
        adsRequest.setContentProgressProvider(contentProgressProvider)
        adsLoading = true
        if (Logger2.isTagEnabled("THEO_GoogleIMA")) {
            val message = "Requesting ads " + adsRequest.adsResponse
            Log.i("THEO_GoogleIMA", message)
            Logger2.dispatchLog(4, "THEO_GoogleIMA", message)
        }
        adsController.requestAds(adsRequest)
    }

    /**
     * Calls the given handler with the event, with nothing added.
     */
    private inline fun invokeErrorHandler(handler: (AdErrorEvent) -> Unit, p0: AdErrorEvent) {
        handler(p0)
    }

    private inline fun invokeLoadedHandler(
        handler: (AdsManagerLoadedEvent) -> Unit,
        p0: AdsManagerLoadedEvent
    ) {
        handler(p0)
    }

    /**
     * Resets playback, then removes this listener from OMID.
     */
    fun release() {
        resetPlayback()
        omidImpl.removeListener(this)
    }

    /**
     * A new pod gets its pod info and a wrapper at adPosition - 1, then AddAdBreak and AdAdded
     * events, before it is stored. Both new and existing pods have their pod info refreshed on
     * every call.
     */
    private fun getOrCreateAdPod(ad: Ad): ImaAdBreakImpl {
        val offset = ad.adPodInfo.timeOffset
        val adBreak = adPodsByOffset[offset] ?: ImaAdBreakImpl(
            ad.adPodInfo.timeOffset,
            AdIntegrationKind.GOOGLE_IMA
        ).also {
            it.setAdPodInfo(ad.adPodInfo)
            val adWrapper = GoogleImaAdWrapper(ad, it, AdIntegrationKind.GOOGLE_IMA)
            it.setAd(ad.adPodInfo.adPosition - 1, adWrapper)  
            eventDispatcher.dispatchRawEvent(AddAdBreakEvent(Date(), it))
            eventDispatcher.dispatchRawEvent(AdAddedEvent(Date(), adWrapper))
            adPodsByOffset[offset] = it
        }
        adBreak.setAdPodInfo(ad.adPodInfo)
        return adBreak
    }

    /**
     * Reports only the content-side pause set by pauseAdBreak, not isAdPaused.
     */
    fun isAdsPaused(): Boolean {
        return adsPausedForContent
    }
    
}
