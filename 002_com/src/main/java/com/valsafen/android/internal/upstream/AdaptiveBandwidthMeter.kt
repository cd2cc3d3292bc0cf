/*
 * Chooses one of two bandwidth backends and saves measured bitrates so the next session starts
 * from them. The constructor reads the saved bitrate and seeds a DefaultBandwidthMeter with it. It
 * then attaches one listener to the active backend. Each backend sample goes through
 * dispatchEstimate, which may save it and then passes it on to this meter's own listeners.
 * Transfer callbacks, byte callbacks and bitrate queries all go to whichever backend is active.
 * switchSourceType moves the listener between backends, so only one backend reports at a time.
 */
package com.valsafen.android.internal.upstream

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.valsafen.android.internal.upstream.BandwidthMeter as BandwidthMeterBackend
import com.valsafen.android.api.source.SourceType

/**
 * Bandwidth meter using multiple backends based on SourceType.
 * - HESP: ChunkBandwidthMeter
 * - Other: the default backend
 * Samples of the active backend are stored and used as initial bitrate estimate for successive plays.
 */
internal class AdaptiveBandwidthMeter internal constructor(context: Context) : BandwidthMeter, TransferListener, BytesReceivedListener {

    private val availableBandwidth = BandwidthStore(context)
    /**
     * Null when nothing is saved, and also set to null once a sample with a different bitrate
     * arrives (see dispatchEstimate).
     */
    private var initialBitrateEstimate: Long? = availableBandwidth.getStoredBandwidth()?.toLong()
    private val defaultBackend: DelegatingBandwidthMeter
    private val hespBackend: ChunkBandwidthMeter
    private var backend: BandwidthMeterBackend

    private val dispatcher: BandwidthMeter.EventListener.EventDispatcher = BandwidthMeter.EventListener.EventDispatcher()
    /**
     * Uses the looper of the thread that builds the meter, so construction must happen on a looper
     * thread or checkNotNull throws; backend samples are delivered on that thread.
     */
    private val handler: Handler = Handler(checkNotNull(Looper.myLooper()))
    private val backendListener: BandwidthMeter.EventListener

    init {
        val applicationContext = context.applicationContext

        // initial bitrate estimates keyed by network type
        val initialBitrate = HashMap<Int, Long>(8).apply {
            // Only unknown networks get a fixed value here. TIME_UNSET marks network types that
            // are left to the builder's own defaults, because the builder call below skips those
            // entries.
            put(C.NETWORK_TYPE_UNKNOWN, 1_000_000L)
            put(C.NETWORK_TYPE_WIFI, C.TIME_UNSET)
            put(C.NETWORK_TYPE_2G, C.TIME_UNSET)
            put(C.NETWORK_TYPE_3G, C.TIME_UNSET)
            put(C.NETWORK_TYPE_4G, C.TIME_UNSET)
            put(C.NETWORK_TYPE_5G_NSA, C.TIME_UNSET)
            put(C.NETWORK_TYPE_5G_SA, C.TIME_UNSET)
            put(C.NETWORK_TYPE_ETHERNET, C.TIME_UNSET)
        }

        // A saved bitrate replaces every entry. For example, a saved 3,000,000 overwrites both the
        // 1,000,000 for unknown and all the TIME_UNSET entries.
        initialBitrateEstimate?.let { bitrate ->
            initialBitrate.keys.forEach { key -> initialBitrate[key] = bitrate }
        }

        val defaultBackendInitial = DefaultBandwidthMeter.Builder(applicationContext)
            .apply { initialBitrate.forEach { (type, bitrate) -> if (bitrate != C.TIME_UNSET) setInitialBitrateEstimate(type, bitrate) } }.build()

        defaultBackend = DelegatingBandwidthMeter(defaultBackendInitial)
        hespBackend = ChunkBandwidthMeter()
        backend = defaultBackend
        // Samples arrive as elapsed time, bytes and estimate, and they are passed in that order to
        // dispatchEstimate. Its weight and elapsedMs slots therefore hold the time and the byte
        // count, and it forwards them in the same order, so listeners get the backend's values
        // unchanged.
        backendListener = BandwidthMeter.EventListener { elapsedMs, bytesTransferred, bitrateEstimate ->
            dispatchEstimate(this, elapsedMs, bytesTransferred, bitrateEstimate)
        }
        defaultBackend.addEventListener(handler, backendListener)
    }

    companion object {
        /**
         * Invoked on samples from the active backend.
         */
        @JvmStatic
        fun dispatchEstimate(meter: AdaptiveBandwidthMeter, weight: Int, elapsedMs: Long, bitrate: Long) {
            // Only samples with a positive time and a positive byte count can update the saved
            // value. A sample whose milliseconds truncate to 0 is still forwarded but never saved.
            if (weight > 0 && elapsedMs > 0) {
                // keep the initial estimate until a different bitrate is measured
                if (meter.initialBitrateEstimate != bitrate) {
                    meter.initialBitrateEstimate = null
                    meter.availableBandwidth.setStoredBandwidth(bitrate.toDouble())
                }
            }
            meter.dispatcher.bandwidthSample(weight, elapsedMs, bitrate)
        }
    }

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        dispatcher.addListener(eventHandler, eventListener)
    }

    override fun getBitrateEstimate(): Long {
        return backend.getBitrateEstimate()
    }

    override fun getTimeToFirstByteEstimateUs(): Long {
        return C.TIME_UNSET
    }

    override fun getTransferListener(): TransferListener {
        return this
    }

    /**
     * This and the callbacks below go to the backend that is active at call time, so a transfer
     * that began before a switch finishes on the other backend.
     */
    override fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean) {
        (backend as BytesReceivedListener).onBytesReceived(source, dataSpec, bytes, isNetwork)
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        (backend as TransferListener).onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        (backend as TransferListener).onTransferEnd(source, dataSpec, isNetwork)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        (backend as TransferListener).onTransferInitializing(source, dataSpec, isNetwork)
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        (backend as TransferListener).onTransferStart(source, dataSpec, isNetwork)
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        dispatcher.removeListener(eventListener)
    }

    override fun supportsBytesReceived(): Boolean {
        return (backend as BytesReceivedListener).supportsBytesReceived()
    }

    fun switchSourceType(sourceType: SourceType) {
        val newMeter: BandwidthMeterBackend = when (sourceType) {
            SourceType.HESP -> hespBackend
            else -> defaultBackend
        }

        // The listener is moved rather than added, so samples from the inactive backend never
        // reach dispatchEstimate or the saved value.
        if (backend != newMeter) {
            backend.removeEventListener(backendListener)
            backend = newMeter
            newMeter.addEventListener(handler, backendListener)
        }
    }

    /**
     * Resets only the HESP estimator; the default backend and the saved bitrate are left as they
     * are.
     */
    fun reset() {
        hespBackend.reset()
    }
}
