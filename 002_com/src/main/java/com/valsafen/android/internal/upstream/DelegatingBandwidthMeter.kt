/*
 * Wraps a DefaultBandwidthMeter behind the BandwidthMeter interface it implements. The bitrate
 * estimate, the transfer listener, event-listener registration and every transfer callback are
 * forwarded unchanged to the wrapped meter. It takes no part in the byte-received hook and gives
 * no time-to-first-byte estimate.
 */
package com.valsafen.android.internal.upstream

import android.os.Handler
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter.EventListener
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

internal class DelegatingBandwidthMeter(private val defaultMeter: DefaultBandwidthMeter) : BandwidthMeter {

    /**
     * Paired with the empty onBytesReceived below: this meter takes no byte-level data.
     */
    override fun supportsBytesReceived(): Boolean = false

    override fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean) { }

    /**
     * Reports that no estimate is available, without consulting the wrapped meter.
     */
    override fun getTimeToFirstByteEstimateUs(): Long =
        C.TIME_UNSET
    override fun getBitrateEstimate(): Long =
        defaultMeter.bitrateEstimate
    /**
     * Transfers reported through this listener feed the same wrapped meter that getBitrateEstimate
     * reads.
     */
    override fun getTransferListener(): TransferListener =
        defaultMeter.transferListener

    override fun addEventListener(eventHandler: Handler, eventListener: EventListener) {
        defaultMeter.addEventListener(eventHandler, eventListener)
    }

    override fun removeEventListener(eventListener: EventListener) {
        defaultMeter.removeEventListener(eventListener)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        defaultMeter.onTransferInitializing(source, dataSpec, isNetwork)
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        defaultMeter.onTransferStart(source, dataSpec, isNetwork)
    }

    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int
    ) {
        defaultMeter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred)
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        defaultMeter.onTransferEnd(source, dataSpec, isNetwork)
    }
}
