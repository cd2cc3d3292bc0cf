/*
 * Runs IMA ads over a content player by owning one ads loader, one display container, the ad
 * layout and a queue of loaded ads managers. initializeAdsLoader must run before requestAds. Each
 * manager the loader delivers becomes the active adsManager if none is active; otherwise it waits
 * in pendingManagers until switchToNextManager destroys the current one and promotes the oldest
 * waiting one. The shared adErrorListener and adEventListener are attached only to the active
 * manager. releaseAds tears everything down so a later initializeAdsLoader starts from scratch.
 */
package com.valsafen.android.internal.ads.ima

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdProgressInfo
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.valsafen.android.api.ads.OmidFriendlyObstruction
import com.valsafen.android.internal.ads.toImaPurpose
import com.valsafen.android.internal.util.Logger2
import com.valsafen.android.internal.util.TimeConverter
import app.res.ViewIds

/**
 * adErrorListener and adEventListener are the per-manager listeners, attached when a manager
 * becomes active and removed before it is destroyed.
 */
class ImaAdsController(
    context: Context,
    private val imaSdkSettings: ImaSdkSettings,
    private val adsContainer: FrameLayout,
    private val contentPlayerContainer: FrameLayout,
    private val adErrorListener: AdErrorEvent.AdErrorListener,
    private val adEventListener: AdEvent.AdEventListener
) {
    /**
     * The factory is initialized once, at construction, with the same settings that are later
     * passed to createAdsLoader.
     */
    private val imaSdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance().also {
        it.initialize(context, imaSdkSettings)
    }

    /**
     * A non-null loader is what hasAdsLoader checks, so it marks whether initializeAdsLoader has
     * already run since the last releaseAds.
     */
    private var adsLoader: AdsLoader? = null
    private var adDisplayContainer: AdDisplayContainer? = null
    /**
     * Obstructions are remembered here so that ones added before the display container exists are
     * still registered when initializeAdsLoader creates it.
     */
    private val friendlyObstructions = mutableListOf<OmidFriendlyObstruction>()
    private var adLayout: FrameLayout? = null
    /**
     * Every playback control below is a silent no-op while this is null.
     */
    private var adsManager: AdsManager? = null
    /**
     * Insertion-ordered, so managers are activated in load order; a null value means the manager
     * is initialized without rendering settings.
     */
    private val pendingManagers = linkedMapOf<AdsManager, AdsRenderingSettings?>()

    /**
     * Set layout for ads
     */
    fun setAdLayout(layout: FrameLayout) {
        this.adLayout = layout
    }

    fun focusManager() {
        this.adsManager?.focus()
    }

    fun getAdCuePoints(): List<Float> {
        // With no active manager the result is an empty list rather than null.
        return this.adsManager?.adCuePoints ?: mutableListOf()
    }

    fun getAdProgressInfo(): AdProgressInfo? {
        return this.adsManager?.adProgressInfo
    }

    /**
     * Get layout for ads
     */
    fun getAdLayout(): FrameLayout? {
        return adLayout
    }

    fun hasPendingManagers(): Boolean {
        return this.pendingManagers.isNotEmpty()
    }

    fun hasAdsLoader(): Boolean {
        return adsLoader != null
    }

    fun resumeAds() {
        adsManager?.resume()
    }

    fun pauseAds() {
        adsManager?.pause()
    }

    fun clearFriendlyObstructions() {
        adDisplayContainer?.unregisterAllFriendlyObstructions()
        friendlyObstructions.clear()
    }

    /**
     * Destroy the current ads manager and initialize the first pending one, if any
     */
    fun switchToNextManager() {
        // Listeners are removed before destroy so the destroyed manager cannot keep sending events
        // to the shared listeners.
        adsManager?.apply {
            removeAdErrorListener(adErrorListener)
            removeAdEventListener(adEventListener)
            destroy()
        }
        adsManager = null
        // Example: with A then B queued, the first call activates A, the second activates B, and a
        // third leaves adsManager null.
        pendingManagers.keys.firstOrNull().let {
            it?.apply {
                val renderingSettings = pendingManagers.remove(this)
                addAdEventListener(adEventListener)
                addAdErrorListener(adErrorListener)
                if (renderingSettings != null) {
                    // This mutates the caller's settings object, which stays referenced in the map
                    // entry until now.
                    renderingSettings.setEnablePreloading(true)
                    init(renderingSettings)
                } else init()
                adsManager = this
            }
        }
    }

    /**
     * Release resources associated with ads
     */
    fun releaseAds() {
        adsManager?.let {
            it.removeAdErrorListener(adErrorListener)
            it.removeAdEventListener(adEventListener)
            it.destroy()
            adsManager = null
        }
        // Waiting managers never had the shared listeners attached, so destroying them needs no
        // listener removal.
        pendingManagers.keys.forEach { it.destroy() }
        pendingManagers.clear()
        adDisplayContainer?.let {
            it.destroy()
            adDisplayContainer = null
        }
        // The layout is detached from adsContainer because the next initializeAdsLoader builds and
        // adds a fresh one.
        adLayout?.let {
            it.removeAllViews()
            adsContainer.removeView(it)
            adLayout = null
        }
        // The loader is released last and set to null, which lets initializeAdsLoader run again.
        adsLoader?.let {
            it.release()
            adsLoader = null
        }
    }

    fun resumeAdPlayback() {
        adsManager?.resume()
    }

    /**
     * Show the ad layout and hide the surface views of the content player
     */
    fun showAdLayout() {
        adLayout?.apply {
            visibility = View.VISIBLE
        }
        // Walks the whole content container tree and hides only SurfaceViews, leaving other views
        // untouched.
        contentPlayerContainer.setSurfaceViewsVisibility(View.GONE)
    }

    /**
     * Show the surface views of the content player and hide the ad layout
     */
    fun showContentPlayer() {
        contentPlayerContainer.setSurfaceViewsVisibility(View.VISIBLE)
        adLayout?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Skip the current ad
     */
    fun skipAd() {
        adsManager?.skip()
    }

    /**
     * Discard any remaining linear ads in current break.
     */
    fun discardAdBreak() {
        adsManager?.discardAdBreak()
    }

    /**
     * Start playback of the loaded ads
     */
    fun startAds() {
        adsManager?.start()
    }

    /**
     * Initialize the ads loader if there is none yet
     */
    fun initializeAdsLoader(
        adPlayer: VideoAdPlayer,
        errorListener: AdErrorEvent.AdErrorListener,
        adsLoadedListener: AdsLoader.AdsLoadedListener,
        adsRenderingSettings: AdsRenderingSettings?
    ) {
        // While a loader exists, repeat calls do nothing, so a new adPlayer, listeners or
        // rendering settings are ignored until releaseAds.
        if (!hasAdsLoader()) {
            // Initialize FrameLayout container for displaying ads
            adLayout = FrameLayout(adsContainer.context).apply {
                id = ViewIds.theo_ima_container
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
                setBackgroundColor(Color.BLACK)
                // The layout starts hidden; showAdLayout makes it visible.
                visibility = View.GONE
            }
            if (Logger2.isTagEnabled("THEO_GoogleIMA")) {
                Log.i("THEO_GoogleIMA", "Preparing AdsLoader")
                Logger2.dispatchLog(Log.INFO, "THEO_GoogleIMA", "Preparing AdsLoader")
            }
            // Add new FrameLayout container to the ads container
            adsContainer.addView(adLayout)

            // Create an AdDisplayContainer for the given ad player and register the known obstructions
            adDisplayContainer =
                ImaSdkFactory.createAdDisplayContainer(adLayout!!, adPlayer).also { adDc ->
                    friendlyObstructions.map { fo ->
                        imaSdkFactory.createFriendlyObstruction(
                            fo.view,
                            fo.purpose.toImaPurpose(),
                            fo.reasonString
                        ).also {
                            // Registers obstructions that were added before this container
                            // existed.
                            adDc?.registerFriendlyObstruction(it)
                        }
                    }
                }

            adsLoader = imaSdkFactory.createAdsLoader(
                adsContainer.context, imaSdkSettings, adDisplayContainer!!
            ).also {
                // errorListener reports loader-level errors, separate from adErrorListener, which
                // is attached to each manager.
                it?.addAdErrorListener(errorListener)
            }
            adsLoader?.addAdsLoadedListener {
                // Only the first loaded manager is initialized right away; later ones are queued
                // with the same rendering settings captured from this call.
                if (adsManager == null) {
                    val manager = it.adsManager!!
                    manager.addAdEventListener(adEventListener)
                    manager.addAdErrorListener(adErrorListener)
                    if (adsRenderingSettings != null) {
                        adsRenderingSettings.setEnablePreloading(true)
                        manager.init(adsRenderingSettings)
                    } else {
                        manager.init()
                    }
                    adsManager = manager
                } else {
                    // Another manager is active, keep this one until it is switched to
                    pendingManagers[it.adsManager!!] = adsRenderingSettings
                }
                // The caller is notified for both active and queued managers, after the manager
                // has been handled.
                adsLoadedListener.onAdsManagerLoaded(it)
            }
        }
    }

    /**
     * Provide information on a view that obstructs the ad view.
     */
    fun addFriendlyObstruction(omidFriendlyObstruction: OmidFriendlyObstruction) {
        val friendlyObstruction = imaSdkFactory.createFriendlyObstruction(
            omidFriendlyObstruction.view,
            omidFriendlyObstruction.purpose.toImaPurpose(),
            omidFriendlyObstruction.reasonString
        )
        // Without a container yet, registration happens later from the stored list in
        // initializeAdsLoader.
        adDisplayContainer?.registerFriendlyObstruction(friendlyObstruction)
        friendlyObstructions.add(omidFriendlyObstruction)
    }

    fun requestAds(adsRequest: AdsRequest) {
        adsLoader?.requestAds(adsRequest)
    }

    fun getAdProgressSeconds(): Double {
        val progress = adsManager?.adProgress
        // Falls back to 0 ms when there is no active manager or it reports no progress.
        return TimeConverter.msToSeconds(progress?.currentTimeMs ?: 0L)
    }

    companion object {
        private fun View.setSurfaceViewsVisibility(visibility: Int) {
            // A SurfaceView that already has the target visibility is left alone; since
            // SurfaceView is not a ViewGroup, recursion stops there.
            if (this is SurfaceView && this.visibility != visibility) {
                this.visibility = visibility
            } else if (this is ViewGroup) {
                for (i in 0 until this.childCount) {
                    val child = this.getChildAt(i)
                    child.setSurfaceViewsVisibility(visibility)
                }
            }
        }
    }
}
