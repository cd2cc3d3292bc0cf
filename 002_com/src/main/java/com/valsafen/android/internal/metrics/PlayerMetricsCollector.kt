/*
 * Counts playback metrics for one ExoPlayer by registering itself at construction as both its
 * analytics listener and its video frame metadata listener. Dropped-frame reports, frames about to
 * be rendered and bandwidth estimates update four counters, and the Metrics getters read these
 * back directly. Corrupted frames and buffered segments are not tracked and always read as zero.
 * reset() zeroes the counters but stays registered, while destroy() detaches both listeners so the
 * counters stop changing. Every other AnalyticsListener callback is an empty override.
 */
package com.valsafen.android.internal.metrics

import android.media.MediaFormat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.analytics.AnalyticsListener.Events
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import com.valsafen.android.api.metrics.BufferedSegments
import com.valsafen.android.api.metrics.Metrics

/**
 * Collects playback counters from ExoPlayer callbacks.
 */
internal class PlayerMetricsCollector(private val exoplayer: ExoPlayer) : Metrics, AnalyticsListener, VideoFrameMetadataListener {

    /**
     * Sum of the dropped-frame counts reported by onDroppedVideoFrames since construction or the
     * last reset.
     */
    private var droppedVideoFrames = 0L
    /**
     * Incremented once per onVideoFrameAboutToBeRendered call, so it counts frames handed to
     * rendering rather than frames decoded.
     */
    private var totalVideoFrames = 0L
    /**
     * Running sum of the byte counts passed to onBandwidthEstimate; each report adds to it rather
     * than replacing it.
     */
    private var totalBytesLoaded = 0L
    /**
     * Holds only the most recent bitrate estimate, overwritten on each report and never averaged.
     */
    private var bitrateEstimate = 0L

    /**
     * Registering in init means counting starts as soon as the collector is built.
     * setVideoFrameMetadataListener holds a single listener, so this replaces any frame listener
     * set on the player earlier.
     */
    init {
        exoplayer.addAnalyticsListener(this)
        exoplayer.setVideoFrameMetadataListener(this)
    }

    /**
     * Detaches from the player without clearing anything, so the last counter values can still be
     * read after this call.
     */
    internal fun destroy() {
        exoplayer.removeAnalyticsListener(this)

        // Cleared only while this collector is still the frame listener, so a later registration
        // is not cleared.
        exoplayer.clearVideoFrameMetadataListener(this)

    }

    /**
     * Not tracked: each read builds a new snapshot with zero audio and zero video segments.
     */
    override val bufferedSegments: BufferedSegments
        get() = BufferedSegmentsSnapshot(0L,0L)

    /**
     * Corrupted frames are not counted, so this is always zero.
     */
    override fun getCorruptedVideoFrames(): Long {
        return 0L
    }

    override fun getDroppedVideoFrames(): Long {
        return droppedVideoFrames
    }

    override fun getTotalVideoFrames(): Long {
        return totalVideoFrames
    }

    override fun getTotalBytesLoaded(): Long {
        return totalBytesLoaded
    }

    /**
     * Returns the latest bitrate estimate in bits per second as a Double; it stays 0.0 until the
     * first estimate arrives or after reset().
     */
    override fun getCurrentBandwidthEstimate(): Double {
        return bitrateEstimate.toDouble()
    }

    /**
     * Zeroes all four counters but leaves both listeners registered, so counting resumes with the
     * next callback.
     */
    internal fun reset() {
        totalBytesLoaded = 0
        totalVideoFrames = 0
        droppedVideoFrames = 0
        bitrateEstimate = 0
    }

    /**
     * droppedFrames is the count since the previous report, so adding it gives a running total.
     * For example, reports of 3 and then 2 give a total of 5. elapsedMs is ignored.
     */
    override fun onDroppedVideoFrames(
        eventTime: EventTime,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
        droppedVideoFrames += droppedFrames.toLong()
    }

