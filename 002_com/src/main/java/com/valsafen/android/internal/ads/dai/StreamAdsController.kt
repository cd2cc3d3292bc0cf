/*
 * Bridges a content player to the IMA dynamic ad insertion SDK for one stream at a time and turns
 * IMA callbacks into the player's own ad events. requestStream builds the stream container, the
 * display container and the loader once, then asks the loader for a stream. onAdsManagerLoaded
 * stores the resulting StreamManager, and onAdEvent, onAdError and the OMID callbacks then keep
 * the ad break list, the current break and the pending seek up to date. Player controls such as
 * seeking, volume and pause are forwarded to the TheoDaiStreamPlayer only once a StreamManager
 * exists. reset clears per-stream state but keeps the loader for reuse, while release also tears
 * down the loader, the views and the OMID listener.
 */
package com.valsafen.android.internal.ads.dai

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.event.ads.AdIntegrationKind
import com.valsafen.android.internal.ads.AdsImpl
import com.valsafen.android.internal.ads.ima.AdsEventDispatcher
import com.valsafen.android.internal.ads.ima.GoogleImaAdWrapper
import com.valsafen.android.internal.ads.ima.ImaAdBreakImpl
import com.valsafen.android.internal.event.ads.AdAddedEvent
import com.valsafen.android.internal.event.ads.AdBeginEvent
import com.valsafen.android.internal.event.ads.AdBreakEndEvent
import com.valsafen.android.internal.event.ads.AdBreakPassedEvent
import com.valsafen.android.internal.event.ads.AdBreakStartedEvent
import com.valsafen.android.internal.event.ads.AdClickedEvent
import com.valsafen.android.internal.event.ads.AdEndEvent
import com.valsafen.android.internal.event.ads.AdLoadedEvent
import com.valsafen.android.internal.event.ads.AdMidpointEvent
import com.valsafen.android.internal.event.ads.AdSkippedEvent
import com.valsafen.android.internal.event.ads.AdTappedEvent
import com.valsafen.android.internal.event.ads.AddAdBreakEvent
import com.valsafen.android.internal.event.ads.FirstQuartileEvent
import com.valsafen.android.internal.event.ads.ThirdQuartileEvent
import com.valsafen.android.internal.omid.OmidImpl
import com.valsafen.android.internal.ads.toImaPurpose
import com.valsafen.android.internal.omid.OmidListener
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.timerange.toInternal
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.TimeConverter

import com.valsafen.android.api.ads.OmidFriendlyObstruction

import com.valsafen.android.internal.util.isCloseTo

import java.util.Date

import app.res.ViewIds

/**
 * Acts as the loader's loaded and error listener, the StreamManager's event and error listener,
 * and an OMID listener for friendly obstructions.
 */
