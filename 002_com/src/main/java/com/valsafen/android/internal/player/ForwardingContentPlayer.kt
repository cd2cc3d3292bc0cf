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
import com.valsafen.android.internal.player.PlaybackEvent

import java.util.Date

/**
 * Wraps a ContentPlayer and forwards every call to it, except the track lists and isInvalid, which
 * are fixed when the wrapper is built. With forwardEvents, every event of the wrapped player is
 * re-dispatched from this wrapper, unless handleForwardedPlayerEvent consumes it.
 */
open class ForwardingContentPlayer(
    private var player: ContentPlayer,
    private val forwardEvents: Boolean = true
) : BaseEventDispatcher<PlaybackEvent>(), ContentPlayer {
    
    /**
     * Events are re-dispatched synchronously, so this wrapper's listeners run inside the wrapped
     * player's dispatch.
     */
    private val forwardPlayerEvent : EventListener<PlaybackEvent> = EventListener { event ->
        if (!handleForwardedPlayerEvent(event)) {
            dispatchEventSync(event)
        }
    }

    private var isDestroyed: Boolean = false

    /**
     * This runs before the property initializers below, but it only reads the constructor's
     * player, so the order is fine. The same listener instance is passed to removeAllEventListener
     * in destroy, so it must stay a single stored value.
     */
    init {
        if (forwardEvents) {
            player.addAllEventListener(forwardPlayerEvent)
        }
    }

    // captured once from the wrapped player at construction
    private val audioTracks: AudioTrackList = player.audioTracks
    private val videoTracks: VideoTrackList = player.videoTracks
    private val textTracks: TextTrackList = player.textTracks
    /**
     * This value is read once here, so isInvalid() does not follow a later invalidatePlayer call
     * or a setPlayer swap.
     */
    private val isInvalid: Boolean = player.isInvalid

    fun getPlayer() : ContentPlayer { return player }
    /**
     * This replaces the target of forwarding only. The event listener stays on the old player, and
     * destroy later removes it from the new one. Track lists and isInvalid still come from the
     * first player.
     */
    fun setPlayer(player : ContentPlayer) { this.player = player }
    fun getForwardEvents() : Boolean { return forwardEvents }
    fun getForwardPlayerEvent() : EventListener<PlaybackEvent> { return forwardPlayerEvent }
    fun isDestroyed() : Boolean { return isDestroyed }

    /**
     * Nothing in this class calls this. Subclasses can use it to guard calls made after destroy
     * has finished.
     */
    fun checkNotDestroyed() {
        if (isDestroyed) {
            throw IllegalStateException("Must not be destroyed")
        }
    }

    /**
     * Subclasses return true to consume an event. It is then not dispatched to this wrapper's
     * listeners. By default every event passes through.
     */
    open fun handleForwardedPlayerEvent(event: PlaybackEvent) : Boolean {
        return false
    }

    override fun getAspectRatio() : AspectRatio { return player.aspectRatio }
    override fun setAspectRatio(aspectRatio : AspectRatio) { player.aspectRatio = aspectRatio }
    override fun getAudioTracks() : AudioTrackList { return audioTracks }
    override fun getBuffered() : TimeRanges { return player.buffered }
    override fun setCurrentProgramDateTime(t : Date?) { player.currentProgramDateTime = t }
    override fun getCurrentProgramDateTime() : Date? { return player.currentProgramDateTime }    
    override fun getCurrentTime() : Double { return player.currentTime }
    override fun setCurrentTime(t : Double) { player.currentTime = t }
    override fun getDuration() : Double { return player.duration }
    override fun getError() : String? { return player.error }
    override fun getHespApi() : HespApi { return player.hespApi }
    override fun isEnded() : Boolean { return player.isEnded }
    override fun isPaused() : Boolean { return player.isPaused }
    override fun getLatencyManager() : LatencyManager { return player.latencyManager }
    override fun getMetrics() : Metrics { return player.metrics }
    override fun isMuted() : Boolean { return player.isMuted }
    override fun setMuted(m : Boolean) { player.isMuted = m }
    override fun getPlaybackRate() : Double { return player.playbackRate }
    override fun setPlaybackRate(r : Double) { player.playbackRate = r }
    override fun getPlayed() : TimeRanges { return player.played }
    override fun getPreload() : PreloadType? { return player.preload }
    override fun setPreload(preload : PreloadType) { player.preload = preload }
    override fun getReadyState() : ReadyState { return player.readyState }
    override fun isSeeking() : Boolean { return player.isSeeking }
    override fun getSeekable() : TimeRanges { return player.seekable }
    override fun getSource() : SourceDescription? { return player.source }
    override fun setSurface(s : Surface?) { player.surface = s }
    override fun getSurface() : Surface? { return player.surface }
    override fun getTextTracks() : TextTrackList { return textTracks }
    override fun getVideoHeight() : Int { return player.videoHeight }
    override fun getVideoTracks() : VideoTrackList { return videoTracks }
    override fun isInvalid() : Boolean { return isInvalid }
    override fun getVideoWidth() : Int { return player.videoWidth }
    override fun getAbr() : Abr { return player.abr }
    override fun getVolume() : Double { return player.volume }
    override fun setVolume(v : Double) { player.volume = v }
    override fun getRenderingTarget() : RenderingTarget? { return player.renderingTarget }
    override fun setRenderingTarget(renderingTarget : RenderingTarget) { player.renderingTarget = renderingTarget }
    /**
     * Final, so that every destroy coming through the ContentPlayer interface goes through the
     * two-argument overload, which subclasses can override.
     */
    final override fun destroy(callback: ResultCallback<Void?>?) {
        destroy(false, callback)
    }

    // with detachOnly the wrapped player is left alive and only this wrapper is released
    open fun destroy(detachOnly: Boolean = false, callback: ResultCallback<Void?>?) {
        val onDestroyed = ResultCallback<Void?> {
            isDestroyed = true
            removeAllEventListeners()
            if (forwardEvents) {
                player.removeAllEventListener(forwardPlayerEvent)
            }
            callback?.onResult(null)
        }
        // With detachOnly, teardown runs at once on the calling thread and player.destroy is never
        // called.
        if (detachOnly) {
            onDestroyed.onResult(null)
            return
        }
        player.destroy(onDestroyed)
    }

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
