/*
 * Estimates bitrate from the timing of individual network chunks, for requests whose DataSpec
 * metadata flags them for measurement. onTransferStart gives each source-and-spec pair a box
 * chunker and a start time. onBytesReceived times each chunk against the previous one and feeds
 * qualifying chunks to a sliding estimator, which also broadcasts the updated estimate.
 * onTransferEnd drops the state for that request.
 */
package com.valsafen.android.internal.upstream

import android.os.Handler
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.valsafen.android.internal.player.media3.DataSpecMetadata
import com.valsafen.android.internal.upstream.BandwidthMeter as BandwidthMeterBackend
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Bandwidth meter that uses the chunked data of requests marked for bandwidth measurement
 * to estimate the bitrate.
 */
internal class ChunkBandwidthMeter : BandwidthMeterBackend {
    private val eventDispatcher = BandwidthMeter.EventListener.EventDispatcher()
    private val requestChunker = mutableMapOf<Pair<DataSource, DataSpec>, BoxChunker>()
    private val requestChunkTime = mutableMapOf<Pair<DataSource, DataSpec>, Duration>()
    private val bitrateEstimator = SlidingBitrateEstimator()

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        eventDispatcher.addListener(eventHandler, eventListener)
    }

    /**
     * The synchronized methods keep estimate reads from interleaving with updates to the maps and
     * the estimator.
     */
    @Synchronized
    override fun getBitrateEstimate(): Long {
        return bitrateEstimator.estimate
    }

    override fun getTimeToFirstByteEstimateUs(): Long {
        return C.TIME_UNSET
    }

    override fun getTransferListener(): TransferListener {
        return this
    }

    @Synchronized
    override fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean) {
        if (isNetwork && (dataSpec.customData as? DataSpecMetadata)?.useForBandwidthMeasurement == true) {
            val byteCount = bytes.size
            val key = Pair(source, dataSpec)

            val timeNow = SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)
            val lastTime = requestChunkTime[key]
            // Happens only when bytes arrive with no recorded start. That first chunk just sets
            // the reference time and yields no sample.
            if (lastTime == null) {
                requestChunkTime[key] = timeNow
                return
            }

            val elapsed = timeNow - lastTime
            requestChunkTime[key] = timeNow

            // The chunker sees every measured chunk, including ones rejected below, so its box
            // tracking stays aligned with the stream. A missing chunker means no sample.
            requestChunker[key]
                ?.processData(bytes)
                ?.let { result ->
                    // only report samples of at least 1000 bytes that did not start a new mdat box
                    if (!result.didStartNewMdat && byteCount >= 1000) {
                        bitrateEstimator.addEstimate(byteCount, elapsed)
                        // The milliseconds truncate, so a chunk that arrives in under 1 ms reports
                        // 0, which AdaptiveBandwidthMeter forwards but never saves.
                        eventDispatcher.bandwidthSample(
                            elapsed.toInt(DurationUnit.MILLISECONDS),
                            byteCount.toLong(),
                            getBitrateEstimate()
                        )
                    }
                }
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        // Don't care
    }

    @Synchronized
    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val key = Pair(source, dataSpec)
        requestChunker.remove(key)
        requestChunkTime.remove(key)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Don't care
    }

    @Synchronized
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val key = Pair(source, dataSpec)
        requestChunker[key] = BoxChunker()
        // Because the clock starts here, the first chunk is timed from the start of the transfer.
        requestChunkTime[key] = SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        eventDispatcher.removeListener(eventListener)
    }

    override fun supportsBytesReceived(): Boolean {
        return true
    }

    @Synchronized
    fun reset() {
        bitrateEstimator.reset()
    }
}
