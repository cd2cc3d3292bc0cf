/*
 * Adapts a SampleQueue into the SampleStream that a renderer reads from. Every call passes false
 * for loadingFinished or allowEndOfQueue, so the queue is never treated as fully loaded.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder

/**
 * Exposes a [SampleQueue] as a [SampleStream].
 */
internal class SampleQueueStream(
  private val sampleQueue: SampleQueue
) : SampleStream {
  override fun isReady(): Boolean {
    return sampleQueue.isReady(false)
  }

  override fun maybeThrowError() {
    sampleQueue.maybeThrowError()
  }

  override fun readData(
    formatHolder: FormatHolder,
    buffer: DecoderInputBuffer,
    readFlags: Int
  ): Int {
    return sampleQueue.read(formatHolder, buffer, readFlags, false)
  }

  override fun skipData(positionUs: Long): Int {
    // With allowEndOfQueue false, a position beyond the last queued sample does not skip to the
    // end. The method skips only as many samples as were counted and returns that count.
    val n = sampleQueue.getSkipCount(positionUs, false)
    sampleQueue.skip(n)
    return n
  }
}
