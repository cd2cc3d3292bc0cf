/*
 * Wraps another ContentPlayer and passes every property read, write and method call straight
 * through to it, optionally re-dispatching the wrapped player's events through this object's own
 * dispatcher. When forwardEvents is true, the init block registers forwardPlayerEvent on the
 * wrapped player. Each event first goes to handleForwardedPlayerEvent, which subclasses can
 * override to consume it; otherwise it reaches this wrapper's listeners. Track lists and isInvalid
 * are fixed when the wrapper is built, while every other property reads the wrapped player live.
 * Destroying either tears down the wrapped player and cleans up in its callback, or, when only
 * detaching, cleans up at once.
 */
package com.valsafen.android.internal.player

import android.view.Surface

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.util.ResultCallback
import player.events.replies.PlaybackEvent

import java.util.Date

open class ForwardingContentPlayer(
    var player: ContentPlayer,
    val forwardEvents: Boolean = true
) : BaseEventDispatcher<PlaybackEvent>(), ContentPlayer {
    
    /**
     * The wrapper's listeners see an event only when handleForwardedPlayerEvent returns false, so
     * an override returning true hides that event from them. This property must stay declared
     * above the init block, because initializers run in declaration order and the init block
     * registers it.
     */
    val forwardPlayerEvent : EventListener<PlaybackEvent> = EventListener { event ->
        if (!handleForwardedPlayerEvent(event)) {
            dispatchEventSync(event)
        }
    }

    /**
     * Set only in destroy's completion callback, so it stays false while the wrapped player's
     * destroy is still pending.
     */
    private var isDestroyed: Boolean = false

    /**
     * The same listener instance is removed again in destroy, and only when forwardEvents is true,
     * matching this registration.
     */
    init {
        if (forwardEvents) {
            player.addAllEventListener(forwardPlayerEvent)
        }
    }

    // captured once from the wrapped player at construction
    override val audioTracks: AudioTrackList = player.audioTracks
    override val videoTracks: VideoTrackList = player.videoTracks
    override val textTracks: TextTrackList = player.textTracks
    override val isInvalid: Boolean = player.isInvalid

    fun isDestroyed() : Boolean { return isDestroyed }

    /**
     * While a destroy is still in progress this passes, because the flag flips only when cleanup
     * runs.
     */
    fun checkNotDestroyed() {
        if (isDestroyed) {
            throw IllegalStateException("Must not be destroyed")
        }
    }

    /**
     * Subclass hook: returning true consumes an event from the wrapped player so it is not
     * re-dispatched. The default returns false, so every event is forwarded.
     */
    open fun handleForwardedPlayerEvent(event: PlaybackEvent) : Boolean {
        return false
    }

    /**
     * From here on, each access goes to the current player object, so values reflect its state at
     * the moment of the call.
     */
    override var aspectRatio : AspectRatio get() { return player.aspectRatio }
        set(aspectRatio) { player.aspectRatio = aspectRatio }
    override val buffered : TimeRanges get() { return player.buffered }
    override var currentProgramDateTime : Date? get() { return player.currentProgramDateTime }
        set(t) { player.currentProgramDateTime = t }
    override var currentTime : Double get() { return player.currentTime }
        set(t) { player.currentTime = t }
    override val duration : Double get() { return player.duration }
    override val error : String? get() { return player.error }
    override val hespApi : HespApi get() { return player.hespApi }
    override val isEnded : Boolean get() { return player.isEnded }
    override val isPaused : Boolean get() { return player.isPaused }
    override val latencyManager : LatencyManager get() { return player.latencyManager }
    override val metrics : Metrics get() { return player.metrics }
    override var isMuted : Boolean get() { return player.isMuted }
        set(m) { player.isMuted = m }
    override var playbackRate : Double get() { return player.playbackRate }
        set(r) { player.playbackRate = r }
    override val played : TimeRanges get() { return player.played }
    override var preload : PreloadType get() { return player.preload }
        set(preload) { player.preload = preload }
    override val readyState : ReadyState get() { return player.readyState }
    override val isSeeking : Boolean get() { return player.isSeeking }
    override val seekable : TimeRanges get() { return player.seekable }
    override val source : SourceDescription? get() { return player.source }
    override var surface : Surface? get() { return player.surface }
        set(s) { player.surface = s }
    override val videoHeight : Int get() { return player.videoHeight }
    override val videoWidth : Int get() { return player.videoWidth }
    override val abr : Abr get() { return player.abr }
    override var volume : Double get() { return player.volume }
        set(v) { player.volume = v }
    override val renderingTarget : RenderingTarget get() { return player.renderingTarget }
    override fun setRenderingTarget(renderingTarget : RenderingTarget) { player.setRenderingTarget(renderingTarget) }
    /**
     * Marked final so the interface's destroy always goes through the two-argument overload with
     * detachOnly false, which also destroys the wrapped player.
     */
    final override fun destroy(callback: ResultCallback<Void?>?) {
        destroy(false, callback)
    }

    // with detachOnly the wrapped player is left alive and only this wrapper is released
    open fun destroy(detachOnly: Boolean = false, callback: ResultCallback<Void?>?) {
        // Cleanup shared by both paths. It marks this wrapper destroyed, drops its own listeners,
        // unregisters forwardPlayerEvent from the wrapped player and then reports null to the
        // caller's callback, if one was given.
        val onDestroyed = ResultCallback<Void?> {
            isDestroyed = true
            removeAllEventListeners()
            if (forwardEvents) {
                player.removeAllEventListener(forwardPlayerEvent)
            }
            callback?.onResult(null)
        }
        // Runs the cleanup immediately without calling the wrapped player's destroy, so that
        // player and its other listeners stay as they were.
        if (detachOnly) {
            onDestroyed.onResult(null)
            return
        }
        // Cleanup waits for the wrapped player's destroy callback. If that callback never fires,
        // isDestroyed stays false and forwardPlayerEvent stays registered.
        player.destroy(onDestroyed)
    }

    /**
     * These methods hand their arguments and callbacks unchanged to the wrapped player.
     */
    override fun pause() { player.pause() }
    override fun play() { player.play() }
    override fun setSource(
        source: SourceDescription?,
        config: ValsaFenConfig,
        callback: ResultCallback<Void?>?
    ) { player.setSource(source, config, callback) }
    
    override fun preloadSource(source: SourceDescription, config: ValsaFenConfig) {
        player.preloadSource(source, config)
    }
    
    override fun switchToPreloaded() {
        player.switchToPreloaded()
    }

    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        player.setCustomSurface(surface, width, height)
    }

    override fun invalidatePlayer(exception: ValsaFenException) {
        player.invalidatePlayer(exception)
    }

    override fun reset(callback: ResultCallback<Void?>?) {
        player.reset(callback)
    }

    override fun getIntegration(integrationType: IntegrationType): Integration? {
        return player.getIntegration(integrationType)
    }

    override fun addIntegration(integration: Integration) {
        player.addIntegration(integration)
    }

    override fun removeIntegration(integration: Integration) {
        player.removeIntegration(integration)
    }

}
