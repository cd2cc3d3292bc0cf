/*
 * Loads one selected track of a live stream through a chain of requests and feeds the decoded
 * samples to the player. continueLoading builds either an initialization request or a numbered
 * continuation request for the current quality. It passes that request and the shared extractor to
 * the Loader, and each load callback asks the period callback to continue, which closes the loop.
 * The extractor writes non-text samples into primarySampleQueue, which also moves
 * nextLoadPosition, and text samples into the captions queue; emsgOutput is built over the
 * timecodes queue. Seeks and format changes clear hasInitializer and hspcIndex, so the next load
 * begins again with an initializer.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.Loader.LoadErrorAction
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import com.valsafen.android.internal.player.media3.DataSpecMetadata
import com.valsafen.android.internal.player.media3.getFormats
import java.io.IOException
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds

/**
 * Serves as the primary track's SampleStream, as a SequenceableLoader driven by callback, as the
 * TimestampsHandler given to emsgOutput, and as the Loader.Callback for its own ConnectingStatus
 * loads. nextLoadPosition starts at the given value and then moves with seeks, canceled-load
 * resets and each primary sample's timestamp.
 */
internal class HespMediaPeriod2(
  val primaryTrackType: Int,
  private var nextLoadPosition: Long,
  private val callback: SequenceableLoader.Callback<HespMediaPeriod2>,
  private var trackSelection: ExoTrackSelection,
  private val latencyCalculator: ServerLivePointTracker,
  private val clock: ServerClock,
  private val dataSourceFactory: DataSource.Factory,
  private val transferListener: TransferListener,
  private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
  private val mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
  allocator: Allocator,
  drmSessionManager: DrmSessionManager,
  drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
  private val embeddedCaptions: TrackGroup?,
  private val embeddedTimecodes: TrackGroup?,
  private val tracksModel: HespTracksModel,
) : SampleStream, SequenceableLoader, TimestampsHandler, Loader.Callback<ConnectingStatus> {

  /**
   * Updated on each buffer read and on each seek; triggerAbr subtracts it from the buffered
   * position to get the buffer duration.
   */
  private var currentPositionUs: Long = 0L
  // Seek position whose queue reset waits until the canceled load has stopped writing.
  private var pendingResetPositionUs: Long = C.TIME_UNSET
  /**
   * One loader carries every request of this track, initialization and continuation alike, so
   * continueLoading starts nothing while it is busy.
   */
  private val loader: Loader = Loader("HespSampleStream")

  // This is the "initializer", e.g. a track-specific init.mp4 used to setup this track.
  private var hasInitializer: Boolean = false

  // This is the latest known "hspc" box, used to build continuation URLs for this track.
  private var hspcIndex: HspcIndex? = null

  /**
   * Every non-text track the extractor opens writes here; readData, skipData, isReady and
   * getBufferedPositionUs look only at this queue.
   */
  private val primarySampleQueue: SampleQueue = SampleQueue(allocator, drmSessionManager, drmEventDispatcher)
  /**
   * Fed by text tracks opened by the extractor, and read through getEmbeddedSampleStream.
   */
  private val embeddedCaptionsSampleQueue: SampleQueue = SampleQueue(allocator, drmSessionManager, drmEventDispatcher)
  /**
   * Its format is set once in init when embeddedTimecodes is given; samples arrive through
   * emsgOutput.
   */
  private val embeddedTimecodesSampleQueue: SampleQueue = SampleQueue(allocator, drmSessionManager, drmEventDispatcher)

  /**
   * The selected format; continueLoading maps it to a quality for URLs, and updateTrackSelection
   * compares against it to decide whether to restart.
   */
  private var format: Format = trackSelection.trackGroup.getFormat(
    trackSelection.selectedIndexInTrackGroup
  )

  private val emsgOutput = PlayerEventListener(this, embeddedTimecodesSampleQueue)
  /**
   * Replaced with one built from the same arguments in onLoadCanceled; each instance must get
   * extractorOutput through init before it reads data.
   */
  private var extractor = m3.r(
    EXTRACTOR_FACTORY,
    0,
    embeddedCaptions?.getFormats() ?: emptyList(),
    emsgOutput
  )
  private val extractorOutput = object : ExtractorOutput {
    override fun track(id: Int, type: Int): TrackOutput {
      // Routing is by type alone, so a second non-text track would also write into the primary
      // queue.
      return if (type == C.TRACK_TYPE_TEXT) {
        SampleQueueTrackOutput(embeddedCaptionsSampleQueue)
      } else {
        PrimarySampleTrackOutput(primarySampleQueue)
      }
    }

    override fun endTracks() {}
    override fun seekMap(seekMap: SeekMap) {}
  }

  /**
   * Runs before any load, so the first ConnectingStatus already has a wired extractor.
   */
  init {
    embeddedTimecodes?.let {
      embeddedTimecodesSampleQueue.format(it.getFormat(0))
    }
    extractor.init(extractorOutput)
  }

  override fun continueLoading(loadingInfo: LoadingInfo): Boolean {
    // Returning false here keeps at most one load in flight.
    if (loader.c() || loader.b()) {
      return false
    }
    // A format with no quality in tracksModel loads nothing and reports false.
    return tracksModel.formatToQuality(format)
        ?.let { quality ->
          val connecting = if (!hasInitializer) {
            // The initializer is requested at the next load position; after seekToUs(5_000_000)
            // the URL gets a 5-second duration.
            val uri = quality.initializationUrl(getNextLoadPositionUs().microseconds)
            val dataSpec = DataSpec.Builder()
              .setUri(uri)
              .setCustomData(DataSpecMetadata(2, primaryTrackType))
              .build()
            // Set before the load runs, so the next call takes the continuation branch even if
            // this load fails.
            hasInitializer = true
            ConnectingStatus(
              dataSourceFactory,
              dataSpec,
              extractor,
              transferListener,
              format,
              trackSelection,
              C.DATA_TYPE_MEDIA_INITIALIZATION,
            )
          } else {
            // A stored index wins over the one read from the initializer's emsg data; with
            // neither, nothing is loaded and false is returned.
            val index: HspcIndex = hspcIndex ?: emsgOutput.emsgInitData?.let { data ->
              // First, look for an "hspc" box in the initializer
              HspcIndex.from(data)
            } ?: return false
            // Example: index number 7 with offset 1200 requests continuation 7 from byte 1200, and
            // the stored index becomes number 8 at offset 0.
            val uri = quality.continuationUrl(index.number)
            val dataSpec = DataSpec.Builder()
              .setUri(uri)
              .setPosition(index.offset ?: 0L)
              .setCustomData(DataSpecMetadata(1, primaryTrackType, true))
              .build()
            hspcIndex = HspcIndex(index.number + 1, 0)
            ConnectingStatus(
              dataSourceFactory,
              dataSpec,
              extractor,
              transferListener,
              format,
              trackSelection,
              C.DATA_TYPE_MEDIA
            )
          }

          // The retry count passed here is a default; onLoadError returns the action actually
          // used.
          loader.startLoading(
            /* loadable = */ connecting,
            /* callback = */ this,
            /* defaultMinRetryCount = */ 6,
          )
          true
        } ?: false
  }

  /**
   * Applies the same cut to all three queues so captions and timecodes never outlive the primary
   * samples.
   */
  fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {
    primarySampleQueue.discardTo(positionUs, toKeyframe, true)
    embeddedCaptionsSampleQueue.discardTo(positionUs, toKeyframe, true)
    embeddedTimecodesSampleQueue.discardTo(positionUs, toKeyframe, true)
  }

  fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long {
    return positionUs
  }

  /**
   * Only the primary queue counts, so captions or timecodes buffered further ahead do not extend
   * it.
   */
  override fun getBufferedPositionUs(): Long {
    return primarySampleQueue.k()
  }

  /**
   * Matching uses equality with the groups given at construction; each call wraps the same queue
   * in a new stream, and any other group throws.
   */
  fun getEmbeddedSampleStream(trackGroup: TrackGroup): SampleStream {
    return when (trackGroup) {
      embeddedCaptions -> EmbeddedSampleStream(embeddedCaptionsSampleQueue)
      embeddedTimecodes -> EmbeddedSampleStream(embeddedTimecodesSampleQueue)
      else -> throw Exception("Unreachable")
    }
  }

  override fun getNextLoadPositionUs(): Long {
    return nextLoadPosition
  }

  /**
   * The reference time is the server offset plus the ingest time; a video track group sets the
   * video reference and every other type sets the audio one.
   */
  override fun handleTimestamps(dts: Long, ingest: Duration, engineLatency: Long) {
    val serverTime = clock.serverOffset
    if (trackSelection.trackGroup.type == C.TRACK_TYPE_VIDEO) {
      latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference(serverTime + ingest, dts)
    } else {
      latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference(serverTime + ingest, dts)
    }
  }

  override fun isLoading(): Boolean {
    return loader.c()
  }

  override fun isReady(): Boolean {
    return primarySampleQueue.r(false)
  }

  override fun maybeThrowError() {
    loader.maybeThrowError()
    primarySampleQueue.t()
  }

  fun onLoadStarted(
    loadData: Loader.Loadable,
    elapsedRealtimeMs: Long,
    loadDurationMs: Long,
    errorCount: Int,
  ) {
  }

  /**
   * Only format and buffer reads change state here; other results pass through unchanged.
   */
  override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int {
    return primarySampleQueue.read(formatHolder, buffer, readFlags, false)
        .also { result ->
          when (result) {
            C.RESULT_FORMAT_READ -> {
              formatHolder.b = formatHolder.b?.f(format)
            }
            C.RESULT_BUFFER_READ -> {
              // Keeping this current lets triggerAbr measure how far the buffer runs ahead of
              // playback.
              currentPositionUs = buffer.g
            }
          }
        }
  }

  /**
   * Like discardBuffer, but always cuts to a keyframe.
   */
  override fun reevaluateBuffer(positionUs: Long) {
    primarySampleQueue.discardTo(positionUs, true, true)
    embeddedCaptionsSampleQueue.discardTo(positionUs, true, true)
    embeddedTimecodesSampleQueue.discardTo(positionUs, true, true)
  }

  fun release() {
    // The queues are released in the loader's release callback, once its loading thread has
    // finished with them.
    loader.release {
      primarySampleQueue.release()
      embeddedCaptionsSampleQueue.release()
      embeddedTimecodesSampleQueue.release()
    }
  }

  /**
   * Both branches end by pointing the next load at a fresh initializer at positionUs.
   */
  fun seekToUs(positionUs: Long) {
    // While a load runs, the queue reset waits for onLoadCanceled, because the running extractor
    // may still write samples and move nextLoadPosition until it stops.
    if (loader.c()) {
      pendingResetPositionUs = positionUs
      primarySampleQueue.discardToEnd()
      embeddedCaptionsSampleQueue.discardToEnd()
      embeddedTimecodesSampleQueue.discardToEnd()
      loader.a()
    } else {
      // With no load running, the queues are reset at once.
      primarySampleQueue.x(false)
      embeddedCaptionsSampleQueue.x(false)
      embeddedTimecodesSampleQueue.x(false)
    }

    currentPositionUs = positionUs
    hasInitializer = false
    hspcIndex = null
    nextLoadPosition = positionUs
  }

  override fun skipData(positionUs: Long): Int {
    return primarySampleQueue.p(positionUs, false)
        .also { val skipped = it; primarySampleQueue.A(skipped) }
  }

  /**
   * Does nothing while loader.b() holds.
   */
  fun triggerAbr() {
    if (loader.b()) {
      return
    }
    // Clamped at zero: buffered 12_000_000 with current 10_500_000 gives 1_500_000, and a buffer
    // behind playback gives 0.
    val bufferDuration = max(0L, getBufferedPositionUs() - currentPositionUs)
    trackSelection.updateSelectedTrack(
      currentPositionUs,
      bufferDuration,
      C.TIME_UNSET,
      listOf(),
      arrayOf(MediaChunkIterator.EMPTY),
    )
    // Re-reads the selected index from the same selection, so a changed choice takes effect as a
    // format change.
    updateTrackSelection(trackSelection)
  }

  /**
   * The selection is stored even when its format is unchanged.
   */
  fun updateTrackSelection(selection: ExoTrackSelection) {
    trackSelection = selection
    val newFormat = selection.trackGroup.getFormat(selection.selectedIndexInTrackGroup)
    if (format == newFormat) {
      return
    }
    if (loader.c()) {
      loader.a()
    }
    // nextLoadPosition is kept, so the new quality's initializer is requested from the latest
    // sample time.
    format = newFormat
    hasInitializer = false
    hspcIndex = null
  }

  /**
   * Reports the cancel, applies any pending seek and always replaces the extractor before asking
   * for more loading.
   */
  override fun onLoadCanceled(
    loadable: ConnectingStatus,
    elapsedRealtimeMs: Long,
    loadDurationMs: Long,
    released: Boolean,
  ) {
    val loadEventInfo = LoadEventInfo(
      loadable.loadTaskId,
      loadable.dataSpec,
      loadable.dataSource.lastOpenedUri,
      loadable.dataSource.lastResponseHeaders,
      elapsedRealtimeMs,
      loadDurationMs,
      loadable.dataSource.bytesRead,
    )

    loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
    mediaSourceEventDispatcher.c(
      /* loadEventInfo = */ loadEventInfo,
      /* dataType = */ loadable.dataType,
      /* mediaTrackType = */ primaryTrackType,
      /* trackFormat = */ loadable.trackFormat,
      /* trackSelectionReason = */ loadable.trackSelection.selectionReason,
      /* trackSelectionData = */ loadable.trackSelection.selectionData,
      C.TIME_UNSET,
      C.TIME_UNSET,
    )
    // Example: seekToUs(30_000_000) during a load stores 30_000_000; here the queues reset,
    // nextLoadPosition returns to 30_000_000 after any later samples moved it, and the pending
    // value is cleared.
    if (!released && pendingResetPositionUs != C.TIME_UNSET) {
      primarySampleQueue.x(false)
      embeddedCaptionsSampleQueue.x(false)
      embeddedTimecodesSampleQueue.x(false)
      nextLoadPosition = pendingResetPositionUs
      pendingResetPositionUs = C.TIME_UNSET
    }
    // Start over with a fresh extractor.
    extractor = m3.r(
      EXTRACTOR_FACTORY,
      0,
      embeddedCaptions?.getFormats() ?: emptyList(),
      emsgOutput
    )
    extractor.init(extractorOutput)
    callback.onContinueLoadingRequested(this)
  }

  /**
   * After reporting, the next continueLoading call uses the continuation index stored when this
   * load was built.
   */
  override fun onLoadCompleted(
    loadable: ConnectingStatus,
    elapsedRealtimeMs: Long,
    loadDurationMs: Long,
  ) {
    val loadEventInfo = LoadEventInfo(
      loadable.loadTaskId,
      loadable.dataSpec,
      loadable.dataSource.lastOpenedUri,
      loadable.dataSource.lastResponseHeaders,
      elapsedRealtimeMs,
      loadDurationMs,
      loadable.dataSource.bytesRead,
    )

    loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
    mediaSourceEventDispatcher.e(
      /* loadEventInfo = */ loadEventInfo,
      /* dataType = */ loadable.dataType,
      /* mediaTrackType = */ primaryTrackType,
      /* trackFormat = */ loadable.trackFormat,
      /* trackSelectionReason = */ loadable.trackSelection.selectionReason,
      /* trackSelectionData = */ loadable.trackSelection.selectionData,
      C.TIME_UNSET,
      C.TIME_UNSET,
    )
    // Request loading of the next segment.
    callback.onContinueLoadingRequested(this)
  }

  override fun onLoadError(
    loadable: ConnectingStatus,
    elapsedRealtimeMs: Long,
    loadDurationMs: Long,
    error: IOException,
    errorCount: Int,
  ): LoadErrorAction {
    val loadEventInfo = LoadEventInfo(
      loadable.loadTaskId,
      loadable.dataSpec,
      loadable.dataSource.lastOpenedUri,
      loadable.dataSource.lastResponseHeaders,
      elapsedRealtimeMs,
      loadDurationMs,
      loadable.dataSource.bytesRead,
    )

    // An errorCount of 7 or more skips the policy entirely; otherwise a TIME_UNSET delay from the
    // policy also ends retries.
    val action: LoadErrorAction = if (errorCount > MAX_RETRIES) {
      Loader.f
    } else {
      val mediaLoadData = MediaLoadData(loadable.dataType)
      val retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(
        LoadErrorInfo(loadEventInfo, mediaLoadData, error, errorCount)
      )
      if (retryDelayMs != C.TIME_UNSET) {
        Loader.createRetryAction(false, retryDelayMs)
      } else Loader.f
    }
    // A retry keeps the task open, so the event is not marked canceled and the policy is not told
    // the task concluded.
    val retyring = action.isRetry
    mediaSourceEventDispatcher.loadError(
      /* loadEventInfo = */ loadEventInfo,
      /* dataType = */ loadable.dataType,
      /* mediaTrackType = */ primaryTrackType,
      /* trackFormat = */ loadable.trackFormat,
      /* trackSelectionReason = */ loadable.trackSelection.selectionReason,
      /* trackSelectionData = */ loadable.trackSelection.selectionData,
      /* startTimeUs = */ C.TIME_UNSET,
      /* endTimeUs = */ C.TIME_UNSET,
      /* error = */ error,
      /* wasCanceled = */ !retyring,
    )
    if (!retyring) {
      loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
    }
    return action
  }

  /**
   * Forwards every call to its queue unchanged; it is open so the primary variant can add
   * behavior.
   */
  open class SampleQueueTrackOutput(
    private val sampleQueue: SampleQueue,
  ) : TrackOutput {
    override fun format(format: Format) {
      sampleQueue.format(format)
    }

    override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
      return sampleQueue.sampleData(input, length, allowEndOfInput, sampleDataPart)
    }

    override fun sampleMetadata(
      timeUs: Long,
      flags: Int,
      size: Int,
      offset: Int,
      cryptoData: TrackOutput.CryptoData?,
    ) {
      sampleQueue.sampleMetadata(timeUs, flags, size, offset, cryptoData)
    }

    override fun sampleData(
      data: ParsableByteArray,
      length: Int,
      sampleDataPart: Int,
    ) {
      return sampleQueue.sampleData(data, length, sampleDataPart)
    }
  }

  /**
   * Inner so each primary sample can move the enclosing period's nextLoadPosition.
   */
  inner class PrimarySampleTrackOutput(
    sampleQueue: SampleQueue,
  ) : SampleQueueTrackOutput(sampleQueue) {
    override fun sampleMetadata(
      timeUs: Long,
      flags: Int,
      size: Int,
      offset: Int,
      cryptoData: TrackOutput.CryptoData?,
    ) {
      super.sampleMetadata(timeUs, flags, size, offset, cryptoData)
      // Continue loading from the time of the latest sample.
      nextLoadPosition = timeUs

    }
  }

  companion object {
    /**
     * onLoadError stops retrying once the error count rises above this.
     */
    private const val MAX_RETRIES = 6
    private val EXTRACTOR_FACTORY = p3.l_2.P
  }
}