    /**
     * Only the call itself is counted; the timestamps and formats passed in are ignored.
     */
    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?,
    ) {
        totalVideoFrames += 1
    }

    /**
     * The parameter names shadow the fields, so the assignments below need the this. qualifier to
     * reach the fields. Without it they would target the read-only parameters and fail to compile.
     */
    override fun onBandwidthEstimate(
        eventTime: EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        // Bytes accumulate while the bitrate is replaced. For example, reports of 500 bytes at
        // 2000 and then 300 bytes at 1500 leave 800 bytes and a bitrate of 1500.
        this.totalBytesLoaded += totalBytesLoaded
        this.bitrateEstimate = bitrateEstimate
    }

    // region Unused implementations.
    override fun onAudioAttributesChanged(eventTime: EventTime, audioAttributes: AudioAttributes) {}
    override fun onAudioCodecError(eventTime: EventTime, audioCodecError: Exception) {}

    /**
     * Deprecated overloads are overridden alongside their replacements; both are no-ops, so it
     * makes no difference which one the player calls.
     */
    @Deprecated("Deprecated in Java")
    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long
    ) { }
    override fun onAudioDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializationDurationMs: Long,
        initializedTimestampMs: Long
    ) { }
    override fun onAudioDecoderReleased(eventTime: EventTime, decoderName: String) { }
    override fun onAudioDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) { }
    override fun onAudioEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) { }
    override fun onAudioInputFormatChanged(eventTime: EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) { }
    override fun onAudioPositionAdvancing(eventTime: EventTime, playoutStartSystemTimeMs: Long) { }
    override fun onAudioSessionIdChanged(eventTime: EventTime, audioSessionId: Int) { }
    override fun onAudioSinkError(eventTime: EventTime, audioSinkError: Exception) { }
    override fun onAudioTrackInitialized(eventTime: EventTime, audioTrackConfig: AudioSink.AudioTrackConfig) { }
    override fun onAudioTrackReleased(eventTime: EventTime, audioTrackConfig: AudioSink.AudioTrackConfig) { }
    override fun onAudioUnderrun(
        eventTime: EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) { }

    override fun onAvailableCommandsChanged(eventTime: EventTime, availableCommands: Player.Commands) { }
    @Deprecated("Deprecated in Java")
    override fun onCues(eventTime: EventTime, cues: List<Cue>) { }
    override fun onCues(eventTime: EventTime, cueGroup: CueGroup) { }
    override fun onDeviceInfoChanged(eventTime: EventTime, deviceInfo: DeviceInfo) { }
    override fun onDeviceVolumeChanged(eventTime: EventTime, volume: Int, muted: Boolean) { }
    override fun onDownstreamFormatChanged(eventTime: EventTime, mediaLoadData: MediaLoadData) { }
    override fun onDrmKeysLoaded(eventTime: EventTime) { }

    @Deprecated("Deprecated in Java")
    override fun onDrmSessionAcquired(eventTime: EventTime) { }
    override fun onDrmSessionAcquired(eventTime: EventTime, state: Int) { }

    override fun onDrmKeysRemoved(eventTime: EventTime) { }
    override fun onDrmKeysRestored(eventTime: EventTime) { }
    override fun onDrmSessionManagerError(eventTime: EventTime, error: java.lang.Exception) { }
    override fun onDrmSessionReleased(eventTime: EventTime) { }
    /**
     * The batched event callback is also a no-op; all counting happens in the individual callbacks
     * above.
     */
    override fun onEvents(player: Player, events: Events) { }
    override fun onIsLoadingChanged(eventTime: EventTime, isLoading: Boolean) { }
    override fun onIsPlayingChanged(eventTime: EventTime, isPlaying: Boolean) { }
    /**
     * Canceled and completed loads are not summed here; totalBytesLoaded comes only from bandwidth
     * estimates.
     */
    override fun onLoadCanceled(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { }
    override fun onLoadCompleted(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { }
    override fun onLoadError(
        eventTime: EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: java.io.IOException,
        wasCanceled: Boolean
    ) { }

    @Deprecated("Deprecated in Java")
    override fun onLoadStarted(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { }
    override fun onLoadStarted(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, retryCount: Int) { }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(eventTime: EventTime, isLoading: Boolean) { }
    override fun onMaxSeekToPreviousPositionChanged(eventTime: EventTime, maxSeekToPreviousPositionMs: Long) { }
    /**
     * Counters are not reset on item transitions, so totals span all items unless reset() is
     * called.
     */
    override fun onMediaItemTransition(eventTime: EventTime, mediaItem: MediaItem?, reason: Int) { }
    override fun onMediaMetadataChanged(eventTime: EventTime, mediaMetadata: MediaMetadata) { }
    override fun onMetadata(eventTime: EventTime, metadata: Metadata) { }
    override fun onPlayWhenReadyChanged(eventTime: EventTime, playWhenReady: Boolean, reason: Int) { }
    override fun onPlaybackParametersChanged(eventTime: EventTime, playbackParameters: PlaybackParameters) { }
    override fun onPlaybackStateChanged(eventTime: EventTime, state: Int) { }
    override fun onPlaybackSuppressionReasonChanged(eventTime: EventTime, playbackSuppressionReason: Int) { }
    override fun onPlayerError(eventTime: EventTime, error: PlaybackException) { }
    override fun onPlayerErrorChanged(eventTime: EventTime, error: PlaybackException?) { }
    /**
     * Player release does not unregister or reset this collector; only destroy() removes the
     * listeners.
     */
    override fun onPlayerReleased(eventTime: EventTime) { }
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(eventTime: EventTime, playWhenReady: Boolean, playbackState: Int) { }
    override fun onPlaylistMetadataChanged(eventTime: EventTime, mediaMetadata: MediaMetadata) { }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(eventTime: EventTime, reason: Int) { }
    override fun onPositionDiscontinuity(
        eventTime: EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) { }
    /**
     * The first rendered frame is not counted here; totalVideoFrames changes only in
     * onVideoFrameAboutToBeRendered.
     */
    override fun onRenderedFirstFrame(eventTime: EventTime, output: Any, renderTimeMs: Long) { }
    override fun onRendererReadyChanged(eventTime: EventTime, rendererIndex: Int, rendererTrackType: Int, ready: Boolean) { }
    override fun onRepeatModeChanged(eventTime: EventTime, repeatMode: Int) { }
    override fun onSeekBackIncrementChanged(eventTime: EventTime, seekBackIncrementMs: Long) { }
    override fun onSeekForwardIncrementChanged(eventTime: EventTime, seekForwardIncrementMs: Long) { }
    @Deprecated("Deprecated in Java")
    override fun onSeekStarted(eventTime: EventTime) { }
    override fun onShuffleModeChanged(eventTime: EventTime, shuffleModeEnabled: Boolean) { }
    override fun onSkipSilenceEnabledChanged(eventTime: EventTime, skipSilenceEnabled: Boolean) { }
    override fun onSurfaceSizeChanged(eventTime: EventTime, width: Int, height: Int) { }
    override fun onTimelineChanged(eventTime: EventTime, reason: Int) { }
    override fun onTrackSelectionParametersChanged(eventTime: EventTime, parameters: TrackSelectionParameters) { }
    override fun onTracksChanged(eventTime: EventTime, tracks: Tracks) { }
    override fun onUpstreamDiscarded(eventTime: EventTime, mediaLoadData: MediaLoadData) { }

    @Deprecated("Deprecated in Java")
    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
    ) { }
    override fun onVideoDecoderInitialized(
        eventTime: EventTime,
        decoderName: String,
        initializationDurationMs: Long,
        initializedTimestampMs: Long
    ) { }
    override fun onVideoDecoderReleased(eventTime: EventTime, decoderName: String) { }
    override fun onVideoDisabled(eventTime: EventTime, decoderCounters: DecoderCounters) { }
    override fun onVideoEnabled(eventTime: EventTime, decoderCounters: DecoderCounters) { }
    /**
     * frameCount here is not added to totalVideoFrames, which keeps frames counted from a single
     * source.
     */
    override fun onVideoFrameProcessingOffset(eventTime: EventTime, totalProcessingOffsetUs: Long, frameCount: Int) { }
    override fun onVideoInputFormatChanged(eventTime: EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) { }

    @Deprecated("Deprecated in Java")
    override fun onVideoSizeChanged(eventTime: EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) { }
    override fun onVideoSizeChanged(eventTime: EventTime, videoSize: VideoSize) { }
    override fun onVolumeChanged(eventTime: EventTime, volume: Float) { }
    /**
     * Codec errors leave the counters untouched, so values collected before an error stay
     * readable.
     */
    override fun onVideoCodecError(eventTime: EventTime, videoCodecError: java.lang.Exception) { }
    // endregion
}
