/*
 * Routes one player between Google IMA ads and content. Playback, time, duration, mute and ready
 * state come from the IMA controller when it reports ad state, and from the wrapped content player
 * otherwise. IMA ad descriptions, whether from a source or passed to schedule, become cue points
 * on a scheduler that is created on first use. When a cue fires, the scheduler calls
 * onAdSourceReached, which builds an AdsRequest for the controller. setup must run before schedule
 * or requestAds, and destroy clears that flag again.
 */
package com.valsafen.android.internal.ads.ima

import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.fullscreen.FullScreenChangeListener
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.addescription.GoogleImaAdDescription
import com.valsafen.android.internal.ads.AdsImpl
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.event.player.PlayEventImpl
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerImpl
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.player.RoutingPlayer
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import java.util.Date
import app.res.ViewIds

internal class GoogleImaIntegrationImpl(valsafenView: ValsaFenView, googleImaConfiguration: GoogleImaConfiguration) : RoutingPlayer(
    ContentPlayerImpl()
), GoogleImaIntegration, AdsIntegration, AdCuePointScheduler.AdSourceListener, FullScreenChangeListener, LifeCycleListener,
    RoutableIntegration {

    /**
     * Holds all IMA ad state; every ad query and command in this class is delegated to it.
     */
    private val controller: ImaAdsIntegration

    /**
     * Rendering settings used for ad requests when none are passed explicitly.
     */
    private var adsRenderingSettings: AdsRenderingSettings? = null

    /**
     * Returns this, so content-side callers still pass through the ad-aware overrides below.
     */
    override val contentPlayer: ContentPlayer
        get() = this

    /**
     * Underlying content player
     */
    override var backingPlayer: ContentPlayer
        get() = player
        set(value) {
            // Controller and scheduler are repointed before the swap, so ad tracking follows the
            // player now in use.
            controller.contentPlayer = value
            scheduler?.setPlayer(value)
            swapPlayer(value)
        }

    /**
     * Empty while no ad pod is active.
     */
    override val currentAds: List<Ad>
        get() = controller.currentAdPod?.ads ?: listOf()

    /**
     * Cue points live only in the scheduler, so this list is always empty.
     */
    override val scheduledAds: List<Ad>
        get() = listOf()

    override val currentAdBreak: AdBreak?
        get() = controller.currentAdPod

    override val type: IntegrationType
        get() =  IntegrationType.GOOGLE_IMA

    override val isAdPlaying: Boolean
        get() {
            return controller.inAdBreak
        }

    /**
     * While the controller has ad progress info, the ad's duration is reported instead of the
     * content's.
     */
    override val duration: Double get() = controller.adProgressInfo?.duration ?: super.duration

    override val readyState: ReadyState get() = controller.getAdReadyState() ?: super.readyState

    override val isPaused: Boolean get() {
        // Inside an ad or ad break, pause state comes from the ads; otherwise it comes from
        // content.
        if (controller.isAdPaused || controller.inAdBreak) return controller.isAdsPaused()
        return super.isPaused
    }

    /**
     * Set by setup and cleared by destroy; schedule and requestAds throw while it is false.
     */
    private var initialized = false
    /**
     * Created on the first schedule call and dropped by reset, so the next schedule after a reset
     * builds a new one.
     */
    private var scheduler: AdCuePointScheduler? = null

    init {
        // The cast expects the view's player to be PlayerImpl, and the two findViewById lookups
        // are forced with !!, so construction throws if either container is missing from the view.
        val playerImpl: PlayerImpl = valsafenView.player as PlayerImpl
        // Pass on internal implementations
        controller = ImaAdsIntegration(
            valsafenView.context,
            backingPlayer,
            (playerImpl.ads as AdsImpl),
            (playerImpl.network as DefaultNetwork),
            playerImpl.contentPlayerRegistry,
            valsafenView.findViewById<FrameLayout>(ViewIds.theo_content_player_container)!!,
            valsafenView.findViewById<FrameLayout>(ViewIds.theo_ads_container)!!,
            googleImaConfiguration.imaSdkSettings
        )

        // Setup listener for fullscreen events
        valsafenView.fullScreenManager.addFullScreenChangeListener(this)
    }

    override fun getAdsRenderingSettings(): AdsRenderingSettings? {
        return adsRenderingSettings
    }

    override fun setAdsRenderingSettings(adsRenderingSettings: AdsRenderingSettings?) {
        this.adsRenderingSettings = adsRenderingSettings
    }

    /**
     * Entering and leaving fullscreen both resume the ad.
     */
    override fun onEnterFullScreen() {
        controller.resumeAd()
    }

    override fun onExitFullScreen() {
        controller.resumeAd()
    }

    /**
     * Activity pause and resume map directly onto pausing and resuming the ad.
     */
    override fun onTPVActivityPause() {
        controller.pauseAd()
    }

    override fun onTPVActivityResume() {
        controller.resumeAd()
    }

    override fun schedule(adDescription: AdDescription) {
        // Descriptions of any other ad type are ignored.
        if (adDescription is GoogleImaAdDescription) schedule(adDescription)
    }

    override fun setup() {
        // Only raises the flag; repeated calls change nothing.
        if (!initialized) {
            initialized = true
        }
    }

    override fun play() {
        // If this player is pointed at content (not ad) then the ad scheduler has to be checked
        // for any pending ads.
        val s = scheduler
        // If any cue point is due at the scheduler player's current time, a play event at time 0
        // is dispatched and content does not start. The ad is then flagged as paused, so the
        // isAdPaused checks in play and pause route later calls to the ad side.
        if (s?.fireDueCuePoints(s.getPlayer().currentTime) == true) {
            dispatchEvent(PlayEventImpl(Date(), 0.0))
            controller.isAdPaused = true
        } else {
            // Otherwise any ad break is resumed, and content plays only if the controller reports
            // neither a paused ad nor an active break.
            controller.resumeAdBreak()
            if (controller.isAdPaused || controller.inAdBreak) {
                // ad playing
            } else {
                // not in ima ad
                super.play()
            }
        }
    }

    override fun pause() {
        // Mirrors play: content is paused only when no IMA ad is paused or in a break.
        controller.pauseAdBreak()
        if (controller.isAdPaused || controller.inAdBreak) {
            // ad playing
        } else {
            // not in ima ad
            super.pause()
        }
    }

    /**
     * Reads report the ad's position during ad progress, but writes always seek content.
     */
    override var currentTime: Double
        get() = controller.adProgressInfo?.currentTime ?: super.currentTime
        set(currentTime) {
            super.currentTime = currentTime
        }

    override fun skip() {
        controller.onContentSeeking()
    }

    fun focus() {
        controller.onAdBuffering()
    }

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        // IMA descriptions are scheduled before the source reaches the base player, so schedule
        // throws here if setup has not run.
        if (source != null && source.ads.isNotEmpty()) {
            for (ad in source.ads) {
                if (ad is GoogleImaAdDescription) {
                    schedule(ad)
                }
            }
            super.setSource(source, config, callback)
        } else {
            super.setSource(source, config, callback)
        }
    }

    override fun reset(callback: ResultCallback<Void?>?) {
        // Ad playback is reset and the scheduler's cue points are cleared and discarded before the
        // base reset.
        controller.resetPlayback()
        if (scheduler != null) {
            scheduler!!.reset()
            scheduler = null
        }
        super.reset(callback)
    }

    /**
     * Uses the controller's ad mute state when it has one; the setter applies to both content and
     * ad.
     */
    override var isMuted: Boolean
        get() = controller.isAdMuted() ?: super.isMuted
        set(muted) {
            super.isMuted = muted
            controller.setAdMuted(muted)
        }

    /**
     * Read from content only, but written to both content and ad.
     */
    override var volume: Double
        get() = super.volume
        set(volume) {
            super.volume = volume
            controller.setAdVolume(volume)
        }

    /**
     * Called by the scheduler when a cue fires. Without stored settings, new defaults start ads at
     * the content's current time; for example, a cue reached at 30 s passes 30. The content's mute
     * flag is forwarded so the request matches the player's state.
     */
    override fun onAdSourceReached(adSource: String) {
        var settings = adsRenderingSettings
        if (settings == null) {
            settings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            settings.setPlayAdsAfterTime(player.currentTime)
        }

        val request = ImaSdkFactory.getInstance().createAdsRequest()
        request.setAdTagUrl(adSource)
        request.setAdWillPlayMuted(player.isMuted)
        requestAds(request, settings)
    }

    /**
     * Requests ads, falling back to the configured rendering settings or to new default ones.
     *
     * @param adsRequest ad request for the cue point.
     */
    override fun requestAds(adsRequest: AdsRequest, adsRenderingSettings: AdsRenderingSettings?) {
        if (!initialized) throw RuntimeException("Trying to use GoogleImaIntegration before it's setup, did you forgot to call addIntegration(GoogleImaIntegration) ?")
        // Settings are chosen in order: argument, then stored settings, then new defaults starting
        // at the current content time.
        var usedAdsRenderingSettings = adsRenderingSettings ?: this.adsRenderingSettings
        if (usedAdsRenderingSettings === null)  {
            usedAdsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            usedAdsRenderingSettings.setPlayAdsAfterTime(player.currentTime)
        }
        controller.requestAds(adsRequest, usedAdsRenderingSettings)
    }

    /**
     * Releases the IMA controller and destroys this integration.
     */
    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
        // The flag is cleared first so later schedule or requestAds calls throw, and the
        // controller is released before the base destroy runs.
        initialized = false
        controller.release()
        super.destroy(detachOnly, callback)
    }

    /**
     * Schedule an ad at the time offset of the description.
     *
     * @param googleImaAdDescription description of the ad to schedule.
     */
    override fun schedule(googleImaAdDescription: GoogleImaAdDescription) {
        if (!initialized) throw RuntimeException("Trying to use GoogleImaIntegration before it's setup, did you forgot to call addIntegration(GoogleImaIntegration) ?")
        // The scheduler is bound to the current content player and reports to this integration.
        if (scheduler == null) {
            scheduler = AdCuePointScheduler(player, this)
        }
        // An offset of 0, when the last playhead time is not past it, is treated as a pre-roll,
        // and the controller is told content is playing before the cue point is added.
        val offset = scheduler!!.parseTimeOffset(googleImaAdDescription.timeOffset)
        // Special case for content scheduling.
        if (offset == 0.0 && offset >= scheduler!!.getLastPlayheadTime()) {
            // Pre-roll case.
            controller.onContentPlaying()
        }
        // The cue keeps both the parsed offset and the raw offset string.
        scheduler!!.addCuePoint(offset, googleImaAdDescription.sources, googleImaAdDescription.timeOffset)
    }

}