internal class StreamAdsController(
  context: Context,
  playerImpl: PlayerImpl,
  player: ContentPlayer,
  private val adsContainer: FrameLayout,
  private val imaSdkSettings: ImaSdkSettings,
) : AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, OmidListener {

  private var adsLoader: AdsLoader? = null
  private var streamContainer: FrameLayout? = null
  private var adsPlayback: TheoDaiStreamPlayer? = null
  private var streamDisplayContainer: StreamDisplayContainer? = null
  private var streamManager: StreamManager? = null
  private var adsRenderingSettings: AdsRenderingSettings? = null
  /**
   * Set by requestStream and cleared by reset; it gates updateSeekableStart and the offset rule
   * for new pods in findOrCreateAdBreak.
   */
  private var isLive = false
  /**
   * Stream time in ms that seekToStreamTime deferred behind an unplayed ad break; it is applied
   * and cleared on AD_BREAK_ENDED, or cleared by reset.
   */
  private var pendingSeekTime: Long? = null

  var isRequested = false
    private set
  var isInAdBreak = false
    private set
  var seekableStart = 0.0

  /**
   * The SDK factory is initialized at construction with the given context and settings, before any
   * loader or obstruction is created from it.
   */
  private val imaSdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()
    .also { it.initialize(context, imaSdkSettings) }
  private val eventDispatcher: AdsEventDispatcher = AdsEventDispatcher(playerImpl.ads as AdsImpl)

  /**
   * Kept so that a display container built later by requestStream can register every obstruction
   * that was added before it existed.
   */
  private val friendlyObstructions = ArrayList<OmidFriendlyObstruction>()
  /**
   * Ad breaks known for the current stream, created from cue points or from ads and matched by pod
   * index or offset; cleared by reset.
   */
  private val adBreaks = ArrayList<ImaAdBreakImpl>()
  private val omidImpl = playerImpl.ads.omid as OmidImpl


  /**
   * Changing the break dispatches AdBreakEndEvent for the old one, then AdBreakStartedEvent for
   * the new one; assigning the same value dispatches nothing, and assigning null only ends the old
   * break.
   */
  var currentAdBreak: ImaAdBreakImpl? = null
    set(value) {
      if (field != value) {
        field?.let { old ->
          eventDispatcher.dispatchRawEvent(AdBreakEndEvent(Date(), old))
        }
        field = value
        field?.let {
          eventDispatcher.dispatchRawEvent(AdBreakStartedEvent(Date(), it))
        }
      }
    }

  /**
   * Registers for friendly obstruction changes for the whole lifetime of the controller; release
   * removes the listener.
   */
  init {
    omidImpl.addListener(this)
  }

  var isSeekBackEnabled: Boolean = true

  /**
   * Forwarding the new player to adsPlayback keeps seeks, volume and pause going to the player
   * currently in use.
   */
  var player: ContentPlayer = player
    set(value) {
      field = value
      adsPlayback?.player = value
    }

  /**
   * Before a StreamManager is loaded, or after reset, this is an empty list.
   */
  val cuePoints: List<CuePoint>
    get() = streamManager?.cuePoints ?: ArrayList()

  fun focusAdsManager() {
    streamManager?.focus()
  }

  /**
   * Returns null when no StreamManager is loaded, so callers must handle the time being
   * unavailable.
   */
  fun toStreamTimeMs(time: Long): Long? = streamManager?.getStreamTimeMsForContentTimeMs(time)

  fun toContentTimeMs(timeMs: Long): Long? = streamManager?.getContentTimeMsForStreamTimeMs(timeMs)

  /**
   * Deferred seek example: seeking forward to 120 s while an unplayed cue point starts at 90 s
   * seeks to 90000 ms and stores 120000 ms, which onAdEvent applies after AD_BREAK_ENDED. Backward
   * seeks, or seeks with isSeekBackEnabled false, go straight to the target.
   */
  fun seekToStreamTime(currentTime: Double) {
    streamManager?.let {
      var targetMs = TimeConverter.secondsToMs(currentTime)
      // If seekback is enabled and the target time is ahead of the current player time
      val adBreakIsPassed = currentTime > player.currentTime
      if (isSeekBackEnabled && adBreakIsPassed) {
        // The cuepoint we're seeking to may or may not have been played,
        val cuePoint: CuePoint? = try {
          it.getPreviousCuePointForStreamTimeMs(targetMs)
        } catch (e: NullPointerException) {
          // getPreviousCuePointForStreamTimeMs may throw an NPE; treat it as no cue point.
          null
        }

        cuePoint?.let { cp ->
          // If the cuepoint we want to seek to hasn't been played yet,
          if (!cp.isPlayed) {
            // store the target time
            pendingSeekTime = targetMs
            // and replace the target with the start of that cue point.
            targetMs = cp.startTimeMs
          }
        }
      }

      adsPlayback?.seek(targetMs)
    }
  }

  /**
   * The volume, mute, pause and resume calls are dropped while no StreamManager is loaded.
   */
  fun setVolume(volumePercentage: Int) {
    if (streamManager != null) {
      adsPlayback?.notifyVolumeChanged(volumePercentage)
    }
  }

  fun setMuted(muted: Boolean) {
    if (streamManager != null) {
      adsPlayback?.notifyMuteChanged(muted)
    }
  }

  fun pausePlayback() {
    if (streamManager != null) {
      adsPlayback?.pause()
    }
  }

  fun resumePlayback() {
    if (streamManager != null) {
      adsPlayback?.resume()
    }
  }

  /**
   * Listeners are removed before destroy so the destroyed manager sends no more callbacks to this
   * controller. The adsLoader and display container are kept, so the next requestStream reuses
   * them, and clearing currentAdBreak through its setter dispatches AdBreakEndEvent for a break
   * that was still active.
   */
  fun reset() {
    adBreaks.clear()
    adsPlayback?.release()

    streamManager?.let {
      it.removeAdErrorListener(this)
      it.removeAdEventListener(this)
      it.destroy()
      streamManager = null
    }
    streamContainer?.let {
      adsContainer.removeView(it)
    }

    isRequested = false
    pendingSeekTime = null
    currentAdBreak = null
    isInAdBreak = false
    isLive = false
    seekableStart = 0.0
  }

  /**
   * Skip works by seeking past the ad instead of asking the SDK. Example: a pod at 30 s, a skip
   * offset of 5 s and a 15 s ad, with the player at 35 s or later, seeks to 45 s converted with
   * TimeConverter.secondsToMs; earlier, nothing happens.
   */
  fun skipAd() {
    streamManager?.let { sm ->
      val ad = sm.currentAd
      if (ad != null && ad.isSkippable) {
        val adBreakStartSeconds = ad.adPodInfo.timeOffset
        val skippableTimeOffsetSeconds = ad.skipTimeOffset
        val actualContentTimeMs = player.currentTime
        if (actualContentTimeMs >= adBreakStartSeconds + skippableTimeOffsetSeconds) {
          val adOverTimeSeconds = adBreakStartSeconds + ad.duration
          val adOverTimeMs = TimeConverter.secondsToMs(adOverTimeSeconds)
          adsPlayback?.seek(adOverTimeMs)
        }
      }
    }
  }

  /**
   * Only live streams with known ad breaks are checked, and the list is pruned only when the start
   * of the first seekable range moves.
   */
  fun updateSeekableStart() {
    streamManager ?: return
    if (!isLive || adBreaks.isEmpty()) {
      return
    }
    toInternal(player.seekable).firstRange()?.let { newRange ->
      if (seekableStart != newRange.start) {
        seekableStart = newRange.start
        // Ad breaks that ended before the seekable start are reported as passed and dropped.
        adBreaks.removeAll {
          checkAdBreakPassed(seekableStart, it)
        }
      }
    }
  }

  /**
   * A break counts as passed once its offset plus adPodMaxDuration lies before rangeStart, e.g.
   * offset 60 s with 30 s maximum duration against a range start of 100 s gives 90 < 100, so
   * AdBreakPassedEvent is dispatched and true returned. A negative offset or a null duration never
   * counts as passed.
   */
  private fun checkAdBreakPassed(rangeStart: Double, adBreak: ImaAdBreakImpl): Boolean {
    val adOffset = adBreak.timeOffsetSeconds
    if (adOffset < 0) {
      return false
    }
    val duration = adBreak.adPodMaxDuration
    if (duration != null && adOffset + duration < rangeStart) {
      eventDispatcher.dispatchRawEvent(AdBreakPassedEvent(Date(), adBreak))
      return true
    }
    return false
  }

  /**
   * Errors are only logged and forwarded to the dispatcher; no stream state is changed here.
   */
  override fun onAdError(adErrorEvent: AdErrorEvent) {
    if (Logger2.isTagEnabled(LOG_TAG)) {
      val message =
        "onAdError - errorCode: " + adErrorEvent.error.errorCode + " | message: " + adErrorEvent.error.message
      Log.e(LOG_TAG, message)
      Logger2.dispatchLog(Log.ERROR, LOG_TAG, message)
    }
    eventDispatcher.dispatchAdError(adErrorEvent.error, null, null)
  }

  override fun onAdEvent(adEvent: AdEvent) {
    if (Logger2.isTagEnabled(LOG_TAG)) {
      val message = "onAdEvent - type: " + adEvent.type + " | ad: " + adEvent.ad
      Log.i(LOG_TAG, message)
      Logger2.dispatchLog(Log.INFO, LOG_TAG, message)
    }

    // Every event carrying an ad first makes sure its break and wrapper exist, so the typed events
    // below always refer to a registered ad. adPosition is 1-based, so position 2 is stored at
    // index 1; when findOrCreateAdBreak has just created the break, the wrapper is found here and
    // AdAddedEvent is not sent twice.
    var adWrapper: GoogleImaAdWrapper? = null
    // Adding new ads if they are not there yet
    adEvent.ad?.let { ad ->
      val adBreakWrapper = findOrCreateAdBreak(ad)
      val adIndex = ad.adPodInfo.adPosition - 1
      var wrapper = adBreakWrapper.ads.getOrNull(adIndex) as GoogleImaAdWrapper?
      if (wrapper == null) {
        wrapper = GoogleImaAdWrapper(ad, adBreakWrapper, AdIntegrationKind.GOOGLE_DAI)
        adBreakWrapper.setAd(adIndex, wrapper)
        eventDispatcher.dispatchRawEvent(AdAddedEvent(Date(), wrapper))
      }
      adWrapper = wrapper
    }

    when (adEvent.type) {
      // A break is created for each cue point whose start, in seconds, is not within the 0.001
      // tolerance of an existing break offset, so repeated notifications add no duplicates.
      AdEventType.CUEPOINTS_CHANGED -> {
        streamManager?.let { sm ->
          sm.cuePoints.forEach { cp ->
            val cpStartSeconds = TimeConverter.msToSeconds(cp.startTimeMs)
            val match = adBreaks.find { it.timeOffsetSeconds.isCloseTo(cpStartSeconds, 0.001) }
            if (match == null) {
              val newAdBreak = ImaAdBreakImpl(cpStartSeconds, AdIntegrationKind.GOOGLE_DAI)
              adBreaks.add(newAdBreak)
              eventDispatcher.dispatchRawEvent(AddAdBreakEvent(Date(), newAdBreak))
            }
          }
        }
      }

      AdEventType.AD_BREAK_STARTED -> {
        isInAdBreak = true
      }

      // LOADED is where the current break is set, which through the setter dispatches
      // AdBreakStartedEvent before AdLoadedEvent.
      AdEventType.LOADED -> {
        val ad = adEvent.ad!!
        val adBreakWrapper = findOrCreateAdBreak(ad)
        findOrCreateAdBreak(ad).let { newAdBreakWrapper ->
          val adIndex = ad.adPodInfo.adPosition - 1
          var newAdWrapper = newAdBreakWrapper.ads.getOrNull(adIndex) as GoogleImaAdWrapper?
          if (newAdWrapper == null) {
            newAdWrapper = GoogleImaAdWrapper(ad, newAdBreakWrapper, AdIntegrationKind.GOOGLE_DAI)
            newAdBreakWrapper.setAd(adIndex, newAdWrapper)
            eventDispatcher.dispatchRawEvent(AdAddedEvent(Date(), newAdWrapper))
          }
          currentAdBreak = adBreakWrapper
          eventDispatcher.dispatchRawEvent(AdLoadedEvent(Date(), newAdWrapper))
        }
      }

      AdEventType.STARTED -> {
        eventDispatcher.dispatchRawEvent(AdBeginEvent(Date(), adWrapper))
      }

      AdEventType.SKIPPED -> {
        eventDispatcher.dispatchRawEvent(AdSkippedEvent(Date(), adWrapper))
      }

      AdEventType.COMPLETED -> {
        eventDispatcher.dispatchRawEvent(AdEndEvent(Date(), adWrapper))
      }

      AdEventType.FIRST_QUARTILE -> {
        eventDispatcher.dispatchRawEvent(FirstQuartileEvent(Date(), adWrapper))
      }

      AdEventType.MIDPOINT -> {
        eventDispatcher.dispatchRawEvent(AdMidpointEvent(Date(), adWrapper))
      }

      AdEventType.THIRD_QUARTILE -> {
        eventDispatcher.dispatchRawEvent(ThirdQuartileEvent(Date(), adWrapper))
      }

      // Ending the break replays any seek that seekToStreamTime deferred, so the viewer lands at
      // the position originally requested.
      AdEventType.AD_BREAK_ENDED -> {
        isInAdBreak = false
        currentAdBreak = null
        pendingSeekTime?.let { offsetTimeMs ->
          adsPlayback?.seek(offsetTimeMs)
          pendingSeekTime = null
        }
      }

      AdEventType.TAPPED -> {
        eventDispatcher.dispatchRawEvent(AdTappedEvent(Date(), adWrapper))
      }

      AdEventType.CLICKED -> {
        eventDispatcher.dispatchRawEvent(AdClickedEvent(Date(), adWrapper))
      }

      else -> {
      }
    }

    // Every event type, including those without a case above, is also forwarded in its generic
    // form with the wrapper and ad data.
    eventDispatcher.dispatchAdEvent(adEvent.type, adWrapper, adEvent.adData)
  }

  override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
    if (Logger2.isTagEnabled(LOG_TAG)) {
      Log.i(LOG_TAG, "StreamManager Loaded")
      Logger2.dispatchLog(Log.INFO, LOG_TAG, "StreamManager Loaded")
    }

    // The request context is the object the stream request was made with; any other type leaves
    // requestContext null, which is not treated as cancelled.
    val metaData = adsManagerLoadedEvent.userRequestContext
    val requestContext = metaData as? UserRequestContext

    // If the request was cancelled, abort here.
    if (requestContext?.isCancelled == true) {
      // The UserRequestContext will tell us whether or not the request
      // was intended to be cancelled.
      return
    }

    adsPlayback?.setStreamManager(requestContext)

    // Set the streamManager up with the desired settings.
    streamManager = adsManagerLoadedEvent.streamManager?.apply {
      addAdEventListener(this@StreamAdsController)
    }
    streamManager?.addAdErrorListener(this)

    // Uses the rendering settings saved by the latest requestStream, or the defaults when none
    // were saved.
    adsRenderingSettings?.let { settings ->
      streamManager?.init(settings)
    } ?: run {
      streamManager?.init()
    }
  }

  /**
   * The obstruction is registered with the current display container if one exists and remembered
   * in any case, for containers that requestStream builds later.
   */
  override fun onFriendlyObstructionAdded(obstruction: OmidFriendlyObstruction) {
    val transparentView = obstruction.view
    val obstructionPurpose = obstruction.purpose
    val friendlyObstruction = imaSdkFactory.createFriendlyObstruction(
      transparentView,
      obstructionPurpose.toImaPurpose(),
      obstruction.reasonString
    )
    streamDisplayContainer?.registerFriendlyObstruction(friendlyObstruction)
    friendlyObstructions.add(obstruction)
  }

  override fun onFriendlyObstructionsRemoved() {
    streamDisplayContainer?.unregisterAllFriendlyObstructions()
    friendlyObstructions.clear()
  }

  /**
   * The container, stream player, display container and loader are built only while adsLoader is
   * null, which holds on first use and after release.
   */
  fun requestStream(streamRequest: StreamRequest, adsRenderingSettings: AdsRenderingSettings) {
    // Requesting the Stream
    val loader = adsLoader
    if (loader == null) {
      if (Logger2.isTagEnabled(LOG_TAG)) {
        Log.i(LOG_TAG, "Preparing AdsLoader")
        Logger2.dispatchLog(Log.INFO, LOG_TAG, "Preparing AdsLoader")
      }
      // Create a containing layout for the ima stream container
      streamContainer = FrameLayout(adsContainer.context).apply {
        id = ViewIds.theo_dai_container
        layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
          Gravity.CENTER
        )
        setBackgroundColor(Color.TRANSPARENT)
      }
      this.adsPlayback = TheoDaiStreamPlayer(player)
      streamDisplayContainer =
        ImaSdkFactory.createStreamDisplayContainer(streamContainer!!, this.adsPlayback!!)
          .also { displayContainer ->
            friendlyObstructions.forEach {
              val internalFriendlyObstruction = imaSdkFactory.createFriendlyObstruction(
                it.view,
                it.purpose.toImaPurpose(),
                it.reasonString
              )
              displayContainer.registerFriendlyObstruction(internalFriendlyObstruction)
            }
          }
      adsLoader = imaSdkFactory.createAdsLoader(
        adsContainer.context,
        imaSdkSettings,
        streamDisplayContainer!!
      ).also { adsLoader ->
        adsLoader.addAdsLoadedListener(this)
        adsLoader.addAdErrorListener(this)
      }
    }
    // Added on every request because reset removes streamContainer from adsContainer while keeping
    // it; since Android throws when a view already has a parent, reset must run between two
    // requests.
    adsContainer.addView(streamContainer)

    this.adsRenderingSettings = adsRenderingSettings
    // A request without a content source id is a live one, which enables seekable-start
    // tracking and player-time ad break offsets.
    isLive = streamRequest.contentSourceId == null
    if (Logger2.isTagEnabled(LOG_TAG)) {
      Log.i(LOG_TAG, "Requesting Stream")
      Logger2.dispatchLog(Log.INFO, LOG_TAG, "Requesting Stream")
    }
    adsLoader?.requestStream(streamRequest)
    if (!isRequested) {
      isRequested = true
    }
  }

  /**
   * Lookup order is by pod index first, then a break with no pod index whose offset lies within
   * 0.001 of the pod offset, as created from cue points; a match gets the latest pod info and is
   * returned.
   */
  fun findOrCreateAdBreak(ad: Ad): ImaAdBreakImpl {
    val adBreak = adBreaks.firstOrNull {
      it.podIndex == ad.adPodInfo.podIndex
    } ?: adBreaks.firstOrNull {
      it.podIndex == null && it.timeOffsetSeconds.isCloseTo(
        ad.adPodInfo.timeOffset,
        0.001
      )
    }

    adBreak?.let {
      it.setAdPodInfo(ad.adPodInfo)
      return it
    }

    // For live, pods after the first use the current player time as their offset instead of the
    // reported pod offset.
    val timeOffsetSeconds = if (isLive && ad.adPodInfo.podIndex > 0) {
      player.currentTime
    } else {
      ad.adPodInfo.timeOffset
    }
    // A new break is created with its first ad at index adPosition minus one, and AddAdBreakEvent
    // is dispatched before AdAddedEvent, so listeners learn of the break before its ad.
    val theoAdBreak = ImaAdBreakImpl(timeOffsetSeconds, AdIntegrationKind.GOOGLE_DAI).apply {
      this.setAdPodInfo(ad.adPodInfo)
    }
    val imaAdImpl = GoogleImaAdWrapper(ad, theoAdBreak, AdIntegrationKind.GOOGLE_DAI)
    theoAdBreak.setAd(ad.adPodInfo.adPosition - 1, imaAdImpl)
    adBreaks.add(theoAdBreak)
    eventDispatcher.dispatchRawEvent(AddAdBreakEvent(Date(), theoAdBreak))
    eventDispatcher.dispatchRawEvent(AdAddedEvent(Date(), imaAdImpl))
    return theoAdBreak
  }

  /**
   * After release, adsLoader and adsPlayback are null, so a later requestStream rebuilds the whole
   * SDK setup.
   */
  fun release() {
    reset()
    streamContainer?.let {
      it.removeAllViews()
      adsContainer.removeView(it)
      streamContainer = null
    }
    adsLoader?.let {
      it.release()
      adsLoader = null
    }
    adsPlayback?.let {
      it.reset()
      adsPlayback = null
    }
    omidImpl.removeListener(this)
    friendlyObstructions.clear()
  }

  companion object {
    const val LOG_TAG = "THEO_GoogleDAI"
  }
}
