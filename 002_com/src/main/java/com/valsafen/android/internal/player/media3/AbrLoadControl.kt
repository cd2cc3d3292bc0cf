/*
 * Wraps a DefaultLoadControl and forwards allocator, back-buffer, lifecycle, track-selection,
 * preloading and playback-start calls to it. The one change is in shouldContinueLoading, where
 * loading also stops once the buffered duration reaches the Abr's target buffer. The two
 * deprecated overloads call the LoadControl interface defaults instead of the inner control.
 */
package com.valsafen.android.internal.player.media3

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator

import com.valsafen.android.api.abr.Abr

import kotlin.time.Duration.Companion.seconds

class AbrLoadControl(private val abr: Abr) : LoadControl {

    /**
     * Holds all buffering state and owns the allocator. Every non-deprecated override reads from
     * or forwards to it.
     */
    private val loadControl: DefaultLoadControl

    init {
        // The arguments are min buffer 50000 ms, max buffer Int.MAX_VALUE ms, and 300 ms each for
        // starting playback and for resuming after a rebuffer. The max is effectively unbounded,
        // so abr.targetBuffer supplies the upper limit.
        loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(50000, Int.MAX_VALUE, 300, 300)
            .build()
    }

    override fun getAllocator(): Allocator {
        return loadControl.allocator
    }

    override fun getBackBufferDurationUs(playerId: PlayerId): Long {
        return loadControl.getBackBufferDurationUs(playerId)
    }

    override fun onPrepared(playerId: PlayerId) {
        loadControl.onPrepared(playerId)
    }

    override fun onReleased(playerId: PlayerId) {
        loadControl.onReleased(playerId)
    }

    override fun onStopped(playerId: PlayerId) {
        loadControl.onStopped(playerId)
    }

    @Deprecated("")
    override fun onTracksSelected(
        renderers: Array<out Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: Array<out ExoTrackSelection?>,
    ) {
        // Goes to the interface default, not the inner DefaultLoadControl.
        super.onTracksSelected(renderers, trackGroups, trackSelections)
    }

    override fun retainBackBufferFromKeyframe(playerId: PlayerId): Boolean {
        return loadControl.retainBackBufferFromKeyframe(playerId)
    }

    /**
     * Both conditions must hold. If abr.targetBuffer is 30, it becomes 30,000,000 µs. At a
     * buffered duration of 30,000,000 µs or more, loading stops, even below the inner 50 s minimum
     * that would otherwise keep loading.
     */
    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean {
        // Stop loading once the ABR target buffer is filled.
        val shouldContinue = loadControl.shouldContinueLoading(parameters) && parameters.bufferedDurationUs < abr.targetBuffer.seconds.inWholeMicroseconds
        return shouldContinue
    }

    override fun shouldContinuePreloading(
        timeline: Timeline,
        mediaPeriodId: MediaSource.MediaPeriodId,
        positionUs: Long,
    ): Boolean {
        return loadControl.shouldContinuePreloading(timeline, mediaPeriodId, positionUs)
    }

    @Deprecated("")
    override fun shouldStartPlayback(
        positionUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long,
    ): Boolean {
        // Goes to the interface default, not the inner DefaultLoadControl.
        return super.shouldStartPlayback(positionUs, playbackSpeed, rebuffering, targetLiveOffsetUs)
    }

    override fun onTracksSelected(
        parameters: LoadControl.Parameters,
        trackGroups: TrackGroupArray,
        trackSelections: Array<out ExoTrackSelection?>,
    ) {
        loadControl.onTracksSelected(parameters, trackGroups, trackSelections)
    }

    override fun shouldStartPlayback(parameters: LoadControl.Parameters): Boolean {
        return loadControl.shouldStartPlayback(parameters)
    }
}
