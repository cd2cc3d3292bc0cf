/*
 * Implements IMA's VideoAdPlayer by playing each ad URL on one of the SDK's own content players
 * inside the ad layout. IMA drives it through loadAd, playAd, pauseAd, stopAd and release. The ad
 * player's loaded, time, waiting, ended and error events are relayed to every registered IMA
 * callback, but only while an ad is loaded. The ad player and its surface controller are kept
 * between ads and rebuilt only when a different factory is needed or the layout changes. Volume
 * and mute are remembered here, so each new or reused player receives them on load.
 */
package com.valsafen.android.internal.ads.ima

import android.content.Context
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.LoadedDataEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.event.player.WaitingEvent
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.util.TimeConverter
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import com.valsafen.android.internal.view.PlayerSurfaceController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * IMA's ad player: plays each ad's media on a content player made by the registry, shown in the ad
 * layout, and reports its playback to IMA's callbacks.
 *
 * @param contentPlayer the player of the content the ads interrupt.
 */
internal class ImaAdsLoader(
    private val context: Context,
    contentPlayer: ContentPlayer,
    private val network: DefaultNetwork,
    private val contentPlayerRegistry: ContentPlayerRegistry
) : VideoAdPlayer {
    /**
     * Copy-on-write, so iteration works on a snapshot and a callback added or removed while events
     * are being sent does not break the loop.
     */
    private val callbacks = CopyOnWriteArrayList<VideoAdPlayer.VideoAdPlayerCallback>()
    /**
     * One default config is shared by every ad player and every setSource call.
     */
    private val config: ValsaFenConfig = ValsaFenConfig.Builder().build()
    private val lifecycleManager = LifecycleManager()
    private var adLayout: FrameLayout? = null
    private var surfaceController: PlayerSurfaceController? = null
    private var adPlayer: ContentPlayer? = null
    private var adPlayerFactory: ContentPlayerFactory? = null
    private var currentAd: AdMediaInfo? = null
    /**
     * True only between pauseAd and the next playAd or loadAd. It makes playAd report onResume,
     * and it stops resume() from restarting an ad that IMA paused.
     */
    private var adPaused = false
    /**
     * Multiplied by 100 in getVolume, so 0.5 is reported as 50 and 0.257 as 25, because toInt
     * truncates.
     */
    private var adVolume = 1.0
    private var muted = false

    /**
     * The listeners are fields so releasePlayer can remove the same instances it added. Each one
     * forwards to IMA only while an ad is loaded.
     */
    private val loadedListener = EventListener<LoadedDataEvent> { ad { onLoaded(it) } }
    private val timeUpdateListener = EventListener<TimeUpdateEvent> { ad { a -> onAdProgress(a, getAdProgress()) } }
    private val waitingListener = EventListener<WaitingEvent> { ad { onBuffering(it) } }
    private val endedListener = EventListener<EndedEvent> { ad { onEnded(it) } }
    private val errorListener = EventListener<ErrorEvent> { ad { onError(it) } }

    /** The ready state of the loaded ad, or null when no ad is loaded. */
    val readyState: ReadyState?
        get() = currentAd?.let { adPlayer?.readyState }

    /** The duration in seconds of the loaded ad, or null when no ad is loaded. */
    val adDuration: Double?
        get() = currentAd?.let { adPlayer?.duration }

    val isMuted: Boolean
        get() = muted

    /** Sets the layout the ads are shown in; the ad player's views are added to it. */
    fun setAdLayout(layout: FrameLayout?) {
        if (layout === adLayout) return
        // The old player and the controller built on the old layout are dropped; the next loadAd
        // builds both again on the new layout.
        releasePlayer()
        surfaceController?.destroy()
        surfaceController = null
        adLayout = layout
    }

    fun setVolume(volume: Double) {
        adVolume = volume
        // Stored so that a player created by a later loadAd gets the same volume.
        adPlayer?.volume = volume
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        adPlayer?.isMuted = muted
    }

    /** Pauses the loaded ad without telling IMA, as for the activity going to the background. */
    fun pause() {
        adPlayer?.pause()
    }

    /** Resumes the loaded ad after [pause], unless IMA paused it. */
    fun resume() {
        if (currentAd != null && !adPaused) adPlayer?.play()
    }

    /** Tells IMA the content has ended, so it can play the post-roll. */
    fun notifyContentEnded() {
        for (callback in callbacks) callback.onContentComplete()
    }

    /** Releases the ad player and its views and drops IMA's callbacks. */
    fun destroy() {
        // release clears the ad and destroys the player before the controller that showed it is
        // destroyed. With the callbacks cleared, nothing more reaches IMA.
        release()
        surfaceController?.destroy()
        surfaceController = null
        callbacks.clear()
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        currentAd = adMediaInfo
        adPaused = false
        val source = SourceDescription.Builder(adMediaInfo.url).build()
        val factory = contentPlayerRegistry.getFactory(source)
        val layout = adLayout
        // Without a player factory for the URL or a layout to show it in, IMA is told the ad
        // failed, and any earlier player is kept.
        if (factory == null || layout == null) {
            for (callback in callbacks) callback.onError(adMediaInfo)
            return
        }
        // The player is reused while the same factory plays the ads, as the base player does.
        if (factory !== adPlayerFactory) {
            releasePlayer()
            // The surface controller outlives individual players on the same layout and is created
            // only once per layout.
            val controller = surfaceController ?: PlayerSurfaceController(context, network, layout).also {
                surfaceController = it
            }
            adPlayer = factory.createPlayer(context, controller, config, lifecycleManager, network).also {
                controller.setContentPlayer(it)
                it.addEventListener(PlayerEventTypes.LOADEDDATA, loadedListener)
                it.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
                it.addEventListener(PlayerEventTypes.WAITING, waitingListener)
                it.addEventListener(PlayerEventTypes.ENDED, endedListener)
                it.addEventListener(PlayerEventTypes.ERROR, errorListener)
            }
            adPlayerFactory = factory
        }
        // Volume and mute are applied on every load, since the player may have just been created.
        adPlayer?.let {
            it.volume = adVolume
            it.isMuted = muted
            it.setSource(source, config, null)
        }
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        // Example: loadAd followed by playAd sends onPlay, while pauseAd followed by playAd sends
        // onResume.
        val wasPaused = adPaused
        adPaused = false
        adPlayer?.play()
        for (callback in callbacks) {
            if (wasPaused) callback.onResume(adMediaInfo) else callback.onPlay(adMediaInfo)
        }
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        adPaused = true
        adPlayer?.pause()
        for (callback in callbacks) callback.onPause(adMediaInfo)
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        // The player is only paused, not released, so the next loadAd can reuse it. Clearing
        // currentAd makes the ad helper drop any later events from it.
        currentAd = null
        adPaused = false
        adPlayer?.pause()
    }

    override fun release() {
        currentAd = null
        releasePlayer()
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        // Registering the same callback twice leaves one entry, so it hears each event once.
        callbacks.addIfAbsent(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    /** Progress in ms of the loaded ad; not ready until its duration is known. */
    override fun getAdProgress(): VideoProgressUpdate {
        val player = adPlayer ?: return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        val duration = player.duration
        // A NaN, zero or negative duration means the media cannot report progress yet.
        if (currentAd == null || duration.isNaN() || duration <= 0.0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
        return VideoProgressUpdate(TimeConverter.secondsToMs(player.currentTime), TimeConverter.secondsToMs(duration))
    }

    /** Volume in percent, 0 while muted. */
    override fun getVolume(): Int = if (muted) 0 else (adVolume * 100).toInt()

    /** Runs [block] on each callback with the loaded ad; events after the ad was stopped are dropped. */
    private inline fun ad(block: VideoAdPlayer.VideoAdPlayerCallback.(AdMediaInfo) -> Unit) {
        // IMA gets no events while no ad is loaded, such as a late ended event after stopAd.
        val ad = currentAd ?: return
        for (callback in callbacks) callback.block(ad)
    }

    private fun releasePlayer() {
        // A second call finds adPlayer null and returns, so repeated releases do nothing.
        val player = adPlayer ?: return
        adPlayer = null
        adPlayerFactory = null
        // The controller is detached and the listeners removed before destroy, so no listener of
        // this loader stays attached to the dying player.
        surfaceController?.setContentPlayer(null)
        player.removeEventListener(PlayerEventTypes.LOADEDDATA, loadedListener)
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
        player.removeEventListener(PlayerEventTypes.WAITING, waitingListener)
        player.removeEventListener(PlayerEventTypes.ENDED, endedListener)
        player.removeEventListener(PlayerEventTypes.ERROR, errorListener)
        player.destroy(null)
    }
}
