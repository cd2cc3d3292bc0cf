/*
 * Wraps a media3 `BaseRenderer` and passes each `Renderer` and `RendererCapabilities` call
 * straight through to it. The only state it keeps is the wrapped reference. Lifecycle order and
 * state checks are therefore left to the wrapped renderer. Subclasses override single methods,
 * such as `supportsFormat`, to change what the player sees without rewriting playback logic.
 */
package com.valsafen.android.internal.render

import androidx.media3.common.Timeline as d0_2
import androidx.media3.common.Format as o
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as D
import androidx.media3.exoplayer.source.SampleStream as f0_2
import androidx.media3.exoplayer.MediaClock as Q
import androidx.media3.exoplayer.BaseRenderer as e_2
import androidx.media3.exoplayer.Renderer as k0_2
import androidx.media3.exoplayer.RendererCapabilities.Listener as l0_2
import androidx.media3.exoplayer.RendererCapabilities as m0_2
import androidx.media3.exoplayer.RendererConfiguration as n0
import androidx.media3.exoplayer.analytics.PlayerId as C_2

/**
 * The casts to `k0_2` and `m0_2` reach the wrapped renderer through those interfaces. Calls made
 * without a cast go to `e_2`'s own members.
 */
open class ForwardingRenderer(private val renderer: e_2) : k0_2, m0_2 {

    override fun getName(): String {
        return (renderer as k0_2).name
    }

    /**
     * Overridable, so a subclass can claim formats that the wrapped renderer's own check would
     * answer differently.
     */
    override fun supportsFormat(format: o): Int {
        return (renderer as m0_2).supportsFormat(format)
    }

    /**
     * @see m0_2.supportsMixedMimeTypeAdaptation
     */
    override fun supportsMixedMimeTypeAdaptation(): Int {
        return renderer.supportsMixedMimeTypeAdaptation()
    }

    override fun init(index: Int, playerId: C_2, clock: androidx.media3.common.util.Clock) {
        renderer.init(index, playerId, clock)
    }

    override fun getTrackType(): Int {
        return renderer.trackType
    }

    /**
     * Returns the wrapper rather than the wrapped renderer's capabilities. This way capability
     * queries reach this class's `supportsFormat`, including any subclass override.
     */
    override fun getCapabilities(): m0_2 =
        this

    override fun handleMessage(messageType: Int, message: Any?) {
        renderer.handleMessage(messageType, message)
    }

    override fun getState(): Int {
        return renderer.state
    }

    /**
     * All nine arguments are passed on unchanged and in the same order.
     */
    override fun enable(
        configuration: n0,
        formats: Array<o>,
        stream: f0_2,
        positionUs: Long,
        joining: Boolean,
        mayRenderStartOfStream: Boolean,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: D,
    ) {
        renderer.enable(
            configuration,
            formats,
            stream,
            positionUs,
            joining,
            mayRenderStartOfStream,
            startPositionUs,
            offsetUs,
            mediaPeriodId
        )
    }

    override fun start() {
        renderer.start()
    }

    override fun replaceStream(
        formats: Array<o>,
        stream: f0_2,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: D,
    ) {
        renderer.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId)
    }

    override fun getStream(): f0_2? {
        return renderer.stream
    }

    override fun hasReadStreamToEnd(): Boolean {
        return renderer.hasReadStreamToEnd()
    }

    override fun isCurrentStreamFinal(): Boolean {
        return renderer.isCurrentStreamFinal
    }

    override fun setCurrentStreamFinal() {
        renderer.setCurrentStreamFinal()
    }

    override fun maybeThrowStreamError() {
        renderer.maybeThrowStreamError()
    }

    override fun resetPosition(positionUs: Long) {
        renderer.resetPosition(positionUs)
    }

    override fun isReady(): Boolean {
        return (renderer as k0_2).isReady()
    }

    override fun isEnded(): Boolean {
        return (renderer as k0_2).isEnded()
    }

    override fun getReadingPositionUs(): Long {
        return renderer.readingPositionUs
    }

    override fun enableMayRenderStartOfStream() {
        (renderer as k0_2).enableMayRenderStartOfStream()
    }

    override fun setTimeline(timeline: d0_2) {
        renderer.setTimeline(timeline)
    }

    override fun stop() {
        renderer.stop()
    }

    override fun disable() {
        renderer.disable()
    }

    override fun reset() {
        renderer.reset()
    }

    override fun release() {
        renderer.release()
    }

    /**
     * The wrapped renderer would report itself to the listener. This lambda instead reports the
     * wrapper, which is the object the listener was registered with.
     */
    override fun setListener(listener: l0_2) {
        renderer.setListener { notifyCapabilitiesChanged(listener, this, it) }
    }

    override fun clearListener() {
        renderer.clearListener()
    }

    override fun getMediaClock(): Q? =
        renderer.mediaClock

    override fun setPlaybackSpeed(currentPlaybackSpeed: Float, targetPlaybackSpeed: Float) {
        (renderer as k0_2).setPlaybackSpeed(
            currentPlaybackSpeed,
            targetPlaybackSpeed
        )
    }

    override fun getDurationToProgressUs(positionUs: Long, elapsedRealtimeUs: Long): Long {
        return (renderer as k0_2).getDurationToProgressUs(positionUs, elapsedRealtimeUs)
    }

    override fun render(positionUs: Long, elapsedRealtimeUs: Long) {
        (renderer as k0_2).render(positionUs, elapsedRealtimeUs)
    }

    companion object {
        /**
         * The `renderer` argument is ignored. Only `forwardingRenderer` is passed to the listener.
         */
        private fun notifyCapabilitiesChanged(listener: l0_2, forwardingRenderer: ForwardingRenderer, renderer: k0_2) {
            listener.onRendererCapabilitiesChanged(forwardingRenderer)
        }
    }
}
