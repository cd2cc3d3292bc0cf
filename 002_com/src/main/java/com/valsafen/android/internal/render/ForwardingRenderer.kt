package com.valsafen.android.internal.render

import androidx.media3.common.d0_2
import androidx.media3.common.o
import androidx.media3.exoplayer.source.D
import androidx.media3.exoplayer.source.f0_2
import x2.Q
import x2.e_2
import x2.k0_2
import x2.l0_2
import x2.m0_2
import x2.n0
import y2.C_2

/**
 * Each call is delegated to the wrapped renderer. The casts to k0_2 and m0_2 throw
 * ClassCastException if the wrapped renderer does not implement them.
 */
open class ForwardingRenderer(private val renderer: e_2) : k0_2, m0_2 {

    override fun getName(): String {
        return (renderer as k0_2).name
    }

    /**
     * Subclasses override this method to accept extra formats before the call reaches the wrapped
     * renderer.
     */
    override fun supportsFormat(format: o): Int {
        return (renderer as m0_2).supportsFormat(format)
    }

    /**
     * @see m0_2.supportsMixedMimeTypeAdaptation
     */
    fun supportsMixedMimeTypeAdaptation(): Int {
        return renderer.supportsMixedMimeTypeAdaptation()
    }

    fun init(index: Int, playerId: C_2, clock: r2.e_2) {
        renderer.init(index, playerId, clock)
    }

    fun getTrackType(): Int {
        return renderer.trackType
    }

    /**
     * This returns the wrapper itself, so capability queries see supportsFormat overrides in
     * subclasses such as CueRenderer.
     */
    val capabilities: m0_2
        get() = this

    fun handleMessage(messageType: Int, message: Any?) {
        renderer.handleMessage(messageType, message)
    }

    fun getState(): Int {
        return renderer.state
    }

    fun enable(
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
        // All arguments are passed through unchanged and in the same order.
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

    fun start() {
        renderer.start()
    }

    fun replaceStream(
        formats: Array<o>,
        stream: f0_2,
        startPositionUs: Long,
        offsetUs: Long,
        mediaPeriodId: D,
    ) {
        renderer.replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId)
    }

    fun getStream(): f0_2? {
        return renderer.stream
    }

    fun hasReadStreamToEnd(): Boolean {
        return renderer.hasReadStreamToEnd()
    }

    fun isCurrentStreamFinal(): Boolean {
        return renderer.isCurrentStreamFinal
    }

    fun setCurrentStreamFinal() {
        renderer.setCurrentStreamFinal()
    }

    fun maybeThrowStreamError() {
        renderer.maybeThrowStreamError()
    }

    fun resetPosition(positionUs: Long) {
        renderer.resetPosition(positionUs)
    }

    override fun isReady(): Boolean {
        return (renderer as k0_2).isReady()
    }

    override fun isEnded(): Boolean {
        return (renderer as k0_2).isEnded()
    }

    fun getReadingPositionUs(): Long {
        return renderer.readingPositionUs
    }

    override fun enableMayRenderStartOfStream() {
        (renderer as k0_2).enableMayRenderStartOfStream()
    }

    fun setTimeline(timeline: d0_2) {
        renderer.setTimeline(timeline)
    }

    fun stop() {
        renderer.stop()
    }

    fun disable() {
        renderer.disable()
    }

    fun reset() {
        renderer.reset()
    }

    fun release() {
        renderer.release()
    }

    fun setListener(listener: l0_2) {
        // The listener receives this wrapper rather than the wrapped renderer, so it sees the
        // object it was registered on.
        renderer.setListener { notifyCapabilitiesChanged(listener, this, it) }
    }

    fun clearListener() {
        renderer.clearListener()
    }

    val mediaClock: Q?
        get() = renderer.mediaClock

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
        private fun notifyCapabilitiesChanged(listener: l0_2, forwardingRenderer: ForwardingRenderer, renderer: k0_2) {
            listener.onRendererCapabilitiesChanged(forwardingRenderer)
        }
    }
}
